/*
 * Back-to-top click: jumps the grid to item 0 and hides the button directly.
 */
package com.melrovex.lingshijia.function.remai;

import android.view.View;

class RemaiScrollTopListener implements View.OnClickListener
{
	
	final RemaiView remaiView;
	
	RemaiScrollTopListener(RemaiView view)
	{
		remaiView=view;
	}
	
	@Override
	public void onClick(View v)
	{
		remaiView.productGrid.scrollToPosition(0);
		remaiView.setBackTopVisible(false);
	}
	
}
