/*
 * Builds the review form for one order, with a star rating, an impression tag cloud, a box holding
 * chosen or typed tags and a submit button, and it handles the replies to both requests it causes.
 * When displayed it requests the tag list, and SubmitClickListener sends the appraisal. The
 * package's listener classes share its package-visible fields: selectedTags is kept in step with
 * tagView and tagAdapter, and loading is shown by each request and hidden in onRequestFinished.
 * setInfo must deliver the order id before submit, because it is copied into the request.
 */
package com.melrovex.lingshijia.function.orderNew.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.orderNew.comment.tag.StarRatingView;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagFlowView;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagInputContainer;
import com.melrovex.lingshijia.function.request.AppraiseRequest;
import com.melrovex.lingshijia.function.request.OrderCommentTagRequest;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentView extends LifecycleRelativeLayout implements NetworkCallback{
	private TitleBar titleBar = null;
	StarRatingView starBar = null;
	TagFlowView tagView = null;
	TagInputContainer tagAdapter = null;
	private TextView submitButton = null;
	LoadingDialog loading = null;
	
	/**
	 * Order number sent with the appraisal; it stays null if setInfo only ever got null, for
	 * example when the page's extras held no "OrderId".
	 */
	String orderId = null;
	/**
	 * Tags picked in tagView or typed into tagAdapter. Each shown add path adds only while the
	 * list holds fewer than three, and removals match entries by equals.
	 */
	ArrayList<OrderCommentTagInfo> selectedTags = null;
	
	public CommentView(Context context) {
		super(context);
		selectedTags = new ArrayList<OrderCommentTagInfo>();
		initRoot();
		initTitleBar();
		initStarBar();
		initHint();
		initTagView();
		initTagAdapter();
		initSubmitButton();
		initLoading();
	}
	
	@Override
	public void setInfo(Object obj){
		// Null is ignored and keeps any earlier order id. Any other object is cast to String, so a
		// non-String argument throws ClassCastException.
		if(obj!=null){
			super.setInfo(obj);
			orderId = (String)obj;
		}
	}
	
	private void initRoot(){
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.NONE_ID));
		setBackgroundColor(Color.parseColor("#ffffff"));
	}
	
	private void initTitleBar(){
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon); 
		titleBar.setOnBackClickListener(new TitleBackListener(this));
		titleBar.setTitle("添加评价");
		addView(titleBar);
	}
	
	private void initStarBar(){
		starBar = new StarRatingView(getContext());
		// Before scaling, the star row starts 100 down and is 64 high, so it ends at 164 and
		// leaves room for the hint placed at 188.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(64));
		params.topMargin = ScreenUtils.scaleToScreen(100);
		starBar.setLayoutParams(params);
		starBar.setStarsLevel(5);
		addView(starBar);
	}
	
	private void initHint(){
		TextView tv = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.scaleToScreen(188);
		params.leftMargin = ScreenUtils.scaleToScreen(30);
		tv.setLayoutParams(params);
		tv.setIncludeFontPadding(false);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(30));
		tv.setText("对Ta的印象");
		tv.setPadding(0, 0, 0, 0);
		addView(tv);
	}
	
	private void initTagView(){
		tagView = new TagFlowView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.scaleToScreen(246);
		tagView.setLayoutParams(params);
		// Id 1000 is the anchor for initTagAdapter's BELOW rule, so the container sits under the
		// cloud at whatever height the cloud wraps to.
		tagView.setId(1000);
		tagView.setOnTagClickListener(new TagSelectListener(this));
		addView(tagView);
	}
	
	private void initTagAdapter(){
		tagAdapter = new TagInputContainer(getContext());
		// Reuses and casts the params the container already carries, so TagInputContainer must set
		// RelativeLayout.LayoutParams in its own constructor or this line fails.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tagAdapter.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, 1000);
		params.topMargin = ScreenUtils.scaleToScreen(30);
		params.leftMargin = ScreenUtils.scaleToScreen(28);
		params.rightMargin = ScreenUtils.scaleToScreen(28);
		tagAdapter.setLayoutParams(params); 
		// Id 1001 anchors the submit button's BELOW rule.
		tagAdapter.setId(1001);
		addView(tagAdapter);
		tagAdapter.setListener(new TagAdapterListener(this));
	}
	
	public void initSubmitButton(){
		submitButton = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(88));
		params.leftMargin = ScreenUtils.scaleToScreen(35);
		params.rightMargin = ScreenUtils.scaleToScreen(35);
		params.topMargin = ScreenUtils.scaleToScreen(50);
		params.addRule(RelativeLayout.BELOW, 1001);
		submitButton.setLayoutParams(params);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
		submitButton.setTextColor(Color.WHITE);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setText("提交评价");
		submitButton.setBackgroundResource(R.drawable.tag_red_shape);
		addView(submitButton);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	
	private void initLoading(){
		loading = new LoadingDialog(getContext());
	}
	
	@Override
	public boolean interceptDisplay() {
		// load the available impression tags when the view is shown
		OrderCommentTagRequest request = new OrderCommentTagRequest(this);
		NetworkManager.getInstance().addRequest(request);
		// The loading dialog stays up until onRequestFinished hides it.
		loading.showIn(this);
		// Each call queues a fresh tag request and shows the dialog again.
		return true;
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask task) {
		// Hides the shared dialog for every finished task, whether it failed or not, because the
		// tag load and the submit both show it.
		loading.hide2();
		if(task.isNetworkException()){
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		}else{
			if(task instanceof OrderCommentTagRequest){
				OrderCommentTagRequest request = (OrderCommentTagRequest)task;
				// The tag list counts code 1000 as success, while the appraisal below checks for
				// 200. Any other code shows the server's msg.
				if(request.code == 1000){
					tagView.setInfo(request.data);
				}else{
					Toast.makeText(getContext(),request.msg,Toast.LENGTH_SHORT).show();
				}
			}
			
			if(task instanceof AppraiseRequest){
				AppraiseRequest request = (AppraiseRequest)task;
				// The server's message is shown whatever the code.
				Toast.makeText(getContext(),request.msg,Toast.LENGTH_SHORT).show();
				if(request.code == 200){
					// Writes the new state back into the cached order, if there is one, so the other
					// pages read it after the refresh.
					OrderInfo order = OrderManager.getInstance().findOrderById(orderId);
					if (order != null) {
						// Sets state to 6 directly on the cached object and then upserts it.
						order.state = 6;
						OrderManager.getInstance().upsertOrder(order);
					}
					
					// The same map, with "refresh" set to true, goes by name to the order detail
					// page and the order list page before this page is finished.
					HashMap<String,Object> refresh = new HashMap<String, Object>();
					refresh.put("refresh", true);
					PageManager.getSharedInstance().dispatchParams("OrderDetailPageNew", refresh);
					PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", refresh);
					PageManager.getSharedInstance().finishTopAutoPage();
				}
			}
		}
	}
}
