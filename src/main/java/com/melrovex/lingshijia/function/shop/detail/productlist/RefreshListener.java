package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.view.base.refresh.RefreshLayout;

import java.util.HashMap;

// ==============================================================
// 下拉刷新回调, 通知页面重新获取信息
// ==============================================================

class RefreshListener implements RefreshLayout.OnRefreshListener
{
	final ProductListContainer container;

	RefreshListener ( ProductListContainer container )
	{
		this.container = container;
	}

	// ------------------------------------------------
	// 开始刷新
	// ------------------------------------------------
	@Override
	public void onRefreshStart ( View view )
	{
		// Refresh state is entered before the page is asked to reload.
		container.startRefresh ();

// -----------------------------------------
// 参数中标记开始刷新
// -----------------------------------------
		HashMap < String, Object > params = new HashMap <> ( );

		params.put ( "refreshInfo", true );

		// Only the page matching both pageName and pageId gets the "refreshInfo" flag.
		// onRefreshStop does nothing, so nothing here reacts when the refresh ends.
		PageManager.getSharedInstance ().dispatchParamsById ( container.pageName, container.pageId, params );
	}

	@Override
	public void onRefreshStop ( View view )
	{
	}
}
