/*
 * Scroll handler that pauses image loading while the grid moves. It shows the back-to-top button
 * whenever the first visible item is not item 0.
 */
package com.melrovex.lingshijia.function.remai;

import android.support.v7.widget.RecyclerView;

import com.melrovex.support.bitmap.ImageManager;

class RemaiScrollListener extends RecyclerView.OnScrollListener
{
	
	final RemaiView remaiView;
	
	RemaiScrollListener(RemaiView view)
	{
		remaiView=view;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		if(newState==RecyclerView.SCROLL_STATE_IDLE)
			ImageManager.getDefaultInstance().setEnabled(true);
		else
			ImageManager.getDefaultInstance().setEnabled(false);
		// This check runs on every state change, idle included, so the button reflects where
		// scrolling stopped.
		int firstPosition=remaiView.productGrid.getFirstVisiblePosition();
		if(firstPosition==0)
			remaiView.setBackTopVisible(false);
		else
			remaiView.setBackTopVisible(true);
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	{
	}
	
}
