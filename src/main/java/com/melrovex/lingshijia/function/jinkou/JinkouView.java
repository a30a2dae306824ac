/*
 * A product list screen with a title bar, a sort tab bar, a pull-to-refresh list and a back-to-top
 * button, all built in the constructor. It requests pages of 20 products through
 * ImportBulkProductsRequest and receives the replies itself as the NetworkCallback. The
 * package-private fields sortType, sortOrder, page and pageCount are shared state: the tab,
 * refresh, scroll and back-top listeners change them and then call loadProducts. A reply for page
 * 0 replaces the list and recomputes pageCount, a later page is merged in, and a failed reply
 * rolls page back by one.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.jinkou.ui.ProductAdapter;
import com.melrovex.lingshijia.function.jinkou.ui.ProductRecyclerView;
import com.melrovex.lingshijia.function.jinkou.ui.SortTabBar;
import com.melrovex.lingshijia.function.request.ImportBulkProductsRequest;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class JinkouView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private SortTabBar tabBar = null;
    PullToRefreshLayout refreshLayout = null;
    ProductRecyclerView productRecycler = null;
    private ProductAdapter productAdapter = null;
    private LifecycleImageView backTopButton = null;
    LoadingDialog loader = null;

    /**
     * Sort key sent with each request; TabClickListener sets it to the tab index plus one, so the
     * default 1 matches the first tab.
     */
    int sortType = 1;
    /**
     * Sort direction, 0 or 1; only a third-tab tap or setSort can make it 1.
     */
    int sortOrder = 0;
    /**
     * Zero-based page of the latest request; a footer pull advances it, and a failed request moves
     * it back.
     */
    int page = 0;
    /**
     * Page total from the last page-0 reply; it starts at 1, so a footer pull before any data
     * gives page 1 >= 1 and stops without a request.
     */
    int pageCount = 1;

    public JinkouView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setBackgroundColor(Color.WHITE);
        // Order matters: the tab bar and refresh layout are offset below the title bar, and
        // initProductList adds the list into refreshLayout, so initRefreshLayout must run first.
        initTitleBar();
        initTabBar();
        initRefreshLayout();
        initProductList();
        initBackTopButton();
        initLoader();
    }

    /**
     * Stores the sort and mirrors it on the tab bar without starting a load; the next loadProducts
     * call sends these values.
     */
    public void setSort(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        tabBar.setCurrentItemWithState(this.sortType, this.sortOrder);
    }

    /**
     * Every call starts over at page 0 with pageCount 1, so the reply is treated as a fresh list,
     * and shows the loading dialog until onRequestFinished hides it.
     */
    @Override
    public boolean interceptDisplay() {
        page = 0;
        pageCount = 1;
        loadProducts();
        loader.showIn(this);
        return true;
    }

    /**
     * Visibility is set only when it differs, because ScrollListener calls this on every
     * scroll-state change.
     */
    public void setBackTopVisible(boolean visible) {
        if (visible) {
            if (backTopButton.getVisibility() != View.VISIBLE) {
                backTopButton.setVisibility(VISIBLE);
            }
        } else {
            if (backTopButton.getVisibility() != View.GONE) {
                backTopButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Queues one request for the current page, sort type and order; the result comes back in
     * onRequestFinished, so callers set page and pageCount before calling.
     */
    public void loadProducts() {
        ImportBulkProductsRequest request = new ImportBulkProductsRequest(this);
        request.setPage(page);
        // Page size 20 must match the divisor used to derive pageCount in onRequestFinished.
        request.setPageSize(20);
        request.setSortType(sortType);
        request.setSortOrder(sortOrder);
        NetworkManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // The header, the footer and the loading dialog are reset for every outcome, success or
        // failure.
        refreshLayout.resetHeaderAndFooter();
        loader.hide2();
        if (task.isNetworkException()) {
            Toast.makeText(getContext(), "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b\u54e6\uff5e", Toast.LENGTH_SHORT).show();
            // After a network error, a page advanced by a footer pull is rolled back so the next
            // pull asks for it again; page 0 stays 0.
            if (page > 0) {
                page--;
            }
        } else if (task instanceof ImportBulkProductsRequest) {
            ImportBulkProductsRequest request = (ImportBulkProductsRequest) task;
            // Code 1000 is taken as success; any other code shows the server message and rolls the
            // page back, as a network error does.
            if (request.code != 1000) {
                Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                if (page > 0) {
                    page--;
                }
            } else {
                // Page 0 replaces the adapter contents through setInfo2; later pages go through
                // onInfoChanged, which merges into the rows already shown.
                if (page == 0) {
                    // page count rounded up from the total item count
                    if ((request.data.itemCount % 20) > 0) {
                        pageCount = (request.data.itemCount / 20) + 1;
                    } else {
                        pageCount = request.data.itemCount / 20;
                    }
                    productAdapter.setInfo2(request.data.createProductList());
                } else {
                    productAdapter.onInfoChanged(request.data.createProductList());
                }
            }
        }
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("\u8fdb\u53e3\u6563\u88c5");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new BackClickListener(this));
        addView(titleBar);
    }

    private void initTabBar() {
        tabBar = new SortTabBar(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // The += adds to whatever top margin SortTabBar already set, pushing the bar down by one
        // scaled 88 row below the title bar.
        params.topMargin += ScreenUtils.scaleToScreen(88);
        addView(tabBar);
        tabBar.setOnTabItemClickedListener(new TabClickListener(this));
    }

    private void initRefreshLayout() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Two scaled 88 rows place the list below both the title bar and the tab bar.
        params.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        refreshLayout.setLayoutParams(params);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void initProductList() {
        productRecycler = new ProductRecyclerView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        productRecycler.setLayoutParams(params);
        refreshLayout.addView(productRecycler);
        refreshLayout.rebuildViews();
        productAdapter = new ProductAdapter(getContext());
        productRecycler.setAdapter(productAdapter);
        // A blank footer 20 scaled units high adds space after the last product.
        View footer = new View(getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        productRecycler.addFooter(footer);
        // The scroll listener pauses image loading during scrolls and switches the back-to-top
        // button.
        productRecycler.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * The button sits at the bottom right, 26 units from the edge and 130 from the bottom, and
     * starts GONE until ScrollListener sees a first visible position past 0.
     */
    private void initBackTopButton() {
        backTopButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = ScreenUtils.scaleToScreen(26);
        params.bottomMargin = ScreenUtils.scaleToScreen(130);
        backTopButton.setLayoutParams(params);
        addView(backTopButton);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.back_top, false);
        backTopButton.setInfo(builder);
        backTopButton.display2();
        backTopButton.setVisibility(GONE);
        backTopButton.setOnClickListener(new BackTopClickListener(this));
    }

    /**
     * A single loading dialog is reused: interceptDisplay and TabClickListener show it, and
     * onRequestFinished hides it.
     */
    private void initLoader() {
        loader = new LoadingDialog(getContext());
    }
}
