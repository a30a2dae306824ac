/*
 * Supplies flash-sale product rows to the list: setInfo2 swaps in a product list and invalidates
 * the list view, getCount reports its size (0 before any list arrives), and getView binds each
 * position into an item view taken from a pool kept in the inherited children list.
 */
package com.melrovex.lingshijia.function.miaosha;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class MiaoShaAdapter extends LifecycleListAdapter 
{
	private ArrayList<ProductInfoImpl> products = null;
	
	public MiaoShaAdapter(Context context) 
	{
		super(context);
	}
	
	@Override
	public void onMovedToScrapHeap(View view) 
	{
		
	}
	
	@Override
	public void setInfo2(Object info) 
	{
		if (info == null)
		{
			return;
		}
		// Null was rejected above, so the previous list stays until a non-null one arrives; this
		// one is held as given, without checking its element type.
		products = (ArrayList<ProductInfoImpl>) info;
		this.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() 
	{
		int count = 0;
		if(products!=null)
		{
			count = products.size();
		}
		return count;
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
		MiaoShaItemView view = null;
		// Item views are reused in a pool of 11
		int index = position % 11;
		// Positions with the same remainder share one view: position 14 gives index 3 and rebinds
		// the view made for position 3; convertView is not used.
		if(index<children.size())
		{
			view = (MiaoShaItemView)children.get(index);
		}
		else
		{
			view = new MiaoShaItemView(getContext2());

			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(360)));
			children.add(view);
		}

		view.setInfo(products.get(position));
		
		return view;
	}
}
