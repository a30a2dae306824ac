/*
 * Builds the promotion product screen and runs its loading loop. Listeners created in the init
 * methods write the package-private fields sortType, sortOrder, page and pageCount, then call
 * loadProducts, which sends one request for the current page. onRequestFinished resets the refresh
 * layout and dialog, rolls page back on failure, and either replaces the adapter's list (page 0,
 * also recomputing pageCount) or adds to it. The constructor's init order matters, because
 * initProductGrid places the grid inside the refresh layout.
 */
package com.melrovex.lingshijia.function.tehui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.PromotionProductsRequest;
import com.melrovex.lingshijia.function.tehui.flashsale.ProductAdapter;
import com.melrovex.lingshijia.function.tehui.flashsale.ProductGrid;
import com.melrovex.lingshijia.function.tehui.flashsale.TabBar;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class TehuiView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private TabBar tabBar = null;
    /**
     * Package-private so RefreshListener can reset its indicator when it refuses to load past the
     * last page.
     */
    PullToRefreshLayout refreshLayout = null;
    /**
     * Read by the scroll and back-top listeners to check or reset the scroll position.
     */
    ProductGrid productGrid = null;
    private ProductAdapter adapter = null;
    private LifecycleImageView backTopButton = null;
    /**
     * Shown by interceptDisplay and TabClickListener when a fresh load starts, and hidden in
     * onRequestFinished on every outcome.
     */
    LoadingDialog loader = null;
    /**
     * Sort key sent with each request; TabClickListener sets it to the tab index plus 1.
     */
    int sortType = 1;
    /**
     * Sort direction, 0 or 1; only the third tab toggles it.
     */
    int sortOrder = 0;
    /**
     * Zero-based index of the page last requested. Listeners raise it before loadProducts, and
     * onRequestFinished lowers it again when that load fails.
     */
    int page = 0;
    /**
     * Page total, recomputed only from a page-0 response. It stays 1 until then, so a footer pull
     * never goes past page 0 before the first answer.
     */
    int pageCount = 1;

    public TehuiView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setBackgroundColor(0xFFFFFFFF);
        initTitleBar();
        initTabBar();
        initRefreshLayout();
        initProductGrid();
        initBackTop();
        initLoader();
    }

    /**
     * Only stores the sort state and selects the matching tab; no request is sent here.
     */
    public void applySort(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        tabBar.selectTabWithState(this.sortType, this.sortOrder);
    }

    @Override
    public boolean interceptDisplay() {
        page = 0;
        pageCount = 1;
        loadProducts();
        loader.showIn(this);
        return true;
    }

    /**
     * Visibility is changed only when it differs, so the scroll listener can call this on every
     * state change.
     */
    public void setBackTopVisible(boolean visible) {
        if (visible) {
            if (backTopButton.getVisibility() != View.VISIBLE) {
                backTopButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (backTopButton.getVisibility() != View.GONE) {
                backTopButton.setVisibility(View.GONE);
            }
        }
    }

    public void loadProducts() {
        // The request is handed to the NetworkManager queue; because this view is passed as its
        // callback, the result arrives in onRequestFinished.
        PromotionProductsRequest request = new PromotionProductsRequest(this);
        request.setPage(page);
        // The page size must stay equal to the 20 used for the page-count calculation in
        // onRequestFinished.
        request.setPageSize(20);
        request.setSortType(sortType);
        request.setSortOrder(sortOrder);
        NetworkManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // Both indicators are cleared before branching, so a failed load also ends the pull
        // animation and the dialog.
        refreshLayout.resetAll();
        loader.hide2();

        if (task.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
            // Undoes the page increment of the failed load so the next footer pull asks for the
            // same page again; page 0 stays 0.
            if (page > 0) page--;
        } else if (task instanceof PromotionProductsRequest) {
            PromotionProductsRequest request = (PromotionProductsRequest) task;
            // Any code other than 1000 counts as a failure, and the server's msg is shown.
            if (request.code != 1000) {
                Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                if (page > 0) page--;
            } else {
                // Page 0 means a header refresh, tab change or display, so the list is replaced;
                // later pages go through onInfoUpdated on the existing list.
                if (page == 0) {
                    // 20 items per page; a partial last page counts as one more page
                    if (request.data.itemCount % 20 > 0) {
                        pageCount = (request.data.itemCount / 20) + 1;
                    } else {
                        pageCount = request.data.itemCount / 20;
                    }
                    adapter.setInfo2(request.data.createProductList());
                } else {
                    adapter.onInfoUpdated(request.data.createProductList());
                }
            }
        }
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("特惠马上抢");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new BackClickListener(this));
        addView(titleBar);
    }

    private void initTabBar() {
        tabBar = new TabBar(getContext());
        RelativeLayout.LayoutParams params = (LayoutParams) tabBar.getLayoutParams();
        // Pushes the tab bar 88 scaled units down, below the title bar, on top of whatever margin
        // TabBar set itself.
        params.topMargin += ScreenUtils.scaleToScreen(88);
        addView(tabBar);
        tabBar.setOnTabItemClickedListener(new TabClickListener(this));
    }

    private void initRefreshLayout() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Starts below both bars, taking each as 88 scaled units tall.
        params.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        refreshLayout.setLayoutParams(params);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void initProductGrid() {
        productGrid = new ProductGrid(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        productGrid.setLayoutParams(params);
        // Relies on initRefreshLayout having run; reloadViews is called once the grid is inside
        // the layout.
        refreshLayout.addView(productGrid);
        refreshLayout.reloadViews();

        adapter = new ProductAdapter(getContext());
        productGrid.setAdapter(adapter);
        // A blank 20-unit footer row leaves space below the last products.
        View footer = new View(getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        productGrid.addFooter(footer);
        productGrid.setOnScrollListener(new ScrollListener(this));
    }

    private void initBackTop() {
        backTopButton = new LifecycleImageView(getContext());
        // An 80-unit square pinned 26 units from the right and 130 from the bottom. It starts
        // hidden until the grid scrolls away from the top.
        RelativeLayout.LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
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

    private void initLoader() {
        loader = new LoadingDialog(getContext());
    }
}
