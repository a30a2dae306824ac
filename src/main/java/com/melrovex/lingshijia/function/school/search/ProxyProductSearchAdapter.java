/*
 * Supplies product search rows to a list. setInfo2 replaces the whole product list, and
 * appendItems adds a later page to its end. getView binds each position to one of at most ten
 * ProxyProductItemView rows kept in the inherited children list, ignoring the convertView the list
 * offers.
 */
package com.melrovex.lingshijia.function.school.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.ProxyProductSearchInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class ProxyProductSearchAdapter extends LifecycleListAdapter{

	private ArrayList<ProxyProductSearchInfo> products=null;
	
	public ProxyProductSearchAdapter(Context host) {
		super(host);
		products=new ArrayList<ProxyProductSearchInfo>();
	}

	@Override
	public void setInfo2(Object data){
		if(data!=null){
			super.setInfo2(data);
			
			// The list is cleared before adding, so a new first page never mixes with older
			// results. The list is then told its data was invalidated rather than merely changed.
			products.clear();
			ArrayList<ProxyProductSearchInfo> infos=(ArrayList<ProxyProductSearchInfo>) data;
			products.addAll(infos);
			notifyDataSetInvalidated();
		}
	}
	
	public void appendItems(Object data){
		if(data!=null){
			ArrayList<ProxyProductSearchInfo> infos=(ArrayList<ProxyProductSearchInfo>) data;
			// Items are added after the current ones with no check for duplicates, so a page
			// delivered twice appears twice.
			products.addAll(infos);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return products!=null ? products.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Item views are recycled from a pool of up to ten
		int cursor=position%10;
		
		ProxyProductItemView itemView=null;
		// Position 23 maps to slot 3 and shares that row object with positions 3 and 13. The row
		// is rebound through setInfo each time.
		if(cursor<children.size()){
			itemView=(ProxyProductItemView) children.get(cursor);
		}else{
			itemView=new ProxyProductItemView(getContext2());
			itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ScreenUtils.scaleToScreen(191)));
			
			children.add(itemView);
		}
		
		itemView.setInfo(products.get(position));
		itemView.display2();
		
		return itemView;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		
	}

}
