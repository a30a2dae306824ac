/*
 * Full-screen school picker: a title bar, with the list placed below it. interceptDisplay sends a
 * SchoolListRequest and shows the loading dialog. The location is added only when both coordinates
 * are nonzero. onRequestFinished hides the dialog, then either shows a network-error toast or
 * gives the request's mArrInfo to the adapter. setLocation has to run before display for the
 * coordinates to reach the request. The title-bar listener closes the page.
 */
package com.melrovex.lingshijia.function.school.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.SchoolListRequest;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class SelectSchoolView extends LifecycleRelativeLayout implements NetworkCallback {

	private TitleBar titleBar = null;
	private SchoolListAdapter listAdapter = null;
	private LifecycleListView listView = null;
	private LoadingDialog loadingView = null;
	private double latitude = 0;
	private double longitude = 0;
	
	public SelectSchoolView(Context context) {
		super(context);
		// The loading dialog is created first because interceptDisplay needs it. The title bar is
		// added before the list, so the list is drawn above it where they overlap.
		this.initLoadingView();
		this.initLayout();
		this.initTitleBar();
		this.initListView();
	}
	
	private void initLoadingView() {
		this.loadingView = new LoadingDialog(this.getContext());
	}
	
	@Override
	public boolean interceptDisplay() {

		SchoolListRequest req = new SchoolListRequest(this);
		// Both values must be nonzero. For example, latitude 0 with longitude 120 sends no
		// location at all.
		if (this.latitude != 0 && this.longitude != 0) {
			req.setLatitude(latitude);
			req.setLongitude(longitude);
		}
		// A new request is queued on every call, with the dialog shown each time.
		NetworkManager.getInstance().addRequest(req);
		this.loadingView.showIn(this);
		return true;
	}
	
	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	private void initLayout() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.WHITE);
	}
	
	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setOnBackClickListener(new SelectSchoolBackListener(this));
		titleBar.setTitle("选择学校");
		this.addView(titleBar);
	}
	
	private void initListView() {
		
		listView = new LifecycleListView(getContext());
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The list starts 88 scaled px from the top, leaving that band for the title bar.
		lParams.topMargin = ScreenUtils.scaleToScreen(88);
		listView.setLayoutParams(lParams);
		// A transparent ColorDrawable as selector removes the pressed-row highlight.
		ColorDrawable selector = new ColorDrawable(0);
		listView.setSelector(selector);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(new ColorDrawable(Color.parseColor("#cccccc")));
		listView.setDividerHeight(1);
		
		listAdapter = new SchoolListAdapter(getContext());
		listView.setAdapter(listAdapter);
		this.addView(listView);
	}

	@Override
	public void onRequestFinished(HttpRequestTask task) {
		// The dialog is hidden first, whatever the outcome.
		loadingView.hide2();
		if (task.isNetworkException())
			Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		else if (task instanceof SchoolListRequest) {
			// Responses of other request types are ignored. A null mArrInfo leaves the list
			// unchanged, because setInfo2 returns early.
			listAdapter.setInfo2(((SchoolListRequest)task).mArrInfo);	
		}
	}
}
