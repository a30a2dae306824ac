/*
 * Recycler adapter for product cells that sit between the headers and footers kept by
 * HeaderFooterAdapter. setInfo2 rebuilds both the product list and the id map, while onInfoUpdated
 * updates them without clearing. reservedCount is kept equal to products.size(), so it decides how
 * many cells the recycler shows.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends HeaderFooterAdapter
{
	
	private ArrayList<ProductInfo> products=new ArrayList<ProductInfo>();
	private HashMap<String,ProductInfo> productsById=new HashMap<String,ProductInfo>();
	
	public ProductAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int pos)
	{
		bindProductItem((AdapterViewHolder) holder, pos);			
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
	{
		return createItemHolder(parent, viewType);
	}
	
	@Override
	public int getItemCount()
	{
		// Total rows are headers plus footers plus products. reservedCount must be updated
		// whenever the list changes.
		return headerCount+footerCount+reservedCount;
	}
	
	/**
	 * 绑定商品项的视图
	 */
	public void bindProductItem(AdapterViewHolder holder,int pos)
	{
		// Only view type 0 is a product cell; header and footer rows are left to the base class.
		if(getItemViewType(pos)==0)
		{
			ProductItemView itemView=(ProductItemView)holder.itemView;
			if(itemView!=null)
			{
				// Positions count headers first. With one header, position 1 maps to products[0].
				int realIndex=pos-headerCount;
				itemView.setInfo(products.get(realIndex));
				itemView.display2();
			}
		}
	}
	
	/**
	 * 创建自定义的视图
	 */
	@Override
	public AdapterViewHolder createItemHolder(ViewGroup parent,int viewType)
	{
		// The base holder is kept for every other view type. Type 0 is replaced by a new
		// ProductItemView, which is also recorded in items.
		AdapterViewHolder holder=super.createItemHolder(parent, viewType);
		if(viewType==0)
		{
			ProductItemView itemView=new ProductItemView(getContext());
			items.add(itemView);
			holder=new AdapterViewHolder(itemView);
		}
		return holder;
	}

	@Override
	public void setInfo2(Object info)
	{
		if(info!=null)
		{
			// Both collections are cleared so that updateInfoList starts from an empty list and
			// map.
			super.setInfo2(info);
			
			products.clear();
			productsById.clear();
			
			// The unchecked cast requires info to be a List<ProductInfo>; any other type fails at
			// runtime.
			ProductInfo.updateInfoList((List<ProductInfo>)info, products, productsById);
			
			reservedCount=products.size();
			
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void onInfoUpdated(Object info)
	{
		if(info!=null)
		{
			// Existing products are kept, not cleared, before this update.
			ProductInfo.updateInfoList((List<ProductInfo>)info, products, productsById);
			reservedCount=products.size();
			notifyDataSetChanged();
		}
	}
	
}
