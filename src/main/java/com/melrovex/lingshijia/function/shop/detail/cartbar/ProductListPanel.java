/*
 * Shows one shop's cart contents as a bottom panel: a dimmed mask that hides the panel when
 * tapped, and a ClearCartView header above a list of product rows. setInfo passes the shop id to
 * the adapter and to the header. The panel registers as a cart change listener in its constructor,
 * and onCartChanged reloads the adapter, which rebuilds every row.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductListPanel extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
	private View mask = null;
	private ClearCartView headerBar = null;
	private LifecycleListView listView = null;
	private ProductListAdapter adapter = null;

	private String shopId = null;

	public ProductListPanel(Context context)
	{
		super(context);

		this.initLayout();

		this.initMask();

		this.initHeader();

		this.initList();

		// Registration comes after initList, so the adapter already exists whenever onCartChanged
		// runs; refreshProducts still checks it for null.
		ShoppingCartManager.getInstance().addListener(this);
	}

	@Override
	public void setInfo(Object info)
	{
		if(info == null)
		{
			return;
		}

		super.setInfo(info);
		this.shopId = (String)info;

		// The adapter reloads from this shop id at once, so the list shows the cart as it is when
		// the panel is bound.
		this.adapter.setInfo2(this.shopId);
		this.headerBar.setInfo(this.shopId);
	}

	public void refreshProducts()
	{
		if(this.adapter != null)
		{
			this.adapter.reload();
		}
	}

	private void initLayout()
	{
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);

		// A bottom margin of 98 scaled units leaves the strip below the panel uncovered.
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(98);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.setLayoutParams(layoutParams);
	}

	private void initMask()
	{
		this.mask = new View(this.getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);

		// Children are stacked by bottom margin: the list fills 0 to 660 scaled units from the
		// panel bottom, the header starts at 660, and the mask starts at 730.
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(730);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.mask.setLayoutParams(layoutParams);
		this.addView(mask);

		this.mask.setBackgroundColor(Color.argb(100, 0, 0, 0));
		this.mask.setOnClickListener(new PanelDismissListener(this));
	}

	private void initHeader()
	{
		this.headerBar = new ClearCartView(this.getContext());

		// Reuses the params ClearCartView sets on itself; the cast requires them to be
		// RelativeLayout params already.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.headerBar.getLayoutParams();

		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(660);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.headerBar.setLayoutParams(layoutParams);

		this.addView(this.headerBar);
	}

	private void initList()
	{
		this.listView = new LifecycleListView(this.getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(660));

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		this.listView.setLayoutParams(layoutParams);

		this.listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		this.listView.setDividerHeight(1);
		this.listView.setHeaderDividersEnabled(true);
		// A transparent selector means a tapped row draws no highlight.
		this.listView.setSelector(new ColorDrawable(0x00000000));
		this.listView.setBackgroundColor(0xffffffff);

		this.addView(this.listView);

		this.adapter = new ProductListAdapter(this.getContext());

		this.listView.setAdapter(this.adapter);
	}

	@Override
	public void onCartChanged()
	{
		this.refreshProducts();
	}
}
