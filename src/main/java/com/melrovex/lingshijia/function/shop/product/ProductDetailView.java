/*
 * Builds the product detail screen: a title bar, a list with a basic info header, a spacer and a
 * summary header, a cart bar pinned to the bottom, and a hidden shop product panel. setInfo stores
 * the product summary and passes its shop id to both cart widgets. interceptDisplay then sends a
 * detail request. onRequestFinished, called because this view is the request's NetworkCallback,
 * hands the returned detail to the list adapter and the summary header. setInfo must run before
 * interceptDisplay, because the request reads productInfo.
 */
package com.melrovex.lingshijia.function.shop.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.request.ProductDetailRequest2;
import com.melrovex.lingshijia.function.shop.product.detail.BasicInfoHeader;
import com.melrovex.lingshijia.function.shop.product.detail.ProductDetailAdapter;
import com.melrovex.lingshijia.function.shop.product.detail.ShopCartBar;
import com.melrovex.lingshijia.function.shop.product.detail.ShopProductPanel;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.widget.refresh.ListRecyclerView;
import com.melrovex.support.ui.titlebar.TitleBar;

public class ProductDetailView extends LifecycleRelativeLayout implements NetworkCallback {
	/**
	 * 标题栏
	 */
	private TitleBar titleBar = null;
	
	/**
	 * 需要展示的内容
	 */
	private com.melrovex.lingshijia.function.shop.product.detail.ProductDetailView summaryView = null;
	/**
	 * initHeaderViews gives it three headers. Its adapter receives the fetched detail in
	 * onRequestFinished.
	 */
	private ListRecyclerView contentList = null;
	private ProductDetailAdapter contentAdapter = null;
	
	/**
	 * 购物车状态栏
	 */
	private ShopCartBar cartBar = null;
	
	/**
	 * 商品列表面板
	 */
	ShopProductPanel cartPanel = null;
	
	/**
	 * 加载对话框
	 */
	private LoadingDialog loader = null;
	
	/**
	 * 当前详细信息对应的概述信息
	 */
	private ProductInfo productInfo = null;
	
	/**
	 * 产品详细信息
	 */
	private ProductDetailInfo detailInfo = null;
	
	/**
	 * The order matters. initContentList must run before initHeaderViews, which adds headers to
	 * contentList. The cart bar and panel are added after the list, so they are drawn above it.
	 */
	public ProductDetailView(Context context) {
		super(context);
		
		this.setBackgroundColor(Color.WHITE);
		
		//初始化布局
		initTitleBar();
		initContentList();
		initHeaderViews();
		initCartBar();
		initCartPanel();
		initLoader();
	}
	
	@Override
	public void setInfo(Object info) {
		// A null info is ignored and any earlier product stays in place.
		if(info == null){
			return;
		}
		
		super.setInfo(info);
		productInfo = (ProductInfo)info;
		
		//连接两个状态栏
		cartBar.setInfo(productInfo.shopId);
		// Both cart widgets are keyed by the shop id, not the product id.
		cartPanel.setInfo(productInfo.shopId);
	}
	
	/**
	 * Shows the loader and requests the full details. onRequestFinished dismisses the loader
	 * whatever the outcome. localType 102 and 103 select request types 5 and 6. Every other value
	 * falls back to 4.
	 */
	@Override
	public boolean interceptDisplay() {
		//发送请求获取详细信息
		loader.showIn(this);
		ProductDetailRequest2 request = new ProductDetailRequest2(this);
		request.setProductId(productInfo.id);
		request.setSellerId(productInfo.shopId);
		if (productInfo.localType == 102){
			request.setType(5);
		}
		else if(productInfo.localType == 103){
			request.setType(6);
		}
		else{
			request.setType(4);
		}
		
		NetworkManager.getInstance().addRequest(request);
		return true;
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask request) {
		//隐藏加载框
		loader.hide2();
		
		//根据返回信息处理
		if (request.isNetworkException()){
			// A network failure only shows a toast, and the list keeps what it showed before.
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}
		else if(request instanceof ProductDetailRequest2){
			//更新详情页信息
			ProductDetailRequest2 request2 = (ProductDetailRequest2)request;
			// Only code 1000 with non-null data updates the screen. Any other result is dropped
			// without a message, and the loader is already hidden.
			if (request2.code == 1000 && request2.data != null){
				//子模块处理
				detailInfo = request2.data;
				contentAdapter.setInfo2(detailInfo);
				// The summary header receives both the fetched detail and the original summary it
				// was opened with.
				summaryView.bindProduct(detailInfo, productInfo);
			}
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setTitle("商品详情页");
		titleBar.setOnBackClickListener(new BackClickListener(this));
		this.addView(titleBar);
	}
	
	/**
	 * 初始化内容列表
	 */
	private void initContentList(){
		//创建列表
		contentList = new ListRecyclerView(getContext());
		// The top margin of 88 units and the bottom margin of 98 units, both scaled to the screen,
		// keep the list clear of the title bar and of the 98-unit-high ShopCartBar.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			AppConstants.NONE_ID, AppConstants.NONE_ID
		);
		params.topMargin = ScreenUtils.scaleToScreen(88);
		params.bottomMargin = ScreenUtils.scaleToScreen(98);
		contentList.setLayoutParams(params);
		contentList.setBackgroundColor(Color.parseColor("#f5f5f5"));
		this.addView(contentList);
		
		//创建列表对应的适配器
		contentAdapter = new ProductDetailAdapter(getContext());
		contentList.setAdapter(contentAdapter);
	}
	
	/**
	 * 初始化列表头部视图
	 */
	private void initHeaderViews(){
		//基本信息子列表
		BasicInfoHeader infoItem = new BasicInfoHeader(getContext());
		contentList.addHeader(infoItem);

		//添加占位符
		View placeHolder = new View(getContext());
		// The spacer is a blank 20-unit-high row between the basic info header and the summary
		// header.
		RecyclerView.LayoutParams holderParams = new RecyclerView.LayoutParams(
			AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)
		);
		placeHolder.setLayoutParams(holderParams);
		contentList.addHeader(placeHolder);

		//添加商品概述子视图
		summaryView = new com.melrovex.lingshijia.function.shop.product.detail.ProductDetailView(getContext());
		
		// It is added last, so it comes after the basic info header and the spacer.
		contentList.addHeader(summaryView);
		
	}
	
	
	
	/**
	 * 初始化购物车状态栏
	 */
	private void initCartBar() {
		cartBar = new ShopCartBar(getContext());
		this.addView(cartBar);
		// A tap anywhere on the bar toggles the product panel. The bar's action label has its own
		// listener for ordering.
		cartBar.setOnClickListener(new InfoToggleClickListener(this));
	}
	
	/**
	 * 初始化商品列表面板
	 */
	private void initCartPanel() {
		cartPanel = new ShopProductPanel(getContext());
		// It starts hidden. InfoToggleClickListener shows it and reloads it.
		cartPanel.setVisibility(View.GONE);
		this.addView(cartPanel);
	}
	
	/**
	 * 初始化加载框
	 */
	private void initLoader() {
		// The dialog is created once and reused. interceptDisplay shows it and onRequestFinished
		// hides it.
		loader = new LoadingDialog(getContext());
	}
}
