/*
 * RecyclerView for the product list. It draws a one-pixel line under each attached row, pauses
 * image loading while scrolling, and reports the first fully visible row to an optional
 * ScrollPositionListener. Scroll callbacks post a ScrollCheckRunnable instead of reporting inline,
 * so the position is read after the callback returns. scrollToItem and that runnable both use the
 * LinearLayoutManager captured in the constructor.
 */
package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class ProductListView extends ListRecyclerView
{
	// -----------------------------------------
	// 对外事件接口
	// -----------------------------------------
	public interface ScrollPositionListener
	{
		/**
		 * 滑动时回调当前第一个完全可见项的下标
		 *
		 * @param position 下标
		 */
		void onPositionChanged ( int position );
	}

	/**
	 * Captured once in the constructor. If the base class set no layout manager this is null, and
	 * both scrolling by index and position reports are then skipped.
	 */
	LinearLayoutManager layoutManager = null;
	ScrollPositionListener scrollListener = null;

	public ProductListView ( Context context )
	{
		super ( context );

// ---------------------------------------------
// 分割线
// ---------------------------------------------
		addItemDecoration ( new DividerDecoration ( ) );

// ---------------------------------------------
// 自己
// ---------------------------------------------
		setLayoutParams ( new RelativeLayout.LayoutParams ( AppConstants.NONE_ID, AppConstants.NONE_ID ) );

// ---------------------------------------------
// 图片下载控制
// ---------------------------------------------
		setOnScrollListener ( new ScrollListener ( ) );

// ---------------------------------------------
// 用于按下标滚动
// ---------------------------------------------
		layoutManager = ( LinearLayoutManager ) getLayoutManager ( );
	}

	/**
	 * 滑动到指定下标, 并使该项位于顶部
	 *
	 * @param position 下标
	 */
	public void scrollToItem ( int position )
	{
		if ( layoutManager != null )
		{
			// Offset 0 aligns the top of the row at, say, position 7 with the list's top edge, as
			// far as the content allows. Positions include header rows.
			layoutManager.scrollToPositionWithOffset ( position,0 );
		}
	}

	/**
	 * 设置滑动的回调
	 *
	 * @param listener 回调
	 */
	public void setOnListViewScrollListener ( ScrollPositionListener listener )
	{
		// Passing null clears the listener, and ScrollCheckRunnable checks for null on every run.
		this.scrollListener = listener;
	}

	// ==============================================================
	// 滚动监听
	// ==============================================================
	class ScrollListener extends RecyclerView.OnScrollListener
	{
		/**
		 * Exposes the enclosing list to ScrollCheckRunnable, which is a separate class.
		 */
		final ProductListView outer = ProductListView.this;

		private ScrollListener ( )
		{
		}

		// -----------------------------------------
		// 滑动状态变化
		// -----------------------------------------
		@Override
		public void onScrollStateChanged ( RecyclerView recyclerView,int newState )
		{
			// Loading on the default ImageManager instance is enabled only when scrolling stops;
			// any drag or fling disables it.
			if ( newState == RecyclerView.SCROLL_STATE_IDLE )
			{
				ImageManager.getDefaultInstance ( ).setEnabled ( true );
			}
			else
			{
				ImageManager.getDefaultInstance ( ).setEnabled ( false );
			}
		}

		// -----------------------------------------
		// 滑动中
		// -----------------------------------------
		@Override
		public void onScrolled ( RecyclerView recyclerView,int dx,int dy )
		{
			// Each scroll event posts its own runnable, which defers the position read until this
			// callback has returned.
			post ( new ScrollCheckRunnable ( this ) );
		}
	}

	// ==============================================================
	// 分割线
	// ==============================================================
	public class DividerDecoration extends RecyclerView.ItemDecoration
	{
		/**
		 * Nothing is drawn beneath the items. The lines are drawn in onDrawOver, so they sit on
		 * top of item content.
		 */
		@Override
		public void onDraw ( Canvas c,RecyclerView parent,RecyclerView.State state )
		{

		}

		@Override
		public void onDrawOver ( Canvas c,RecyclerView parent,RecyclerView.State state )
		{
			int left = 0;
			// Lines run from 0 to AppConstants.SCREEN_WIDTH, not to the list's own width.
			int right = AppConstants.SCREEN_WIDTH;

			int childrenCount = parent.getChildCount ( );

			for ( int childIndex = 0; childIndex < childrenCount; childIndex++ )
			{
				View child = parent.getChildAt ( childIndex );

				// Each line is one pixel high, directly below a child. For example, a child bottom
				// of 240 fills only pixel row 240.
				int top = child.getBottom ( );
				int bottom = child.getBottom ( ) + 1;

				c.drawRect ( left,top,right,bottom,DeviceInfo.peekInstance ( ).silverPaint );
			}
		}

		/**
		 * No offsets are reserved, so each line covers the top pixel row of the next item instead
		 * of sitting in a gap.
		 */
		@Override
		public void getItemOffsets ( Rect outRect,View view,RecyclerView parent,RecyclerView.State state )
		{

		}
	}
}
