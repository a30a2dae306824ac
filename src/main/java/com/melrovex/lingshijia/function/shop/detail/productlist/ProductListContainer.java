/*
 * Pull-to-refresh wrapper around one ProductListView. The constructor stores the page name, page
 * id and display mode, configures itself for refresh, then builds the list and an adapter that
 * uses that display mode. Pulling the header runs RefreshListener, which dispatches a refresh flag
 * to the page identified by pageName and pageId. setInfo is the path by which fresh info reaches
 * the list.
 */
package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

public class ProductListContainer extends PullToRefreshLayout
{
	private ProductListView listView = null;
	private ProductListAdapter adapter = null;

	// ------------------------------------------------
	// 页面信息，刷新时用于通知对应的页面
	// ------------------------------------------------
	String pageName = null;
	/**
	 * pageName and pageId are package-visible so RefreshListener can address the page they
	 * identify.
	 */
	int pageId = 0;

	//展示模式
	private int displayMode = 0;

	// ------------------------------------------------
	// 构造方法
	public ProductListContainer ( Context context,String pageName,int pageId,int displayMode )
	{
		super ( context );

// ---------------------------------------------
// 列表信息
// ---------------------------------------------
		this.pageName = pageName;
		this.pageId = pageId;

		// displayMode must be stored before initListView runs, because that method passes it to
		// the new adapter.
		this.displayMode = displayMode;

// ---------------------------------------------
// 设置自己
// ---------------------------------------------
		initRefresh ( );

// ---------------------------------------------
// 初始化相关内容
// ---------------------------------------------
		initListView ( );
	}

	// ------------------------------------------------
	// 设置页面信息，主要是门店信息
	// ------------------------------------------------
	@Override
	public void setInfo ( Object info )
	{
// -------------------------------------------------
// 空信息不处理, 否则同时交给列表
// -------------------------------------------------
		if ( info != null )
		{
			// Null is ignored, so the list keeps what it already shows. New info ends a refresh.
			super.setInfo ( info );
			listView.setInfo ( info );
			resetHeader ( );
		}
	}

	// ------------------------------------------------
	// 刷新设置方法
	// ------------------------------------------------
	private void initRefresh ()
	{
// ---------------------------------------------
// 自己默认是需要拉满屏幕的
// ---------------------------------------------
		setLayoutParams ( new RelativeLayout.LayoutParams ( AppConstants.NONE_ID,AppConstants.NONE_ID ) );

// ---------------------------------------------
// 竖直方向
// ---------------------------------------------
		setOrientation ( LinearLayout.VERTICAL );

// ---------------------------------------------
// 不显示渐隐边缘
// ---------------------------------------------
		setVerticalFadingEdgeEnabled ( false );

// ---------------------------------------------
// 纯白背景
// ---------------------------------------------
		setBackgroundColor ( Color.WHITE );

// ---------------------------------------------
// 设置开启刷新的事件
// ---------------------------------------------
		setOnRefreshListener ( new RefreshListener ( this ) );
	}

	// ------------------------------------------------
	// 列表设置方法
	// ------------------------------------------------
	private void initListView ()
	{
// ----------------------------------------
// 列表视图
// ----------------------------------------
		listView = new ProductListView ( getContext ( ) );

		// The list uses the same NONE_ID width and height params as the container itself.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( AppConstants.NONE_ID,AppConstants.NONE_ID );

		listView.setLayoutParams ( params );

		addView ( listView );

// -------------------------------------------------
// 初始化相关参数
// -------------------------------------------------
		rebuildViews ();

// ---------------------------------------------
// 没必要显示底栏
// ---------------------------------------------
		hideFooter ( );

// -------------------------------------------------
// 创建列表适配器
// -------------------------------------------------
		adapter = new ProductListAdapter ( getContext ( ),displayMode );
		// The adapter starts with no rows; it shows rows only once its setInfo2 receives a
		// ShopInfo.
		listView.setAdapter ( adapter );
	}
}
