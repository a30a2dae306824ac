package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import java.util.HashMap;

// ==============================================================
// 下拉刷新回调, 通知页面重新获取信息
// ==============================================================

class RefreshListener implements PullToRefreshLayout.OnRefreshListener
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
	public void onHeaderRefresh ( View view )
	{
// -----------------------------------------
// 参数中标记开始刷新
// -----------------------------------------
		HashMap < String, Object > params = new HashMap <> ( );

		params.put ( "refreshInfo", true );

		// Only the page matching both pageName and pageId gets the "refreshInfo" flag.
		PageManager.getSharedInstance ().dispatchParamsById ( container.pageName, container.pageId, params );
	}

	@Override
	public void onFooterRefresh ( View view )
	{
		// The footer is hidden, so a footer pull is reset at once.
		container.resetFooter ( );
	}
}
