/*
 * Adapter for a product list placed between header and footer slots. setInfo2 replaces the
 * products and onInfoUpdated merges new data into them; both then reset reservedCount and refresh.
 * bindItem takes cached ProductItemView2 sub-views, keyed by adapter and position, puts them into
 * the grid item view, binds the product, and stores the sub-views back in the cache.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.home2.ProductGridItemView2;
import com.melrovex.lingshijia.function.home2.ProductItemView2;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.cache.CacheManager;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.HashMap;
import java.util.LinkedList;

public class ProductListAdapter extends HeaderFooterAdapter
{
	private LinkedList< ProductInfo > products = new LinkedList<ProductInfo>();
	private HashMap<String, ProductInfo> productsById = new HashMap<String, ProductInfo>();
	
	public ProductListAdapter( Context context )
	{
		super( context );
	}
	
	@Override
	public int getItemCount()
	{
		return headerCount + footerCount + reservedCount;
	}
	
	public void bindItem( AdapterViewHolder holder, int position )
	{
		// Only view type 0 holds a product, and other types get no binding here.
		if ( this.getItemViewType( position ) == 0 )
		{
			ProductGridItemView2 itemView = (ProductGridItemView2)( holder.itemView );
			
			if ( itemView != null )
			{
				// Headers come first, so with two headers adapter position 5 maps to products
				// index 3.
				int reservedPosition = position - headerCount;
				String itemKey = itemKey( reservedPosition );
				ProductItemView2 productView = itemView.getSubViews();
				ProductItemView2 cachedView = ( ProductItemView2 )CacheManager.getInstance().takeEntry( itemKey );
				
				if ( cachedView == null )
				{
					// The position is passed as the column argument, so even positions get the
					// extra left margin and odd ones do not; because the cache is keyed by
					// position, reused sub-views keep the right margin.
					cachedView = new ProductItemView2( getContext(), reservedPosition );
					cachedView.setKey( itemKey );
					itemView.setSubViews( cachedView );
				}
				else if ( cachedView != productView )
				{
					itemView.setSubViews( cachedView );
				}
				
				itemView.setInfo( products.get( reservedPosition ) );
				itemView.display2();
				
				// Stored back under the same key so the next bind of this position finds the
				// sub-views now in use.
				CacheManager.getInstance().putEntry( itemKey, itemView.getSubViews() );
			}
		}
	}
	
	@Override
	public AdapterViewHolder createItemHolder( ViewGroup parent, int viewType )
	{
		AdapterViewHolder holder = super.createItemHolder( parent, viewType );
		
		if ( viewType == 0 )
		{
			ProductGridItemView2 itemView = new ProductGridItemView2( getContext() );
			items.add( itemView );
			holder = new AdapterViewHolder( itemView );
		}
		
		return holder;
	}
	
	@Override
	public void setInfo2( Object info )
	{
		if ( info != null )
		{
			super.setInfo2( info );
			
			products.clear();
			// Both containers are emptied first, so this call replaces the list, while
			// onInfoUpdated skips the clearing and keeps existing entries.
			productsById.clear();
			ProductInfo.updateInfoList( ( LinkedList<ProductInfo> )info, products, productsById );
			
			reservedCount = products.size();
			
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void onInfoUpdated( Object info )
	{
		if ( info != null )
		{
			super.onInfoUpdated( info );
			
			ProductInfo.updateInfoList( ( LinkedList<ProductInfo> )info, products, productsById );
			
			reservedCount = products.size();
			
			notifyDataSetChanged();
		}
	}
	
	private String itemKey( int position )
	{
		// The adapter's hashCode keeps keys from separate adapter instances apart in the shared
		// CacheManager.
		return "ViewKey=" + hashCode() + "&position=" + position;
	}
	
	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
	{
		bindItem( ( AdapterViewHolder )holder, position );
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
	{
		return createItemHolder( parent, viewType );
	}
}
