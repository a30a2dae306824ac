/*
 * Click handler for an item view's collect button: it cancels the favourite only once a product is
 * bound, because cancelCollect reads that product's id.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class CollectClickListener implements View.OnClickListener
{
	final ProductItemView2 productItemView;
	
	CollectClickListener( final ProductItemView2 productItemView )
	{
		this.productItemView = productItemView;
	}
	
	@Override
	public void onClick( final View view )
	{
		if ( productItemView.product != null )
		{
			productItemView.cancelCollect();
		}
	}
}
