/*
 * Builds the home screen: a title bar above a pull-to-refresh list, plus a floating yaojiang entry
 * button. The list body is a paged grid of remai products, and its headers hold the banner, tehui,
 * tunhuo, jinkou and topic sections. Displaying the view sends three requests (home sections,
 * first product page and lottery state), and onRequestFinished handles each reply by its request
 * type. currentPage and pageCount are shared with HomeRefreshListener, which loads later pages
 * through getNextPageRequest. Page 0 replaces the product list and later pages append to it.
 */
package com.melrovex.lingshijia.function.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.home.a.HomeSectionHeader;
import com.melrovex.lingshijia.function.home2.BannerView;
import com.melrovex.lingshijia.function.home2.ShichiTopicItemView;
import com.melrovex.lingshijia.function.jinkou.ui.ProductSectionView;
import com.melrovex.lingshijia.function.remai.product.ProductGridView;
import com.melrovex.lingshijia.function.request.HomeDataRequest;
import com.melrovex.lingshijia.function.request.HotSaleRequest;
import com.melrovex.lingshijia.function.request.LotteryDataRequest;
import com.melrovex.lingshijia.function.tehui.flashsale.SectionView;
import com.melrovex.lingshijia.function.tunhuo.listener.StockpileView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * 首页
 */
public class HomeView extends LifecycleRelativeLayout implements NetworkCallback {
	private TitleBar titleBar = null;//标题栏
	PullToRefreshLayout refreshLayout = null;

	private ProductGridView remaiSection = null;//热卖商品
	private BannerView bannerSection = null;//广告图
	private SectionView tehuiSection = null;
	private StockpileView tunhuoSection = null;
	private View placeholder = null;//分隔
	private com.melrovex.lingshijia.function.jinkou.ui.ProductSectionView jinkouSection = null;//进口商品
	private HomeSectionHeader topicSection = null;//头条区块
	private ShichiTopicItemView reportList = null;//头条列表
	private YaojiangEntryView yaojiangButton = null;//摇奖按钮
	private LoadingDialog loader = null;

	private int sortType = 1;//排序类型
	private int sortOrder = 0;//排序方向

	/**
	 * The zero-based page most recently requested; HomeRefreshListener advances it and rolls it
	 * back.
	 */
	int currentPage = 0;//当前页号
	/**
	 * Starts at 1 so that the first page can load. It is replaced by the real count when page 0
	 * replies.
	 */
	int pageCount = 1;//总页数

	public HomeView(Context context) {
		super(context);

		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		// The bottom margin equals MainMenuBar's scaled height of 95, so the home screen ends just
		// above the tab bar.
		params.bottomMargin = ScreenUtils.scaleToScreen(95);
		this.setLayoutParams(params);

		this.initTitleBar();
		this.initRefreshView();
		this.initRemaiSection();
		this.initReportSection();
		this.initJinkouSection();
		this.initTunhuoSection();
		this.initTehuiSection();
		this.initBannerSection();
		this.initYaojiangButton();
		this.initLoader();
	}

	@Override
	public boolean interceptDisplay() {	
		// All three requests use this view as their callback, and the loader shown next is hidden
		// by whichever reply arrives first.
		getFirstPageRequest();
		getYaojiangRequest();

		loader.showIn(this);

		return true;
	}

	//发送摇奖请求
	public void getYaojiangRequest() {
		LotteryDataRequest request = new LotteryDataRequest(this);
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
	}

	final void getFirstPageRequest() {
		HomeDataRequest homeRequest = new HomeDataRequest(this);
		NetworkManager.getInstance().addRequest(homeRequest);

		// Resetting the page state before the reply arrives makes the hot-sale reply take the
		// page-0 branch, which replaces the list and recomputes pageCount.
		currentPage = 0;
		pageCount = 1;

		HotSaleRequest request = new HotSaleRequest(this);
		request.setPage(currentPage);
		// A page size of 9 must match the divisor used to compute pageCount in onRequestFinished,
		// and the same size in getNextPageRequest.
		request.setPageSize(9);
		// sortType and sortOrder are private and never written after initialization, so every
		// request uses type 1 and order 0.
		request.setSortType(sortType);
		request.setSortOrder(sortOrder);
		NetworkManager.getInstance().addRequest(request);
	}

	final void getNextPageRequest() {
		HotSaleRequest request = new HotSaleRequest(this);
		request.setPage(currentPage);//当前页
		request.setPageSize(9);
		request.setSortType(sortType);
		request.setSortOrder(sortOrder);
		NetworkManager.getInstance().addRequest(request);
	}

	@Override
	public void onRequestFinished(HttpRequestTask request) {
		loader.hide2();
		// Every reply, whether it succeeded or failed, ends both the loading dialog and the
		// refresh indicator.
		refreshLayout.resetAll();

		// On a network failure only the toast is shown and no section is changed.
		if(request.isNetworkException()) {
			Toast.makeText(this.getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}
		else {
			if(request instanceof LotteryDataRequest) {//显示摇奖按钮
				LotteryDataRequest lotteryRequest = (LotteryDataRequest)request;
				if(lotteryRequest.code == 200 && lotteryRequest.data != null) {
					// The button appears only for a 200 reply whose activityId is present and is
					// not "-1"; nothing in this method hides it again.
					if(lotteryRequest.data.activityId != null && !lotteryRequest.data.activityId.equals("-1")) {//是否有摇奖
						this.yaojiangButton.setVisibility(View.VISIBLE);
						this.yaojiangButton.playShakeAnimation();
					}
				}
			}
			else if(request instanceof HomeDataRequest) {//首页数据
				HomeDataRequest dataRequest = (HomeDataRequest)request;
				// Home data treats 1000 as success, unlike the lottery reply, which uses 200.
				if(dataRequest.code != 1000) {
					Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
				}
				else {
					// A successful reply without data leaves every section unchanged and skips the
					// rest of this method.
					if(dataRequest.data == null) {
						return;
					}

					hide2();

					this.reportList.setInfo(dataRequest.data.reportList);
					this.bannerSection.setInfo(dataRequest.data.bannerList);
					this.tehuiSection.setInfo(dataRequest.data.getTehuiList());
					this.tunhuoSection.setInfo(dataRequest.data.getTunhuoList());
					this.jinkouSection.setInfo(dataRequest.data.getImportList());

					// The placeholder and the jinkou section enter the header list only when the
					// import list has items, at header positions 5 and 6. Those positions depend
					// on the order of the addHeader calls made by the constructor's init methods.
					if(dataRequest.data.getImportList()==null || dataRequest.data.getImportList().isEmpty()) {
						remaiSection.removeHeader(placeholder);
						remaiSection.removeHeader(jinkouSection);
					}
					else {
						remaiSection.addHeaderAt(placeholder,5);
						remaiSection.addHeaderAt(jinkouSection,6);
					}
					display2();
				}
			}

			if(request instanceof HotSaleRequest) {//商品列表
				HotSaleRequest homeRequest = (HotSaleRequest)request;
				if(homeRequest.code != 1000) {//显示提示
					Toast.makeText(this.getContext(), homeRequest.msg, Toast.LENGTH_SHORT).show();
				}
				else {//更新商品列表
					if(currentPage == 0) {
						// Rounds up to whole pages of 9: 20 items give 20/9+1 = 3 pages, 18 items
						// give 2, and 0 items give 0.
						if(homeRequest.data.itemCount % 9 > 0) {
							pageCount = homeRequest.data.itemCount / 9 + 1;
						}
						else {
							pageCount = homeRequest.data.itemCount / 9;
						}

						// itemCount is read only from the page-0 reply, so later replies never
						// change pageCount.
						remaiSection.setInfo(homeRequest.data.createProductList());
					}
					else {//追加到列表底部
						remaiSection.setAdapterInfo(homeRequest.data.createProductList());
					}
				}
			}			
		}	
	}

	//初始化标题栏
	private void initTitleBar() {
		titleBar = new TitleBar(this.getContext());
		titleBar.setTitle("零食家");
		this.addView(titleBar);
	}

	//初始化刷新视图
	private void initRefreshView() {
		refreshLayout = new PullToRefreshLayout(this.getContext());
		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		params.topMargin = ScreenUtils.scaleToScreen(88);
		refreshLayout.setLayoutParams(params);
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setVerticalFadingEdgeEnabled(false);
		this.addView(refreshLayout);

		refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
	}

	//初始化热卖商品列表
	private void initRemaiSection() {
		remaiSection = new ProductGridView(this.getContext());
		// The grid sits inside the refresh layout, so its layout params are rebuilt as
		// LinearLayout params with the same width and height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(remaiSection.getLayoutParams().width, remaiSection.getLayoutParams().height);
		remaiSection.setLayoutParams(params);
		refreshLayout.addView(remaiSection);
		refreshLayout.reloadViews();

		View hotsaleTitle = new View(this.getContext());
		// A plain gray strip 20 scaled pixels tall, added before any other header.
		hotsaleTitle.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
		hotsaleTitle.setBackgroundColor(Color.parseColor("#eeeeee"));
		remaiSection.addHeader(hotsaleTitle);
	}

	//初始化报告栏
	private void initReportSection() {
		reportList = new ShichiTopicItemView(this.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(reportList.getLayoutParams().width,reportList.getLayoutParams().height);
		reportList.setLayoutParams(params);
		remaiSection.addHeader(reportList);

		topicSection = new HomeSectionHeader(this.getContext());
		RecyclerView.LayoutParams params2 = new RecyclerView.LayoutParams(topicSection.getLayoutParams().width,topicSection.getLayoutParams().height);
		topicSection.setLayoutParams(params2);
		remaiSection.addHeader(topicSection);
		topicSection.setOnMoreButtonClickedListener(new HomeMoreListener(this));
		
		// This local strip is a separate view from the placeholder field. That field is created in
		// initJinkouSection and inserted only when import data exists.
		View placeholder=new View(this.getContext());
		placeholder.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(20)));
		placeholder.setBackgroundColor(Color.parseColor("#eeeeee"));
		remaiSection.addHeader(placeholder);
	}

	//初始化进口商品栏
	private void initJinkouSection() {
		// The jinkou section is built here but not added; onRequestFinished adds or removes it,
		// together with the placeholder field, depending on the import data.
		jinkouSection = new ProductSectionView(this.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(jinkouSection.getLayoutParams().width, jinkouSection.getLayoutParams().height);
		jinkouSection.setLayoutParams(params);

		placeholder = new View(this.getContext());
		RecyclerView.LayoutParams params2 = new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20));
		placeholder.setLayoutParams(params2);
		placeholder.setBackgroundColor(Color.parseColor("#eeeeee"));
	}

	//初始化囤货栏
	private void initTunhuoSection() {
		tunhuoSection = new StockpileView(this.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(tunhuoSection.getLayoutParams().width, tunhuoSection.getLayoutParams().height);
		tunhuoSection.setLayoutParams(params);
		remaiSection.addHeader(tunhuoSection);
	}

	//初始化特惠
	private void initTehuiSection() {
		tehuiSection = new SectionView(this.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(tehuiSection.getLayoutParams().width, tehuiSection.getLayoutParams().height);
		tehuiSection.setLayoutParams(params);
		remaiSection.addHeader(tehuiSection);
	}
	
	private void initPlaceholder() {
	}

	//初始化广告图
	private void initBannerSection() {
		bannerSection = new BannerView(this.getContext());
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(bannerSection.getLayoutParams().width, bannerSection.getLayoutParams().height);
		bannerSection.setLayoutParams(params);
		remaiSection.addHeader(bannerSection);
	}

	//初始化摇奖按钮
	private void initYaojiangButton() {
		yaojiangButton = new YaojiangEntryView(this.getContext());
		this.addView(yaojiangButton);
		// Stays hidden until a lottery reply reports an active activity.
		yaojiangButton.setVisibility(View.GONE);
	}

	//初始化加载对话框
	private void initLoader() {
		loader = new LoadingDialog(getContext());
	}
}
