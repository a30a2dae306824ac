/*
 * Shows the first-level category screen: a search bar on top and, below it, a pull-to-refresh list
 * whose header is a category grid and whose rows come from FirstCategoryProductAdapter. Display is
 * intercepted so data can load first: a FirstCategoryRequest is queued with this view as its
 * callback, and onRequestFinished fills the grid and the adapter and only then calls display2. A
 * pull gesture sets requestType to 1 through RefreshListener, so the finished request knows to
 * reset the pull header.
 */
package com.melrovex.lingshijia.function.category.first;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.request.FirstCategoryRequest;
import com.melrovex.lingshijia.function.category.CategoryGridView;
import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.PullToRefreshLayout;

public class FirstCategoryContentView extends LifecycleRelativeLayout implements NetworkCallback {
	/** 搜索条 */
	private SearchBarView searchBar = null;

	/** 分类按钮 */
	private CategoryGridView categoryHeader = null;

	/** 商品列表 */
	private LifecycleListView listView = null;

	/** 商品列表适配器 */
	private FirstCategoryProductAdapter adapter = null;

	/** 加载视图 */
	private LoadingDialog loadingView = null;
	
	int requestType = 0; //0:默认请求 1：下拉请求
	
	private PullToRefreshLayout refreshLayout = null;

	public FirstCategoryContentView(Context context) {
		super(context);
		initLoadingView();
		initLayout();
		initSearchBar();
		initCategoryHeader();
		initListView();
	}
	/**
	 * 初始化加载视图
	 */
	private void initLoadingView() {
		loadingView = new LoadingDialog(getContext());
	}
	
	private void initLayout() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The bottom margin leaves a band of 95 scaled units at the bottom of the parent
		// uncovered.
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);

		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(95);
		this.setBackgroundColor(Color.WHITE);
		this.setLayoutParams(layoutParams);
	}

	/**
	 * 初始化搜索条
	 */
	private void initSearchBar() {
		searchBar = new SearchBarView(getContext(), false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
		searchBar.setLayoutParams(params);
		searchBar.setEditTextHint("搜索你想要的零食");
		// Touches are not meant for typing here, and the listener below answers them by opening
		// the search page.
		searchBar.setFocusableInTouchMode(false);
		searchBar.setOnEditTextOnTouchListener(new SearchBarClickListener(this));
		this.addView(searchBar);
	}
	/**
	 * 初始化分类按钮
	 */
	private void initCategoryHeader() {
		categoryHeader = new CategoryGridView(getContext());
		// AbsListView params are used because the grid becomes a ListView header view rather than
		// a child of this layout.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		categoryHeader.setLayoutParams(params);
	}
	/**
	 * 初始化商品部分
	 */
	private void initListView() {
		// 下拉刷新
		refreshLayout = new PullToRefreshLayout(getContext());
		RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Starts the list area at 88 scaled units, the search bar's height, so the two do not
		// overlap.
		refreshParams.topMargin = ScreenUtils.scaleToScreen(88);
		refreshLayout.setLayoutParams(refreshParams);
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setVerticalFadingEdgeEnabled(false);
		this.addView(refreshLayout);
		
		// 初始化商品列表
		listView = new LifecycleListView(getContext());
		refreshLayout.addView(listView);
		refreshLayout.reloadContentViews();
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(listParams);
		// A transparent selector keeps rows from highlighting when pressed.
		ColorDrawable colorDraw = new ColorDrawable(0);
		listView.setSelector(colorDraw);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#d7d7d7"));
		listView.setDivider(colorDrawable);
		listView.setDividerHeight(1);
		// The header and footer are added before setAdapter, which older Android ListView versions
		// require.
		listView.addHeaderView(categoryHeader);
		listView.setOnScrollListener(new ScrollListener(this));
		
		//最后增加一个空item
		View footView = new View(getContext());
		footView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20) ));
		listView.addFooterView(footView);
		// 初始化商品列表的适配器
		adapter = new FirstCategoryProductAdapter(getContext());
		listView.setAdapter(adapter);
	}

	// 拦截显示，改为请求页面数据
	@Override
	public boolean interceptDisplay() {
		// Returning true holds back display until onRequestFinished has bound the data and calls
		// display2.
		getPageDataRequest();
		return true;
	}

	/**
	 * 请求页面数据
	 */
	final void getPageDataRequest() {
		// 从网络加载
		loadingView.showIn(this);
		// This view is the request's callback, so every outcome arrives in onRequestFinished.
		FirstCategoryRequest request = new FirstCategoryRequest(this);
		NetworkManager.getInstance().addRequest(request);
	}

	@Override
	public void setInfo(Object info) {
		super.setInfo(info);
	}

	@Override
	public void onRequestFinished(HttpRequestTask requestTask) {
		// The loading view is hidden on every outcome, both success and network failure.
		loadingView.hide2();
		if(requestType == 1){
			// Only a pull-triggered request resets the pull header, and requestType returns to 0
			// so the next plain request does not reset it.
			refreshLayout.resetHeader();
			requestType = 0;
		}
		if (requestTask.isNetworkException()) {
			// On a network failure the old data stays and display2 is not called.
			Toast toast = Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT);
			toast.show();
		}else if (requestTask instanceof FirstCategoryRequest) {
			FirstCategoryRequest.FirstCategoryPageData firstCategoryPageDataInfo =((FirstCategoryRequest) requestTask).getmFistCategoryPageDataInfo();
			// The same response feeds both the category header and the product rows before the
			// view is shown.
			categoryHeader.setInfo(firstCategoryPageDataInfo.categoryList);
			adapter.setInfo2(firstCategoryPageDataInfo.categoryProductList);
			this.display2();
		} 
	}
}
