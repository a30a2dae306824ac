/*
 * Supplies rows for the first-category product list, one CategoryProductsView per product list
 * entry. Row views are kept in CacheManager under a key built from this adapter and the position,
 * so getView takes a cached view back, rebinds it and stores it again. setInfo2 swaps in a new
 * product list, and a null list is ignored.
 */
package com.melrovex.lingshijia.function.category.first;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.FirstCategoryProductListItemViewInfoImpl;
import com.melrovex.lingshijia.function.category.CategoryProductsView;
import com.melrovex.support.cache.CacheManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class FirstCategoryProductAdapter extends LifecycleListAdapter {
	
	/** 商品列表 */
	private ArrayList<FirstCategoryProductListItemViewInfoImpl> products = null;
	
	public FirstCategoryProductAdapter(Context context) {
		super(context);
	}

	@Override
	public void setInfo2(Object info) {
		if (info != null) {
			products = (ArrayList<FirstCategoryProductListItemViewInfoImpl>) info;
			// Invalidating rather than only notifying a change makes the list rebuild its rows
			// from the new data.
			notifyDataSetInvalidated();
		}
	}
	
	@Override
	public int getCount() {
		// With no product list yet, the list shows only its header and footer.
		return null != products ? products.size() : 0;
	}	

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String createViewKey(int position){
		// The hashCode keeps the keys of two adapters apart even at the same position.
		return "ViewKey="+ hashCode() + "&position=" + position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String viewKey = createViewKey(position);
		// A cached view is reused, and setInfo binds it to this position's product each time, so
		// a new list from setInfo2 reaches the rows already built.
		CategoryProductsView productsView = (CategoryProductsView) CacheManager.getInstance().takeEntry(viewKey);
		if (productsView == null){
			//Item的高度尽可能跟列表中的一样。物品宽高都应该是固定的
			int itemWidth = (AppConstants.SCREEN_WIDTH-ScreenUtils.scaleToScreen(88))/3;
			int itemHeight = itemWidth*290/212;
			productsView = new CategoryProductsView(getContext2());
			productsView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, itemHeight*2+ScreenUtils.scaleToScreen(136)));
			productsView.setKey(viewKey);
			// Only newly built views are added to children.
			children.add(productsView);
		}
		// products is non-null here, because getCount returns 0 until setInfo2 has set it.
		productsView.setInfo(products.get(position));
		productsView.display2();
		 // The view is stored again after takeEntry, so the next call for this position finds it.
		 CacheManager.getInstance().putEntry(viewKey, productsView);
		return productsView;
	}

	@Override
	public void onMovedToScrapHeap(View view){
	}
}
