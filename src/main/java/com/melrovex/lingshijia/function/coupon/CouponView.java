/*
 * Builds the coupon list screen and drives its one network request. interceptDisplay calls
 * getDataRequest, which sends a CouponSubmitRequest with the login token and, if set, the searched
 * couponCode. onRequestFinished then hides the loading dialog and shows either the adapter-backed
 * list or the empty view. couponCode is shared with two listeners: SearchInputListener sets it
 * before a search, and RefreshListener clears it before a pull refresh.
 */
package com.melrovex.lingshijia.function.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.coupon.widget.CouponAdapter;
import com.melrovex.lingshijia.function.coupon.widget.EmptyView;
import com.melrovex.lingshijia.function.coupon.widget.SearchBar;
import com.melrovex.lingshijia.function.request.CouponSubmitRequest;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.user.UserManager;

public class CouponView extends LifecycleRelativeLayout implements NetworkCallback
{
    private TitleBar titleBar = null;
    private LifecycleListView listView = null;
    private CouponAdapter adapter = null;
    private LoadingDialog loadingView = null;
    private SearchBar searchBar = null;
    private EmptyView emptyView = null;
    /**
     * Package-visible so the search and refresh listeners can set it; null means no code is sent
     * with the request.
     */
    String couponCode = null;
    private PullToRefreshLayout refreshLayout = null;
    public CouponView(Context context) 
    {
        super(context);
        // Children are added in this order, so later ones draw on top in the RelativeLayout, and
        // the empty view, added last, sits over the list area. loadingView is made first because
        // interceptDisplay shows it.
        initLoading();
        initLayout();
        initTitleBar();
        initSearchBar();
        initList();
        initEmptyView();
    }
    
    private void initLoading()
    {
    	loadingView = new LoadingDialog(getContext());
    }
    private void initLayout()
    {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        setFocusable(true);         
        setFocusableInTouchMode(true);
    }
    
    private void initTitleBar()
    {
        titleBar = new TitleBar(this.getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new BackClickListener(this));
        titleBar.setTitle("优惠券");
        addView(titleBar);
    }
    
    private void initSearchBar()
    {
        searchBar = new SearchBar(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(74));
        // With a height of 74 and a top margin of 119, the bar spans 119 to 193 in scaled units,
        // leaving a gap before the list starts at 242.
        params.topMargin = ScreenUtils.scaleToScreen(119);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        searchBar.setLayoutParams(params);
        searchBar.setOnSearchClickListener(new SearchInputListener(this));
        addView(searchBar);
    }
    
    
	private void initList() 
	{
		refreshLayout = new PullToRefreshLayout(getContext());
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.topMargin = ScreenUtils.scaleToScreen(242);
		refreshLayout.setLayoutParams(params);
		refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setVerticalFadingEdgeEnabled(false);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		addView(refreshLayout);
		
        listView = new LifecycleListView(getContext());
        refreshLayout.addView(listView);
        refreshLayout.reloadContentViews();
        
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(listParams); 
        // A fully transparent selector and cache hint remove the press highlight. The 28-unit
        // divider uses the page background colour, so rows stand apart as separate cards.
        ColorDrawable unsetSelector=new ColorDrawable(0x00000000);
        listView.setSelector(unsetSelector);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
        listView.setDividerHeight(ScreenUtils.scaleToScreen(28));
        adapter = new CouponAdapter(getContext());
        listView.setAdapter(adapter);
	}
	
	private void initEmptyView()
	{
		emptyView = new EmptyView(getContext());
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		emptyView.setLayoutParams(params);
		// Stays hidden until a successful response returns no coupons.
		emptyView.setVisibility(View.GONE);
		addView(emptyView);
	}
	
	@Override
	public boolean interceptDisplay() 
	{
	    // Sends the request and shows the loading dialog over this view; onRequestFinished hides
	    // it again.
	    getDataRequest();
		loadingView.showIn(this);
		return true;
	}

	public void  getDataRequest()
	{
	    // The view passes itself as the callback, so the response arrives in onRequestFinished.
	    CouponSubmitRequest request = new CouponSubmitRequest(this);
	    request.setToken(UserManager.getLoginUser().userToken);
	    if(couponCode != null)
	    {
	        request.setCode(couponCode);
	    }
        NetworkManager.getInstance().addRequest(request);
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask response) 
	{
		// Loading and the pull header are reset before any branch, so both end on network errors,
		// server errors and success alike.
		loadingView.hide2();
		refreshLayout.resetHeader();
		if(response.isNetworkException())
		{
            Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}
		else if( response instanceof CouponSubmitRequest)
		{
		    CouponSubmitRequest  request = (CouponSubmitRequest ) response;
		    // Only code 1000 updates the screen; any other code shows the server's msg and leaves
		    // the current list or empty view as it is.
		    if(request.resCode == 1000)
		    {
		    	//搜索之后清除输入栏
		    	searchBar.clearInput();
		    	// A null or empty list hides the refresh layout and shows the empty view; the
		    	// adapter keeps its earlier rows, only hidden.
		    	if(request.mCouponList == null || request.mCouponList.size() == 0)
		    	{
		    		if(refreshLayout.getVisibility() == View.VISIBLE)
		    		{
		    			refreshLayout.setVisibility(View.GONE);
		    		}
		    		if(emptyView.getVisibility() == View.GONE)
		    		{
		    			emptyView.setVisibility(View.VISIBLE);
		    			emptyView.display2();
		    		}
		    	}
		    	else 
		    	{
		    		// The visibility checks make a repeated response change nothing for views
		    		// already in the right state.
		    		if(refreshLayout.getVisibility() == View.GONE)
		    		{
		    			refreshLayout.setVisibility(View.VISIBLE);
		    		}
		    		if(emptyView.getVisibility() == View.VISIBLE)
		    		{
		    			emptyView.setVisibility(View.GONE);
		    		}
		    		adapter.setInfo2(request.mCouponList);
				}
		    }
		    else
		    {
		        Toast.makeText(getContext(), request.msg, Toast.LENGTH_LONG).show();
		    }
		}
	}
}
