/*
 * A grid list that turns the shared ImageManager off while the user scrolls and back on once
 * scrolling stops, so image work only happens while the list is still.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class CuxiaoRowView extends GridRecyclerView
{
	public CuxiaoRowView( Context context )
	{
		super( context, 2 );
		setLayoutParams( new RelativeLayout.LayoutParams( AppConstants.NONE_ID, AppConstants.NONE_ID ) );
		setOnScrollListener( new ScrollListener() );
	}
	
	private class ScrollListener extends RecyclerView.OnScrollListener
	{
		@Override
		public void onScrolled( RecyclerView recyclerView, int dx, int dy )
		{
			
		}
		
		@Override
		public void onScrollStateChanged( RecyclerView recyclerView, int newState )
		{
			// Only the idle state re-enables it; dragging and settling both keep it disabled.
			if ( newState == RecyclerView.SCROLL_STATE_IDLE )
			{
				ImageManager.getDefaultInstance().setEnabled(true);
			}
			else
			{
				ImageManager.getDefaultInstance().setEnabled(false);
			}
		}
	}
}
