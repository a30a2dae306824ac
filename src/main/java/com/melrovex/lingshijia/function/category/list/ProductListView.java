/*
 * Shows a pageable, sortable product list for one category under a title bar, loading each page
 * over the network. First display, the sort bar and the pull-to-refresh layout all set the shared
 * sortType, sortOrder, pageNum and pageMode fields and then call loadProducts, which sends a
 * ProductListRequest. The result comes back through onRequestFinished, which reads pageMode to
 * decide whether to reset the list, finish a pull-down refresh or add the next page. The callback
 * uses whatever pageMode holds when it arrives, so pageMode must be set before each loadProducts
 * call.
 */
package com.melrovex.lingshijia.function.category.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.ProductListRequest;
import com.melrovex.lingshijia.function.category.CategoryRecyclerView;
import com.melrovex.lingshijia.function.category.ProductListAdapter2;
import com.melrovex.lingshijia.function.home2.SortBarView;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class ProductListView extends LifecycleRelativeLayout implements SortBarView.SortBarListener,PullToRefreshLayout.OnRefreshListener,TitleBar.NavigationBarBackListener,NetworkCallback {


    private TitleBar header = null;
    private PullToRefreshLayout refreshLayout = null;
    private CategoryRecyclerView productList = null;
    private SortBarView sortBar = null;
    private ProductListAdapter2 adapter = null;
    private LoadingDialog loader = null;

    private String categoryId = null;
    /**
     * Zero-based page to request next; reset to 0 by first display, sort changes and pull-down,
     * and raised by one per footer pull.
     */
    private int pageNum = 0;
    /**
     * Total pages from the last first-load or refresh response; stays -1 until one arrives, which
     * turns off the end-of-list check in loadProducts.
     */
    private int pageCount = -1;
    private boolean isImport = false;

    /**
     * Sort key sent with every request; sortOrder is only set for "price" and is left off the
     * request while null.
     */
    private String sortType = "default";
    private String sortOrder = null;
    // 1 = first load, 2 = pull-down refresh, 3 = load next page
    private int pageMode = 0;

    /**
     * Sent with every request; when true, onRequestFinished marks items as type 3 and tags them
     * with categoryTitle instead of using type 2.
     */
    private boolean isRecom = false;
    private String categoryTitle = null;




    /**
     * The loader and sort bar are built before initProductList, because that method adds the
     * already-built sortBar as a list header.
     */
    public ProductListView(Context context, String title, String categoryId,boolean isRecom,boolean isImport) {
        super(context);
        this.categoryId = categoryId;
        categoryTitle = title;
        this.isRecom = isRecom;
        this.isImport = isImport;

        initLoader();
        initLayout();
        initHeader(title);
        initSortBar();
        initProductList();
    }

    private void initLoader() {
        loader = new LoadingDialog(getContext());
    }

    private void initLayout() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    private void initHeader(String title) {
        header = new TitleBar(getContext());
        header.setBackResourceId(R.drawable.back_icon);
        header.setOnBackClickListener(this);
        header.setTitle(title);
        addView(header);
    }

    private void initSortBar() {
        sortBar = new SortBarView(getContext());
        sortBar.setListener(this);
        // Sized with list params because the sort bar becomes a list header rather than a child of
        // this layout; its height is 88 units scaled to the screen.
        AbsListView.LayoutParams sortBarParams = new AbsListView.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(88));
        sortBar.setLayoutParams(sortBarParams);
        sortBar.selectSynthesis();
    }

    private void initProductList() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the refreshable list below the title bar, which sits at the top of this
        // RelativeLayout because it is added without position rules.
        refreshLayoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);

        productList = new CategoryRecyclerView(getContext());
        refreshLayout.addView(productList);
        refreshLayout.reloadViews();
        adapter = new ProductListAdapter2(getContext());
        productList.setAdapter(adapter);

        // A 1-pixel grey divider is added as the first header, so it sits above the sort bar, and
        // both scroll with the products.
        View headView = new View(getContext());
        headView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,1));
        headView.setBackgroundColor(Color.parseColor("#d7d7d7"));
        productList.addHeader(headView);
        productList.addHeader(sortBar);


        // Blank footer that leaves 20 scaled units of space after the last item.
        View footView = new View(getContext());
        footView.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        productList.addFooter(footView);

    }

    /**
     * Each display restarts at page 0 with the default sort in first-load mode, so the loading
     * dialog shows and the response replaces the list; returns true without calling the
     * superclass.
     */
    @Override
    public boolean interceptDisplay() {
        sortType = "default";
        sortOrder = null;
        pageNum = 0;
        pageMode = 1;
        loadProducts();
        return true;
    }


    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    /**
     * Each sort choice restarts at page 0 in first-load mode so the response replaces the list;
     * price is the only sort that sends an order, "asc" here and "desc" in onPriceDown.
     */
    @Override
    public void onSynthesisSelected() {
        sortType = "default";
        sortOrder = null;
        pageNum = 0;
        pageMode = 1;
        loadProducts();
    }

    @Override
    public void onSalesSelected() {
        sortType = "sales";
        sortOrder = null;
        pageNum = 0;
        pageMode = 1;
        loadProducts();
    }

    @Override
    public void onPriceUp() {
        sortType = "price";
        sortOrder = "asc";
        pageNum = 0;
        pageMode = 1;
        loadProducts();
    }

    @Override
    public void onPriceDown() {
        sortType = "price";
        sortOrder = "desc";
        pageNum = 0;
        pageMode = 1;
        loadProducts();
    }

    /**
     * Sends one request built from the shared fields unless paging has passed the known page
     * count. Example: with pageCount 3, pages 0 to 2 exist; a footer pull at pageNum 2 raises it
     * to 3, 3 >= 3 shows the end-of-list toast, pageNum drops back to 2 and the footer resets, so
     * the next pull tries 3 again.
     */
    private void loadProducts() {
        if(pageCount != -1 && pageMode == 3 && pageNum >= pageCount){
            Toast.makeText(getContext(),"已经到底了~", Toast.LENGTH_SHORT).show();
            pageNum--;
            refreshLayout.resetFooter();
            return;
        }
        // A negative page is never requested.
        if (pageNum < 0) {
            return;
        }
        // Only first loads show the dialog; refreshes rely on the pull header or footer as their
        // indicator.
        if(pageMode == 1){
            loader.showIn(ProductListView.this);
        }
        ProductListRequest req = new ProductListRequest(this);
        req.setCategoryId(categoryId);
        req.setSortType(sortType);
        if(sortOrder != null){
            req.setSortOrder(sortOrder);
        }
        req.setPageNum(pageNum);
        req.setRecom(isRecom);
        req.setImport(isImport);
        NetworkManager.getInstance().addRequest(req);
    }


    /**
     * Success handling only proceeds for ProductListRequest results; a null product list skips the
     * tagging loop and is passed to the adapter as it is.
     */
    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // A network failure shows a toast, hides the dialog, resets the pull header or footer and
        // rolls back a next-page advance.
        if(request.isNetworkException()){
            Toast.makeText(getContext(),"网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT).show();
            loader.hide2();
            if (pageMode == 2) {
                refreshLayout.resetHeader();
            } else if (pageMode == 3) {
                pageNum--;
                refreshLayout.resetFooter();
            }
        }else {
            if (request instanceof ProductListRequest) {
                ProductListRequest result = (ProductListRequest) request;
                if (result.getmProductInfoList() != null) {
                    for (ProductInfoImpl info : result.getmProductInfoList()) {
                        // Recommended lists tag each item as type 3 with the category title; all
                        // other lists use type 2.
                        if(isRecom){
                            info.type = 3;
                            info.categoryName = categoryTitle;
                        }else {
                            info.type = 2;
                        }
                    }
                }
                // Modes 1 and 2 pass the page to setInfo2 and update pageCount, while mode 3 uses
                // onInfoUpdated and keeps the old pageCount; only mode 1 calls display2, and only
                // modes 2 and 3 reset a pull indicator.
                if (pageMode == 1) {
                    adapter.setInfo2(result.getmProductInfoList());
                    pageCount = result.getPageCount();
                    display2();
                } else if (pageMode == 2) {
                    adapter.setInfo2(result.getmProductInfoList());
                    pageCount = result.getPageCount();
                    refreshLayout.resetHeader();
                } else if (pageMode == 3) {
                    adapter.onInfoUpdated(result.getmProductInfoList());
                    refreshLayout.resetFooter();
                }
                // Hidden after every successful product response, including refreshes where the
                // dialog was never shown.
                loader.hide2();
            }
        }
    }



    /**
     * Advances before loading; loadProducts or a network failure steps pageNum back when that page
     * cannot be loaded.
     */
    @Override
    public void onFooterRefresh(View footer) {
        pageNum++;
        pageMode = 3;
        loadProducts();
    }

    /**
     * Reloads page 0 with the current sort; the adapter keeps its items until the response
     * arrives.
     */
    @Override
    public void onHeaderRefresh(View header) {
        pageNum = 0;
        pageMode = 2;
        loadProducts();
    }
}
