/*
 * Supplies one OrderItemView per order in the list given to setInfo2. Views are kept by position
 * in the base class's children list and reused from there, not from convertView. Each getView call
 * binds the order at that position and calls display2.
 */
package com.melrovex.lingshijia.function.order.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.home2.OrderItemView;
import com.melrovex.lingshijia.function.request.MyOrderListRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

/**
 * ListView的适配器
 */
public class MyOrderListAdapter extends LifecycleListAdapter {	
	private ArrayList<MyOrderListRequest.OrderSummary> orderList = null;
	
	public MyOrderListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void setInfo2(Object info) {
		
		// A null argument is ignored and the previous list is kept; any other argument must be an
		// ArrayList of OrderSummary.
		if(info != null) {
			
			this.orderList = (ArrayList<MyOrderListRequest.OrderSummary>)info;
			notifyDataSetInvalidated();
		}
	}
	
	@Override
	public int getCount()
	{
		// The list has zero rows until one has been set.
		return this.orderList != null ? this.orderList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override 
	public void onMovedToScrapHeap(View view) {
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderItemView itemView = null;
		
		// For a position beyond the stored views, a new view is created and appended to children.
		if(position < this.children.size()) {
			
			itemView = (OrderItemView)this.children.get(position);
		}
		
		if(itemView == null) {
			
			itemView = new OrderItemView(this.getContext2());
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AppConstants.SCREEN_WIDTH,
					ScreenUtils.scaleToScreen(358));
			itemView.setLayoutParams(layoutParams);
			
			this.children.add(itemView);
		}
		
		itemView.setInfo(this.orderList.get(position));
		itemView.display2();
		
		return itemView;
	}
}
