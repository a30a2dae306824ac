package com.melrovex.lingshijia.function.home2;

/**
 * Runs hide2 on the owner's image. owner.image must be set by the time run executes.
 */
class ViewRefreshRunnable implements Runnable
{
	final ProductItemView2 owner ;
	
	ViewRefreshRunnable( ProductItemView2 owner )
	{
		this.owner = owner ;
	}

	@Override
	public void run()
	{
		this.owner.image.hide2() ;
	}
}
