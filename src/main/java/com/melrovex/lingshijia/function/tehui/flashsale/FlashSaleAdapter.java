/*
 * Feeds a RecyclerView with product cards that sit between the headers and footers kept by
 * HeaderFooterAdapter. setInfo2 replaces the product data, and onInfoChanged passes new data along
 * with the current list. Both set pendingCount to the list size so that getItemCount and product
 * positions line up. onCreateViewHolder and onBindViewHolder only route to createItemHolder and
 * bindItem.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlashSaleAdapter extends HeaderFooterAdapter {

	private ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
	private HashMap<String, ProductInfo> productMap = new HashMap<String, ProductInfo>();

	public FlashSaleAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		return headerCount + footerCount + pendingCount;
	}

	public void bindItem(SimpleViewHolder holder, int position) {
		int type = getItemViewType(position);
		if (type == 0) {
			ProductCard itemView = (ProductCard) holder.itemView;
			if (itemView != null) {
				// Headers come first, so with 2 headers, position 5 maps to product index 3.
				int realPosition = position - headerCount;
				ProductInfo info = (ProductInfo) productList.get(realPosition);
				itemView.setInfo(info);
				itemView.display2();
			}
		}
	}

	@Override
	public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
		SimpleViewHolder holder = super.createItemHolder(parent, viewType);
		SimpleViewHolder newHolder = holder;
		switch (viewType) {
		case 0: {
			ProductCard itemView = new ProductCard(getContext());
			// Each new card is added to lifecycleChildren; view types other than 0 keep the holder
			// built by the superclass.
			this.lifecycleChildren.add(itemView);
			newHolder = new SimpleViewHolder(itemView);
		}
			break;
		}
		return newHolder;
	}

	@Override
	public void setInfo2(Object info) {
		if (info != null) {
			super.setInfo2(info);
			List<ProductInfo> list = (List<ProductInfo>) info;
			// Both collections are emptied first so that no product from the old data survives a
			// full replacement. onInfoChanged skips this step and hands updateInfoList the
			// collections with their current contents.
			productList.clear();
			productMap.clear();
			ProductInfo.updateInfoList(list, productList, productMap);
			pendingCount = productList.size();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((SimpleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onInfoChanged(Object info) {
		if (info != null) {
			List<ProductInfo> list = (List<ProductInfo>) info;
			ProductInfo.updateInfoList(list, productList, productMap);
			pendingCount = productList.size();
			notifyDataSetChanged();
		}
	}
}
