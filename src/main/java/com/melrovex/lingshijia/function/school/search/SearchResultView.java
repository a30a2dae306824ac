/*
 * Search results screen, with a search bar on top and a pull-to-refresh list below backed by
 * ProxyProductSearchAdapter. The submit and refresh listeners write keyword, pageNum and pageCount
 * directly and then call requestProducts. requestProducts sends one ProductSearchRequest carrying
 * these and the school id to NetworkManager. onRequestFinished receives the reply on this view: it
 * replaces the list for page 0, appends for later pages, and steps pageNum back when a later page
 * fails.
 */
package com.melrovex.lingshijia.function.school.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.lingshijia.function.request.ProductSearchRequest;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.PullToRefreshLayout;

public class SearchResultView extends LifecycleRelativeLayout implements NetworkCallback {

	private SearchBarView searchBar=null;
	private LifecycleListView listView=null;
	public ProxyProductSearchAdapter adapter=null;
	PullToRefreshLayout refreshLayout=null;
	
	String keyword=null;
	int pageNum=0;
	/**
	 * pageNum is zero-based. Starting pageCount at 1 means load-more turns 0 into 1, finds it not
	 * below 1, and requests nothing until a first page reports its count.
	 */
	int pageCount=1;
	
	private String universityId=null;
	public SearchResultView(Context context) {
		super(context);
		initSearchBar();
		initList();
		
		// The school id is read once at construction, so a later change of the selected school
		// does not reach this view's requests. With no school selected it sends "0".
		if(AppPreferences.getSharedInstance().getSelectedSchool()!=null)
			universityId=""+AppPreferences.getSharedInstance().getSelectedSchool().id;
		else universityId="0";
	}

	public void requestProducts(){
		ProductSearchRequest request=new ProductSearchRequest(this);
		request.setKeyword(keyword);
		request.setPageNum(pageNum);
		request.setUniversityId(universityId);
		
		NetworkManager.getSharedInstance().addRequest(request);
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask task) {
		// Pull headers and footers are reset for every reply, whether it succeeded or failed.
		refreshLayout.resetAllViews();
		if(task.isNetworkException()){
			Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
			// A failed load-more returns pageNum to the last loaded page, so the next load-more
			// asks for the same page again. Page 0 stays at 0.
			if(pageNum>0)
				pageNum--;
		}else{
			if(task instanceof ProductSearchRequest){
				ProductSearchRequest request=(ProductSearchRequest) task;
				// Only code 1000 is handled as success; any other code shows the reply's msg.
				if(request.code==1000){
					if(pageNum==0){
						if(request.data.productList!=null && !request.data.productList.isEmpty()){
							// pageCount is taken only from a non-empty first page. An empty result
							// shows a toast and leaves the previous list and pageCount in place.
							pageCount=request.data.pageCount;
							adapter.setInfo2(request.data.productList);
						}else{
							Toast.makeText(getContext(), "很抱歉，没有找到相关的宝贝~", Toast.LENGTH_SHORT).show();
						}
					}else{
						// Later pages are appended as they are, because appendItems itself ignores
						// a null list.
						adapter.appendItems(request.data.productList);
					}
				}else{
					Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
					if(pageNum>0)
						pageNum--;
				}
			}
		}
	}

	private void initSearchBar(){

		searchBar=new SearchBarView(getContext(), true);
		LayoutParams params=new LayoutParams(LayoutParams.FILL_PARENT, ScreenUtils.scaleToScreen(88));
		searchBar.setLayoutParams(params);
		searchBar.setEditTextHint("搜索你想要的零食");
		searchBar.setSearchClickedListener(new SearchSubmitListener(this));
		addView(searchBar);

		// The keyboard opens as soon as the view is built, before any search has run.
		searchBar.showKeyboard();
	}

	public void initList(){
		refreshLayout=new PullToRefreshLayout(getContext());
		LayoutParams params=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A top margin of 88 equals the search bar's height, so the list starts right below it.
		params.topMargin=ScreenUtils.scaleToScreen(88);
		refreshLayout.setLayoutParams(params);
		refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		refreshLayout.setOrientation(LinearLayout.VERTICAL);
		refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
		refreshLayout.setVerticalFadingEdgeEnabled(false);

		addView(refreshLayout);

		listView=new LifecycleListView(getContext());
		refreshLayout.addView(listView);
		refreshLayout.reloadContentViews();
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		listView.setLayoutParams(params2);
		// A fully transparent selector and cache hint give tapped rows no highlight.
		ColorDrawable developGray = new ColorDrawable(0x00000000);
		listView.setSelector(developGray);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
		listView.setDividerHeight(1);

		adapter=new ProxyProductSearchAdapter(getContext());
		listView.setAdapter(adapter);
	}
}
