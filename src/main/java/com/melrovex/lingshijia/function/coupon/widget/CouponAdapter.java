/*
 * Feeds coupon rows to the list by caching item views in the base class's children list and
 * rebinding them by position.
 */
package com.melrovex.lingshijia.function.coupon.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.CouponInfoImpl;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class CouponAdapter extends LifecycleListAdapter
{
    private ArrayList<CouponInfoImpl> coupons = null;
	public CouponAdapter(Context context)
	{
		super(context);
	}

	@Override
	public void setInfo2(Object info)
	{
		// A null list is ignored, so the rows from the last non-null call stay on screen.
		if(info != null)
		{
			coupons = (ArrayList<CouponInfoImpl>) info;
			notifyDataSetInvalidated();
		}
	}
	
	@Override
	public int getCount() 
	{
		return coupons != null ? coupons.size() : 0;
	}
	@Override
	public Object getItem(int position) 
	{
		return null;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Views are cached by position modulo 11, so rows 0 and 11 both get children[0] and one
		// instance is rebound instead of a twelfth being made. convertView is not used, and
		// children grows only when the index reaches its size.
		int index = position % 11;
		CouponItemView couponItemView = null;
		if(index < children.size())
		{
			couponItemView = (CouponItemView) children.get(index);
		}
		else
		{
			couponItemView = new CouponItemView(getContext2());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(220));
			couponItemView.setLayoutParams(params);
	        children.add(couponItemView);
		}
		// getCount is zero until coupons is set, so get(position) is only reached for positions
		// within the list.
		couponItemView.setInfo(coupons.get(position));
		return couponItemView;
	}
	@Override
	public void onMovedToScrapHeap(View view) 
	{
	}
}
