/*
 * Flash-sale screen: a title bar, a countdown header, a tab bar, a divider and a pull-to-refresh
 * product list with a rules footer. Display, tab taps and pull-to-refresh all go through
 * getDataRequest, which shows the loading dialog and queues a SeckillListRequest for the current
 * tabType. onRequestFinished hides the loader and resets the refresh header. It then either shows
 * a toast for a network error, or passes the product list to the adapter and builds the countdown
 * header for the current tab. tabType is package-visible so the tab listener can set it before
 * reloading.
 */
package com.melrovex.lingshijia.function.miaosha;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.lingshijia.function.miaosha.view.SaleHeaderView;
import com.melrovex.lingshijia.function.miaosha.view.SaleRulesView;
import com.melrovex.lingshijia.function.miaosha.view.SaleTabBar;
import com.melrovex.lingshijia.function.request.SeckillListRequest;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class MiaoShaView extends LifecycleRelativeLayout implements NetworkCallback
{
	private TitleBar titleBar = null;
	private SaleTabBar tabBar = null;
	private SaleHeaderView timeBar = null;
	private LifecycleListView productList = null;
	
	private LoadingDialog loader = null;

	private MiaoShaAdapter adapter = null;
	
	/**
	 * Holds -1, 0 or 1 for yesterday, today and tomorrow, as the tab listener sets them;
	 * interceptDisplay resets it to 0.
	 */
	int tabType = 0;

	private PullToRefreshLayout refreshLayout = null;	
		
	public MiaoShaView(Context context) 
	{
		super(context);
		
		initRootLayout();	
		initLoader();
		initTitleBar();
		initTimeBar();
		initTabBar();
		initDivider();
		initProductList();
	}

	private void initLoader()
	{
		loader = new LoadingDialog(this.getContext());
	}
	
	@Override
	public boolean interceptDisplay() 
	{
		// Each display goes back to today's tab and reloads, so returning to the screen drops any
		// tab chosen earlier.
		tabType = 0;
		getDataRequest();
		
		return true;
	}
	
	/**
	 * Each call queues a new request; onRequestFinished reads tabType when the reply arrives, not when it
	 * was sent.
	 */
	final void getDataRequest()
	{
		loader.showIn(this);
		SeckillListRequest request = new SeckillListRequest(this);
		request.setT(tabType);
		NetworkManager.getSharedInstance().addRequest(request);
	}
	
	private void initRootLayout()
	{
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	private void initTitleBar()
	{
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new MiaoShaBackListener(this));
		titleBar.setTitle("秒杀");
		addView(titleBar);
	}
	
	private void initTabBar()
	{
		tabBar = new SaleTabBar(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(105));
		lp.topMargin = ScreenUtils.scaleToScreen(88);
		tabBar.setLayoutParams(lp);
		tabBar.setTabOnClickedListener(new MiaoShaTabListener(this));
		addView(tabBar);
	}
	
	private void initTimeBar()
	{
		timeBar = new SaleHeaderView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(67));
		lp.topMargin = ScreenUtils.scaleToScreen(185);	
		timeBar.setLayoutParams(lp);
		// Ids 1000 and 1001 chain the layout: the divider sits BELOW the header's id, and the
		// refresh layout sits BELOW the divider's id.
		timeBar.setId(1000);
		addView(timeBar);
	}
	
	private void initDivider()
	{
		View divider = new View(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.BELOW, 1000);
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
		divider.setId(1001);
		addView(divider);
	}
	
	private void initProductList()
	{
		refreshLayout = new PullToRefreshLayout(getContext());
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp2.addRule(RelativeLayout.BELOW, 1001);
		refreshLayout.setLayoutParams(lp2);
		refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setOnRefreshListener(new MiaoShaRefreshListener(this));
		refreshLayout.setVerticalFadingEdgeEnabled(false);
		addView(refreshLayout);
		
		productList = new LifecycleListView(this.getContext());
		refreshLayout.addView(productList);
		refreshLayout.reloadContentViews();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		productList.setLayoutParams(lp);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		productList.setSelector(cd);
		productList.setVerticalScrollBarEnabled(false);
		productList.setCacheColorHint(Color.parseColor("#00000000"));
		productList.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		productList.setDividerHeight(1);

		// The footer is added before setAdapter, which older Android ListView versions require for
		// footer views.
		SaleRulesView footer = new SaleRulesView(getContext());
		footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		productList.addFooterView(footer);
		
		adapter = new MiaoShaAdapter(getContext());
		productList.setAdapter(adapter);
	}

	@Override
	public void onRequestFinished(HttpRequestTask response) 
	{
		// The loader and the refresh header are cleared before any branch runs, so both end for
		// errors, empty replies and other request types alike.
		loader.hide2();
		refreshLayout.resetHeader();
		if(response.isNetworkException())
		{
			// On a network error the list and headers keep their old content.
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			this.display2();
		}
		else if(response instanceof SeckillListRequest)
		{	
			SeckillListRequest req = (SeckillListRequest)response;
			// A reply with a null list keeps the old rows, header and tab bar; only display2 below
			// runs.
			if(req.mProductInfoList != null)
			{		
				adapter.setInfo2(req.mProductInfoList);

				MiaoShaTimeInfo timeInfo = new MiaoShaTimeInfo();
				// Yesterday: status 2 counts down to endTime, status 5 shows the sold-out title,
				// and any other status shows the slogan with no countdown.
				if (tabType == -1)
				{
					if (req.mTabStatus.yestodayStatus == 2)
					{
						timeInfo.title = "本场还有宝贝可以秒杀哦";
						timeInfo.detail = "距离结束:";
						timeInfo.seconds = req.endTime;
						timeInfo.timeOverTitle = "下拉刷新 可能还有未付款商品哦";
					}
					else if (req.mTabStatus.yestodayStatus == 5)
					{
						timeInfo.title = "本场次宝贝已经全部被秒杀完了!";
						timeInfo.detail = "";
						timeInfo.seconds = 0;
						timeInfo.timeOverTitle = "";
					}
					else
					{
						timeInfo.title = "限时限量 疯狂秒杀";
						timeInfo.detail = "";
						timeInfo.seconds = 0;
						timeInfo.timeOverTitle = "";
					}
				}
				else if (tabType == 0)
				{
					// startInterval is the time left until startTime, measured against the device
					// clock plus the stored timestamp offset: a startTime of 1,000,500 with now
					// plus offset at 1,000,000 gives 500, so the start is still ahead.
					long startInterval = req.startTime - (System.currentTimeMillis() + AppPreferences.getSharedInstance().getTimestamp());
					// Status 4 or a start still ahead takes precedence over status 2, so the start
					// countdown shows whenever either holds. With any other status and a start
					// already past, the header fields keep their defaults.
					if (req.mTabStatus.todayStatus == 4 || startInterval > 0)
					{
						timeInfo.title = "限时限量 疯狂秒杀";
						timeInfo.detail = "距离开始:";
						timeInfo.seconds = req.startTime;
						timeInfo.timeOverTitle = "马上抢";
					}
					else if (req.mTabStatus.todayStatus == 2)
					{
						timeInfo.title = "本场还有宝贝可以秒杀哦";
						timeInfo.detail = "距离结束:";
						timeInfo.seconds = req.endTime;
						timeInfo.timeOverTitle = "下拉刷新 可能还有未付款商品哦";
					}
					else if (req.mTabStatus.todayStatus == 5)
					{
						timeInfo.title = "本场次宝贝已经全部被秒杀完了!";
						timeInfo.detail = "";
						timeInfo.seconds = 0;
						timeInfo.timeOverTitle = "";
					}
				}
				else if (tabType == 1)
				{
					// Tomorrow counts down to startTime unless the status is 0, which shows the
					// slogan alone.
					if (req.mTabStatus.tomorrowStatus == 0)
					{
						timeInfo.title = "限时限量 疯狂秒杀";
						timeInfo.detail = "";
						timeInfo.seconds = 0;
						timeInfo.timeOverTitle = "";
					}
					else
					{
						timeInfo.title = "限时限量 疯狂秒杀";
						timeInfo.detail = "距离开始:";
						timeInfo.seconds = req.startTime;
						timeInfo.timeOverTitle = "马上抢";
					}
				}

				timeBar.setInfo(timeInfo);
				tabBar.setInfo(req.mTabStatus);
			}
			this.display2();
		}
	}
}
