/*
 * Shows the current user's favourite products as a paged, pull-to-refresh list under a title bar,
 * with an empty message, a scroll-to-top button and a login notice for guests. interceptDisplay,
 * reloadAll, reloadProducts and the pull gestures in RefreshListener all set pageNum and pageCount
 * and then call loadNextPage. loadNextPage sends one FavoriteListRequest at a time, guarded by
 * isLoading. onRequestFinished clears that flag, then either replaces the list for page 0 or
 * passes later pages on, rolling pageNum back on failure.
 */
package com.melrovex.lingshijia.function.collect;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.FavoriteListRequest;
import com.melrovex.lingshijia.function.category.CuxiaoRowView;
import com.melrovex.lingshijia.function.category.ProductListAdapter;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

public class CollectView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    /**
     * This field, productList and scrollTopButton are package-private so that RefreshListener and
     * ScrollTopClickListener can reach them.
     */
    PullToRefreshLayout refreshLayout = null;
    CuxiaoRowView productList = null;
    private ProductListAdapter productAdapter = null;
    LifecycleImageView scrollTopButton = null;
    private LoadingDialog loadingView = null;
    private NotifyView notifyView = null;
    private EmptyView emptyView = null;
    /**
     * Zero-based page currently requested. pageCount is the total reported with page 0 and serves
     * as the stop point for loading more.
     */
    int pageNum = 0;
    int pageCount = 0;
    /**
     * True from the moment a request is sent until its response arrives, so a second load is
     * refused rather than queued.
     */
    private boolean isLoading = false;

    public CollectView(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.bottomMargin = ScreenUtils.scaleToScreen(95);
        setLayoutParams(params);
        // Order matters here: initProductList and initNotifyView both use refreshLayout, so
        // initRefreshLayout must run first.
        initTitleBar();
        initRefreshLayout();
        initProductList();
        initScrollTopButton();
        initLoadingView();
        initEmptyView();
        initNotifyView();
    }

    @Override
    public boolean interceptDisplay() {
        // Setting pageCount to 1 lets the first page pass the end check in loadNextPage before the
        // real total is known.
        this.pageNum = 0;
        this.pageCount = 1;
        loadNextPage();
        showLoading(true);
        return true;
    }

    final boolean loadNextPage() {
        // Returns false without sending a request when one is already in flight or pageNum has
        // reached pageCount; RefreshListener uses that result to undo its page step. Example:
        // pageCount is 2 and page 1 is loaded. A pull-up asks for page 2, and since 2 >= 2 the
        // toast shows and nothing is sent.
        if (this.isLoading) {
            return false;
        }
        if (this.pageNum >= this.pageCount) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "已经拉到底了～", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.isLoading = true;
        FavoriteListRequest request = new FavoriteListRequest(this);
        request.setUserId(UserManager.getCurrentUserId());
        request.setPage(this.pageNum);
        NetworkManager.getInstance().addRequest(request);
        return true;
    }

    /**
     * This is the same reset as reloadProducts, but it also re-checks login state for the notice.
     * If a request is still in flight, the counters reset but no new request is sent.
     */
    public void reloadAll() {
        this.pageNum = 0;
        this.pageCount = 1;
        loadNextPage();
        refreshNotifyLayout();
        showLoading(true);
    }

    public void reloadProducts() {
        this.pageNum = 0;
        this.pageCount = 1;
        loadNextPage();
        showLoading(true);
    }

    @Override
    public void onRequestFinished(HttpRequestTask requestTask) {
        // This cleanup runs for every response, so both pull controls are reset whichever one
        // started the load.
        this.isLoading = false;
        showLoading(false);
        this.refreshLayout.resetHeader();
        this.refreshLayout.resetFooter();
        if (requestTask.isNetworkException()) {
            // Failures on page 0 show the empty view; on later pages the loaded list stays and the
            // page goes back.
            if (this.pageNum == 0) {
                showEmpty(true);
            }
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
            if (this.pageNum > 0) {
                this.pageNum--;
            }
            return;
        }
        FavoriteListRequest request = (FavoriteListRequest) requestTask;
        // A code other than "1000" is handled like a network failure, while a null code carries on
        // as success.
        if (request.code != null && !request.code.equals("1000")) {
            if (this.pageNum == 0) {
                showEmpty(true);
            }
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
            if (this.pageNum > 0) {
                this.pageNum--;
            }
        } else if (request.data == null) {
            if (this.pageNum == 0) {
                showEmpty(true);
            }
        } else if (this.pageNum == 0) {
            this.pageCount = request.data.pageCount;
            if (request.data.productList == null || request.data.productList.isEmpty()) {
                showEmpty(true);
            } else {
                showEmpty(false);
            }
            this.productList.setInfo(request.data.productList);
            display2();
        } else {
            this.productList.setAdapterInfo(request.data.productList);
        }
    }

    private void initTitleBar() {
        this.titleBar = new TitleBar(getContext());
        this.titleBar.setTitle("收藏");
        this.titleBar.setBackResourceId(R.drawable.back_icon);
        this.titleBar.setOnBackClickListener(new BackClickListener(this));
        addView(this.titleBar);
    }

    private void initRefreshLayout() {
        this.refreshLayout = new PullToRefreshLayout(getContext());
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.refreshLayout.setLayoutParams(params);
        this.refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.refreshLayout.setOrientation(LinearLayout.VERTICAL);
        this.refreshLayout.setVerticalFadingEdgeEnabled(false);
        // Pull gestures go to RefreshListener, which changes this view's page fields directly.
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        addView(this.refreshLayout);
    }

    private void initProductList() {
        this.productList = new CuxiaoRowView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.productList.setLayoutParams(params);
        this.refreshLayout.addView(this.productList);
        this.productAdapter = new ProductListAdapter(getContext());
        this.productList.setAdapter(this.productAdapter);
        View footer = new View(getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        this.productList.addFooter(footer);
        this.refreshLayout.reloadViews();
    }

    private void initScrollTopButton() {
        this.scrollTopButton = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(62), ScreenUtils.scaleToScreen(62));
        // The button is pinned to the bottom-right corner and stays hidden until
        // showScrollTopButton is called with true.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.bottomMargin = ScreenUtils.scaleToScreen(90);
        params.rightMargin = ScreenUtils.scaleToScreen(35);
        this.scrollTopButton.setLayoutParams(params);
        this.scrollTopButton.setOnClickListener(new ScrollTopClickListener(this));
        this.scrollTopButton.setVisibility(View.GONE);
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.scroll_to_top_button, false);
        this.scrollTopButton.setInfo(url);
        this.scrollTopButton.display2();
        addView(this.scrollTopButton);
    }

    private void initLoadingView() {
        this.loadingView = new LoadingDialog(getContext());
    }

    private void initEmptyView() {
        this.emptyView = new EmptyView(getContext());
        // The empty view covers the same area as the list below the title bar and is added after
        // it, so it is drawn on top when visible.
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.emptyView.setLayoutParams(params);
        this.emptyView.setVisibility(View.GONE);
        addView(this.emptyView);
    }

    private void initNotifyView() {
        this.notifyView = new NotifyView(getContext());
        // This runs once at construction; reloadAll runs it again so the notice follows login
        // changes.
        refreshNotifyLayout();
    }

    // Shows the login notice below the title bar only while no user is logged in
    private void refreshNotifyLayout() {
        if (UserManager.isLoggedIn()) {
            // The getParent checks keep the notice from being removed or added twice, since adding
            // a view that already has a parent throws.
            if (this.notifyView.getParent() != null) {
                removeView(this.notifyView);
            }
            LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
            params.topMargin = ScreenUtils.scaleToScreen(88);
            this.refreshLayout.setLayoutParams(params);
            return;
        }
        if (this.notifyView.getParent() == null) {
            addView(this.notifyView);
        }
        LayoutParams params2 = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // NotifyView is one bar high and sits one bar down, so the list starts two bar heights
        // down; for example, at 176 if a bar scales to 88.
        params2.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        this.refreshLayout.setLayoutParams(params2);
    }

    public void showLoading(boolean loading) {
        if (loading) {
            this.loadingView.showIn(this);
        } else {
            this.loadingView.hide2();
        }
    }

    public void showEmpty(boolean show) {
        if (show) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    public void showScrollTopButton(boolean show) {
        if (show) {
            // Visibility is set only when it actually changes; 0 is View.VISIBLE and 8 is
            // View.GONE.
            if (this.scrollTopButton.getVisibility() != 0) {
                this.scrollTopButton.setVisibility(View.VISIBLE);
            }
        } else if (this.scrollTopButton.getVisibility() != 8) {
            this.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
