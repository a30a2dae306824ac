/*
 * Grid recycler for product cells, built with 3 passed to GridRecyclerView, which matches cells
 * sized to a third of the screen width. Its decoration draws one-pixel divider lines over the
 * cells instead of reserving space between them.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.refresh.recycler.GridRecyclerView;

public class ProductGridLayout extends GridRecyclerView
{
	
	public ProductGridLayout(Context context)
	{
		super(context, 3);
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
		addItemDecoration(new DividerDecoration());
	}
	
	public class DividerDecoration extends RecyclerView.ItemDecoration
	{
		
		/**
		 * Left empty so that the lines are drawn over the children in onDrawOver rather than
		 * underneath them.
		 */
		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
		{
			//不在此绘制分割线
		}
		
		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
		{
			//绘制分割线
			int childCount=parent.getChildCount();
			for(int i=0;i<childCount;i++)
			{
				View child=parent.getChildAt(i);
				int top=(int)child.getTop();
				int right=(int)child.getRight();
				int bottom=(int)child.getBottom();
				// For each child, one line runs across its top and one runs down its right edge.
				// For example, a child with top 100, right 360 and bottom 700 gets the rects
				// (0,100,361,101) and (360,100,361,700).
				c.drawRect(0, top, right+1, top+1, DeviceInfo.peekInstance().silverPaint);
				c.drawRect(right, top, right+1, bottom, DeviceInfo.peekInstance().silverPaint);
			}
		}
		
		/**
		 * With no offsets the cells touch, and the one-pixel lines overlap their edges.
		 */
		@Override
		public void getItemOffsets(Rect r, View v, RecyclerView parent, RecyclerView.State state)
		{
			//不用限定偏移量
		}
		
	}
	
}
