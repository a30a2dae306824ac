/*
 * Builds the logistics detail screen in code and loads its content from the network. The
 * constructor stacks a title bar, a dark summary band, a divider line and a list, all as children
 * of this relative layout and placed only by scaled top margins. interceptDisplay sends an
 * ExpressTrackingRequest for orderId with this view as its callback, then shows a loading dialog.
 * onRequestFinished hides the dialog and then either fills the summary band and the list adapter
 * or shows a toast. setOrderId must come before display so that the request carries an order
 * number.
 */
package com.melrovex.lingshijia.function.wuliu.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.ExpressTrackingRequest;
import com.melrovex.lingshijia.function.wuliu.views.WuLiuHeaderView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class WuLiuDetailView extends LifecycleRelativeLayout implements NetworkCallback{
	private TitleBar titleBar  = null;
	private LoadingDialog loadingView = null;
	private WuLiuHeaderView summaryView = null;
	private LifecycleListView listView = null;
	private WuLiuTrackAdapter adapter = null;
	private String orderId = null;
	
	public WuLiuDetailView(Context context) {
		// Children are added in this order, so where they overlap in the relative layout, later
		// ones draw over earlier ones.
		super(context);
		initRoot();
		initLoading();
		initTitleBar();
		initSummary();
		// The summary band spans scaled 88 to 258 (88 + 170). The divider is placed at 280 and the
		// list at 281, so the list starts one scaled unit below the divider line.
		addDivider(280);
		initList();
		
	}
	@Override
	public boolean interceptDisplay() {
		ExpressTrackingRequest request = new ExpressTrackingRequest(this);
		request.setOrderNum(orderId);
		// getLoginUser is dereferenced directly, so a logged-in user is a precondition for showing
		// this view.
		request.setToken(UserManager.getLoginUser().userToken);
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
		// The dialog stays up until onRequestFinished dismisses it.
		loadingView.showIn(this);
		return true;
	}
	private void initLoading(){
		loadingView = new LoadingDialog(getContext());
	}
	private void initRoot(){
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.parseColor("#f5f5f5"));
	}
	private void initTitleBar(){
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setTitle("物流详情");
		addView(titleBar);
	}
	private void initSummary(){
		summaryView = new WuLiuHeaderView(getContext());
		// The band is scaled 170 high and starts at scaled 88 from the top of this layout.
		LayoutParams la = new LayoutParams(LayoutParams.MATCH_PARENT,ScreenUtils.scaleToScreen(170));
		la.topMargin = ScreenUtils.scaleToScreen(88);
		summaryView.setLayoutParams(la);
		addView(summaryView);
	}
	private void initList(){
		listView = new LifecycleListView(getContext());
		LayoutParams la = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		la.topMargin = ScreenUtils.scaleToScreen(281);
		listView.setLayoutParams(la);
		listView.setBackgroundColor(Color.WHITE);
		// A transparent selector and cache hint, with zero divider height, leave each row to draw
		// its own look; WuLiuItemView draws its own top divider.
		ColorDrawable drable = new ColorDrawable(Color.TRANSPARENT);
		listView.setSelector(drable);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDividerHeight(0);
		//header view
		TextView trackText = new TextView(getContext());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(89));
		trackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		trackText.setTextColor(Color.parseColor("#000000"));
		trackText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		trackText.setPadding(ScreenUtils.scaleToScreen(22), 0, 0, 0);
		trackText.setLayoutParams(lp);
		trackText.setIncludeFontPadding(false);
		trackText.setText("物流跟踪");
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(trackText);
		TextView footText = new TextView(getContext());
		AbsListView.LayoutParams lpFoot = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(89));
		footText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		footText.setTextColor(Color.parseColor("#999999"));
		footText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		footText.setPadding(ScreenUtils.scaleToScreen(25), 0, 0, 0);
		footText.setLayoutParams(lpFoot);
		footText.setBackgroundColor(Color.parseColor("#f5f5f5"));
		SpannableString str = new SpannableString("物流跟踪数据由快递100提供");
		// The bold range is found by searching for the literal, so both strings must be edited
		// together. Here the search gives index 7 and length 5, which makes the span 7 to 12. A
		// missing substring would give -1 and an invalid span.
		int index = str.toString().indexOf("快递100");
		str.setSpan(new StyleSpan(Typeface.BOLD), index, index + "快递100".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		footText.setText(str);
		listView.addFooterView(footText);
		
		adapter = new WuLiuTrackAdapter(getContext());
		listView.setAdapter(adapter);
		addView(listView);
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * The line is 1 raw pixel high, while its top margin is scaled.
	 */
	private void addDivider(int topMargin) {
		View divider = new View(getContext());
		LayoutParams la = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		la.topMargin = ScreenUtils.scaleToScreen(topMargin);
		divider.setLayoutParams(la);
		divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
		addView(divider);
	}
	@Override
	public void onRequestFinished(HttpRequestTask task) {
		// The dialog is hidden first so that it goes away on every outcome, including network
		// errors and server errors.
		loadingView.hide2();
		if(task.isNetworkException()){
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}else{
			if(task instanceof ExpressTrackingRequest){
				ExpressTrackingRequest req = (ExpressTrackingRequest) task;
				// Calling equals on the literal means a null code goes to the error branch instead
				// of throwing.
				if("200".equals(req.code)){
					// These setters fill the summary band's logo, name, waybill number and state
					// from the response.
					summaryView.setWuLiuLogoImageUrl(req.comIcon);
					summaryView.setWuLiuNameText(req.company);
					summaryView.setWuLiuIdText(req.codenumber);
					summaryView.setWuLiuStateText(req.state);
					// setInfo2 ignores a null list, so the list keeps any rows it already had.
					adapter.setInfo2(req.infoList);
				}else{
					// For any non-"200" code, the server's message is shown and the list is left
					// unchanged.
					Toast.makeText(getContext(), req.msg, Toast.LENGTH_SHORT).show();
					return;
				}
					
			}
		}
	}
	
}
