/*
 * Product grid with a HotHeaderView header whose "more" button opens RemaiPage, backed by its own
 * ProductAdapter. setInfo replaces the adapter's list, while setAdapterInfo passes new data to
 * onInfoUpdated.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.support.config.AppConstants;

public class ProductGridView extends ProductGridLayout
{
	
	private HotHeaderView moreButton=null;
	private ProductAdapter adapter=null;
	
	public ProductGridView(Context context)
	{
		super(context);
		initLayout();
		// initMoreButton must run before initAdapter, because initAdapter adds moreButton as the
		// header.
		initMoreButton();
		initAdapter();
	}
	
	@Override
	public void setInfo(Object o)
	{
		// A null value is ignored, so the current list stays shown.
		if(o!=null)
		{
			super.setInfo(o);
			adapter.setInfo2(o);
		}
	}
	
	@Override
	public void setAdapterInfo(Object o)
	{
		if(o!=null)
		{
			adapter.onInfoUpdated(o);
		}
	}
	
	private void initLayout()
	{
		setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
	}
	
	private void initMoreButton()
	{
		moreButton=new HotHeaderView(getContext());
		// The header's own width and height are copied into RecyclerView.LayoutParams, the params
		// type a recycler child uses.
		RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(moreButton.getLayoutParams().width, moreButton.getLayoutParams().height);
		moreButton.setLayoutParams(params);
		moreButton.setOnMoreButtonClickedListener(new MoreButtonListener(this));
	}
	
	private void initAdapter()
	{
		adapter=new ProductAdapter(getContext());
		setAdapter(adapter);
		addHeader(moreButton);
	}
	
}
