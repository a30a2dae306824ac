/*
 * Builds the TunhuoView screen from a title bar, a sort TabBar, a pull-to-refresh product grid, a
 * floating back-to-top button and a loading dialog, stacked by top margins. sortType, sortOrder,
 * page and pageCount are state shared with the tab, pull and scroll listeners in this package,
 * which edit it before calling requestProducts. requestProducts sends a StockpileProductsRequest
 * for 20 items per page. onRequestFinished resets the indicators and rolls page back on failure.
 * On success it replaces the grid for page 0, computing pageCount, or hands later pages to the
 * adapter.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.StockpileProductsRequest;
import com.melrovex.lingshijia.function.tunhuo.listener.ProductAdapter;
import com.melrovex.lingshijia.function.tunhuo.listener.StockpileGrid;
import com.melrovex.lingshijia.function.tunhuo.listener.TabBar;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

public class TunhuoView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private TabBar categoryTabs = null;
    PullToRefreshLayout refreshLayout = null;
    StockpileGrid productGridView = null;
    private ProductAdapter productAdapter = null;
    private LifecycleImageView backToTopButton = null;
    LoadingDialog loader = null;

    /**
     * Sort key sent with every request; the tab listener sets it to the clicked tab index plus 1.
     */
    int sortType = 1;
    /**
     * Either 0 or 1 as set by the tab listener; repeat clicks on the third tab toggle it.
     */
    int sortOrder = 0;
    int page = 0;
    /**
     * Starts at 1 so that page 0 can load before the first response sets the real count.
     */
    int pageCount = 1;

    public TunhuoView(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setBackgroundColor(Color.WHITE);

        initTitleBar();
        initTabs();
        initRefreshLayout();
        initProductList();
        initBackToTop();
        initLoader();
    }

    /**
     * Sets the sort and marks the matching tab without sending a request; the request from
     * interceptDisplay then uses these values.
     */
    public void setSort(int sortTy, int sortOr)

    {
        sortType = sortTy;
        sortOrder = sortOr;

        categoryTabs.selectTab(sortType, sortOrder);
    }

    @Override
    public boolean interceptDisplay() {
        // Each display reloads page 0 with the current sort and shows the loading dialog.
        page = 0;
        pageCount = 1;
        requestProducts();
        loader.showIn(this);

        return true;
    }

    public void setBackToTopVisible(boolean visible) {
        // Visibility is set only when it actually changes, because the scroll listener calls this
        // on every scroll-state change.
        if (visible) {
            if (backToTopButton.getVisibility() != View.VISIBLE)
                backToTopButton.setVisibility(View.VISIBLE);
        } else {
            if (backToTopButton.getVisibility() != View.GONE)
                backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * page, sortType and sortOrder are read when this runs, so callers set them first; the page
     * size is fixed at 20.
     */
    public void requestProducts() {
        StockpileProductsRequest getAllProductsRequest = new StockpileProductsRequest(this);
        getAllProductsRequest.setPage(page);
        getAllProductsRequest.setPageSize(20);
        getAllProductsRequest.setSortType(sortType);
        getAllProductsRequest.setSortOrder(sortOrder);
        NetworkManager.getInstance().addRequest(getAllProductsRequest);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // The refresh layout and loading dialog are reset before any outcome is handled.
        refreshLayout.resetAll();
        loader.hide2();

        if (task.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
            // A failed load-more steps page back so that a retry asks for the same page.
            if (page > 0)
                page--;
        } else {
            if (task instanceof StockpileProductsRequest) {
                StockpileProductsRequest productsRequest = (StockpileProductsRequest) task;
                // Any code other than 1000 shows the server's msg and rolls page back, the same as
                // a network failure.
                if (productsRequest.code != 1000) {
                    Toast.makeText(getContext(), productsRequest.msg, Toast.LENGTH_SHORT).show();
                    if (page > 0)
                        page--;
                } else {
                    if (page == 0) {
                        // pageCount is itemCount divided by 20, rounded up. For example, 45 items
                        // give 2 + 1 = 3 pages, 40 give 2 and 0 give 0.
                        if (productsRequest.data.itemCount % 20 > 0)
                            pageCount = (productsRequest.data.itemCount / 20) + 1;
                        else
                            pageCount = productsRequest.data.itemCount / 20;
                        // Page 0 replaces the grid contents through setInfo2; later pages go to
                        // onInfoUpdated instead.
                        productAdapter.setInfo2(productsRequest.data.createProductList());
                    } else
                        productAdapter.onInfoUpdated(productsRequest.data.createProductList());
                }
            }
        }
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("囤货必选");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new TunhuoBackClickListener(this));
        addView(titleBar);
    }

    private void initTabs() {
        categoryTabs = new TabBar(getContext());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryTabs.getLayoutParams();
        // The cast requires TabBar to have already set RelativeLayout.LayoutParams. Its existing
        // top margin grows by 88 scaled units.
        layoutParams.topMargin += ScreenUtils.scaleToScreen(88);

        addView(categoryTabs);

        categoryTabs.setOnTabItemClickedListener(new TunhuoTabClickListener(this));
    }

    private void initRefreshLayout() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Twice the 88-unit step matches one step for the title bar plus the one added to the tab
        // bar's margin.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        refreshLayout.setLayoutParams(layoutParams);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);

        refreshLayout.setOnRefreshListener(new TunhuoLoadMoreListener(this));
    }

    private void initProductList() {
        productGridView = new StockpileGrid(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID);
        productGridView.setLayoutParams(layoutParams);
        refreshLayout.addView(productGridView);
        refreshLayout.reloadViews();

        productAdapter = new ProductAdapter(getContext());

        productGridView.setAdapter(productAdapter);
        View v = new View(getContext());
        v.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        // A blank 20-unit footer leaves room under the last row.
        productGridView.addFooter(v);

        productGridView.setOnScrollListener(new TunhuoScrollListener(this));
    }

    private void initBackToTop() {
        backToTopButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(26);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(130);
        backToTopButton.setLayoutParams(layoutParams);
        addView(backToTopButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.back_top, false);

        backToTopButton.setInfo(imageUrlBuilder);
        backToTopButton.display2();
        // The button starts GONE; TunhuoScrollListener shows it once the first visible position is
        // past 0, and tapping it hides it again.
        backToTopButton.setVisibility(View.GONE);

        backToTopButton.setOnClickListener(new TunhuoBackToTopClickListener(this));
    }

    private void initLoader()
    {
        loader = new LoadingDialog(getContext());
    }
}
