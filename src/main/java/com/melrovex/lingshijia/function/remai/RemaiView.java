/*
 * Hot-sale product screen built from a title bar, a sort tab bar, a pull-to-refresh product grid,
 * a back-to-top button and a loading dialog. The sort fields and paging fields are shared state:
 * the tab, refresh and scroll listeners change them and then call requestProducts.
 * onRequestFinished applies each HotSaleRequest result: page 0 replaces the list and sets
 * pageCount, and later pages update it. Failed loads step pageIndex back.
 */
package com.melrovex.lingshijia.function.remai;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.HotSaleRequest;
import com.melrovex.lingshijia.function.remai.product.HotTabBar;
import com.melrovex.lingshijia.function.remai.product.ProductAdapter;
import com.melrovex.lingshijia.function.remai.product.ProductGridLayout;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class RemaiView extends LifecycleRelativeLayout implements NetworkCallback
{
	
	private TitleBar titleBar=null;
	private HotTabBar tabBar=null;
	/**
	 * These fields are package-private so that the listener classes in this package can reach
	 * them.
	 */
	PullToRefreshLayout refreshLayout=null;
	ProductGridLayout productGrid=null;
	private ProductAdapter productAdapter=null;
	
	private LifecycleImageView backTopButton=null;
	
	LoadingDialog loadingDialog=null;
	
	/**
	 * sortType is 1-based (tab index + 1). sortOrder is 0 or 1, toggled only for sortType 3.
	 */
	int sortType=1;
	int sortOrder=0;
	
	/**
	 * pageIndex is the 0-based page most recently asked for. pageCount is the total number of
	 * pages, reset to 1 before each reload so a footer pull cannot pass it until page 0 returns.
	 */
	int pageIndex=0;
	int pageCount=1;
	
	public RemaiView(Context context)
	{
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
		setBackgroundColor(0xffffffff);
		
		// initRefreshLayout must run before initProductGrid, because the grid is added into
		// refreshLayout.
		initTitleBar();
		initTabBar();
		initRefreshLayout();
		initProductGrid();
		initBackTopButton();
		initLoadingDialog();
	}

	/**
	 * Only stores the sort and syncs the tab bar; no request is sent here.
	 */
	public void setSortParams(int type,int order)
	{
		sortType=type;
		sortOrder=order;
		tabBar.selectItemWithState(sortType, sortOrder);
	}
	
	/**
	 * Each call resets paging, fetches page 0 under the loading dialog, and returns true.
	 */
	@Override
	public boolean interceptDisplay()
	{
		pageIndex=0;
		pageCount=1;
		requestProducts();
		loadingDialog.showIn(this);
		return true;
	}
	
	/**
	 * The visibility is changed only when it differs from the current state, so repeated scroll
	 * events cause no redundant updates.
	 */
	public void setBackTopVisible(boolean visible)
	{
		if(visible)
		{
			if(backTopButton.getVisibility()!=View.VISIBLE)
				backTopButton.setVisibility(View.VISIBLE);
		}
		else
		{
			if(backTopButton.getVisibility()!=View.GONE)
				backTopButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The page size of 20 must match the 20 used to derive pageCount in onRequestFinished.
	 */
	public void requestProducts()
	{
		HotSaleRequest request=new HotSaleRequest(this);
		request.setPage(pageIndex);
		request.setPageSize(20);
		request.setSortType(sortType);
		request.setSortOrder(sortOrder);
		NetworkManager.getSharedInstance().addRequest(request);
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask httpRequestTask)
	{
		// The refresh indicator and loading dialog are cleared before the outcome is checked, so
		// they close on success and on failure alike.
		refreshLayout.resetAll();
		loadingDialog.hide2();
		
		if(httpRequestTask.isNetworkException())
		{
			Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
			// A footer pull has already advanced pageIndex, so stepping back lets the same page be
			// retried. Page 0 is never stepped below zero.
			if(pageIndex>0)
				pageIndex--;
		}
		else if(httpRequestTask instanceof HotSaleRequest)
		{
			HotSaleRequest request=(HotSaleRequest)httpRequestTask;
			// Only code 1000 is handled as success; any other code shows the server's msg.
			if(request.code!=1000)
			{
				Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
				if(pageIndex>0)
					pageIndex--;
			}
			else
			{
				// pageCount is itemCount divided by 20, rounded up. For example, 45 items gives
				// 45/20+1 = 3 pages, 40 gives 2, and 0 gives 0, which makes any footer pull stop
				// at the bound.
				if(pageIndex==0)
				{
					if(request.data.itemCount%20>0)
						pageCount=request.data.itemCount/20+1;
					else
						pageCount=request.data.itemCount/20;
					// Page 0 replaces the adapter's list, while later pages go through
					// onInfoUpdated without clearing it.
					productAdapter.setInfo2(request.data.createProductList());
				}
				else
					productAdapter.onInfoUpdated(request.data.createProductList());
			}
		}
	}
	
	private void initTitleBar()
	{
		titleBar=new TitleBar(getContext());
		titleBar.setTitle("热卖单品");
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new RemaiBackListener(this));
		this.addView(titleBar);
	}
	
	private void initTabBar()
	{
		tabBar=new HotTabBar(getContext());
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)tabBar.getLayoutParams();
		// Adds one 88-unit scaled row to the tab bar's existing top margin.
		params.topMargin+=ScreenUtils.scaleToScreen(88);
		this.addView(tabBar);
		tabBar.setOnTabItemClickedListener(new RemaiTabListener(this));
	}
	
	private void initRefreshLayout()
	{
		refreshLayout=new PullToRefreshLayout(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		// The grid area starts two 88-unit scaled rows down.
		params.topMargin=ScreenUtils.scaleToScreen(88)*2;
		refreshLayout.setLayoutParams(params);
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setVerticalFadingEdgeEnabled(false);
		this.addView(refreshLayout);
		refreshLayout.setOnRefreshListener(new RemaiRefreshListener(this));
	}
	
	private void initProductGrid()
	{
		productGrid=new ProductGridLayout(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		productGrid.setLayoutParams(params);
		refreshLayout.addView(productGrid);
		refreshLayout.reloadViews();
		
		productAdapter=new ProductAdapter(getContext());
		productGrid.setAdapter(productAdapter);
		//添加底部占位视图
		View footerView=new View(getContext());
		// A blank 20-unit footer row is added below the last product.
		footerView.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
		productGrid.addFooter(footerView);
		productGrid.setOnScrollListener(new RemaiScrollListener(this));
	}
	
	private void initBackTopButton()
	{
		backTopButton=new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin=ScreenUtils.scaleToScreen(26);
		params.bottomMargin=ScreenUtils.scaleToScreen(130);
		backTopButton.setLayoutParams(params);
		this.addView(backTopButton);
		
		ImageUrlBuilder builder=new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.back_top, false);
		backTopButton.setInfo(builder);
		// The fixed icon is loaded once here and then kept hidden until the scroll listener shows
		// it.
		backTopButton.display2();
		backTopButton.setVisibility(View.GONE);
		backTopButton.setOnClickListener(new RemaiScrollTopListener(this));
	}
	
	private void initLoadingDialog()
	{
		loadingDialog=new LoadingDialog(getContext());
	}
	
}
