/*
 * Shows one category's subcategory filter and a pageable, sortable product list under a title bar.
 * Displaying the view sends two separate requests: a CategoryListRequest for the subcategory items
 * and a ProductListRequest for the first page. Both return through onRequestFinished, which tells
 * them apart by type. Sort choices, pull-down and footer pulls set the shared sortType, sortOrder,
 * pageNum and pageMode fields before calling loadProducts, and the product callback reads pageMode
 * to choose between resetting the list, finishing a refresh or adding a page. Subcategory taps go
 * to CategoryItemClickListener, which opens a separate product page.
 */
package com.melrovex.lingshijia.function.category.second;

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
import com.melrovex.lingshijia.function.request.CategoryListRequest;
import com.melrovex.lingshijia.function.request.ProductListRequest;
import com.melrovex.lingshijia.function.category.CategoryRecyclerView;
import com.melrovex.lingshijia.function.category.ProductListAdapter2;
import com.melrovex.lingshijia.function.category.TitleSectionView;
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

import java.util.ArrayList;

public class SecondCategoryView extends LifecycleRelativeLayout implements SortBarView.SortBarListener,PullToRefreshLayout.OnRefreshListener,TitleBar.NavigationBarBackListener,NetworkCallback{

    private TitleBar header = null;
    private TitleSectionView filterView = null;
    private SortBarView sortBar = null;
    private PullToRefreshLayout refreshLayout = null;
    private CategoryRecyclerView productList = null;
    private ProductListAdapter2 adapter = null;
    private LoadingDialog loader = null;

    private String categoryId = null;
    /**
     * Zero-based page to request next; reset to 0 by display, sort changes and pull-down, and
     * raised by one per footer pull.
     */
    private int pageNum = 0;
    /**
     * Stays -1 until a first-load or refresh response sets it, which turns off the end-of-list
     * check in loadProducts.
     */
    private int pageCount = -1;

    /**
     * Subcategories from the last successful category response that had any, also handed to
     * filterView.
     */
    private ArrayList<CategoryListRequest.CategoryItem> secondCategories = null;


    private String sortType = "default";
    private String sortOrder = null;
    /**
     * Sent on every product request.
     */
    private boolean isImport = false;
    // 1 = first load, 2 = pull-down refresh, 3 = load next page
    private int pageMode = 0;


    /**
     * Children are built only when categoryId is non-null. The loader, filter and sort bar are
     * built before initProductList, which adds sortBar and filterView as list headers.
     */
    public SecondCategoryView(Context context,String title,String categoryId ,final boolean isImport) {
        super(context);
        this.isImport = isImport;
        if(categoryId != null) {
            this.categoryId = categoryId;
            initLoader();
            initLayout();
            initHeader(title);
            initFilter();
            initSortBar();
            initProductList();
        }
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

    private void initFilter() {
        filterView = new TitleSectionView(getContext());
        AbsListView.LayoutParams filterParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        filterView.setLayoutParams(filterParams);
        filterView.setTitleViewText("这些东西很好吃");
        // Taps on filter items open a product page for the tapped subcategory.
        CategoryItemClickListener categoryItemClickListener = new CategoryItemClickListener(this);
        filterView.setItemClickedListener(categoryItemClickListener);
    }

    private void initSortBar() {
        sortBar = new SortBarView(getContext());
        // Sized with list params because the sort bar becomes a list header; its height is 88
        // units scaled to the screen.
        AbsListView.LayoutParams sortBarParams = new AbsListView.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(88));
        sortBar.setListener(this);
        sortBar.setLayoutParams(sortBarParams);
        sortBar.selectSynthesis();
    }

    private void initProductList() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Keeps the list below the title bar, which sits at the top of this RelativeLayout because
        // it is added without position rules.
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

        // Headers stack in the order they are added: a 1-pixel divider, then the sort bar, then
        // the subcategory filter, all scrolling with the products.
        View headView = new View(getContext());
        headView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,1));
        headView.setBackgroundColor(Color.parseColor("#d7d7d7"));
        productList.addHeader(headView);
        productList.addHeader(sortBar);
        productList.addHeader(filterView);


        // Blank footer that leaves 20 scaled units of space after the last item.
        View footView = new View(getContext());
        footView.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        productList.addFooter(footView);

    }

    /**
     * Each display fetches the subcategories again and restarts the product list at page 0 with
     * the default sort in first-load mode, which shows the loading dialog; the two callbacks are
     * handled separately.
     */
    @Override
    public boolean interceptDisplay() {
        super.interceptDisplay();
        CategoryListRequest req = new CategoryListRequest(SecondCategoryView.this);
        req.setCategoryId(categoryId);
        NetworkManager.getInstance().addRequest(req);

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
     * only the price sorts send an order, "asc" or "desc".
     */
    @Override
    public void onSynthesisSelected() {
        sortType = "default";
        pageNum = 0;
        sortOrder = null;
        pageMode = 1;
        loadProducts();
    }

    @Override
    public void onSalesSelected() {
        sortType = "sales";
        pageNum = 0;
        sortOrder = null;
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
     * Sends one product request unless paging has passed the known page count. Example: with
     * pageCount 2, a footer pull at pageNum 1 raises it to 2, 2 >= 2 shows the end-of-list toast,
     * pageNum returns to 1 and the footer resets without a request.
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
        // Only first loads show the dialog; refreshes rely on the pull header or footer.
        if(pageMode == 1){
            loader.showIn(SecondCategoryView.this);
        }
        ProductListRequest req = new ProductListRequest(this);
        req.setCategoryId(categoryId);
        req.setSortType(sortType);
        req.setImport(isImport);
        // The order parameter is left off when no order is chosen.
        if(sortOrder != null){
            req.setSortOrder(sortOrder);
        }
        req.setPageNum(pageNum);
        NetworkManager.getInstance().addRequest(req);
    }


    /**
     * Dispatches on the request type, so category and product responses can arrive through the
     * same callback in any sequence.
     */
    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // A network failure shows a toast; a failed product request also ends its loading state.
        if(request.isNetworkException()){
            Toast.makeText(getContext(),"网络不太给力呀，等会儿再试试吧~",Toast.LENGTH_SHORT).show();
            // A failed category request leaves the filter section unchanged; only product requests
            // roll back refresh or paging state and hide the dialog.
            if (request instanceof ProductListRequest) {
                if (pageMode == 2) {
                    refreshLayout.resetHeader();
                } else if (pageMode == 3) {
                    pageNum--;
                    refreshLayout.resetFooter();
                }
                loader.hide2();
            }
        }else {
            if (request instanceof CategoryListRequest) {
                CategoryListRequest result = (CategoryListRequest) request;
                secondCategories = result.getmSecondCategoryArrInfo();
                // With no subcategories the filter keeps whatever it showed before.
                if (secondCategories == null) {
                    return;
                }
                filterView.setInfo(secondCategories);
            }

            if (request instanceof ProductListRequest) {
                ProductListRequest result = (ProductListRequest) request;
                if (result.getmProductInfoList() != null) {
                    for (ProductInfoImpl info : result.getmProductInfoList()) {
                        // Every product in this view is tagged as type 2, and a null list skips
                        // the loop and goes to the adapter as it is.
                        info.type = 2;
                    }
                }
                // Modes 1 and 2 pass the page to setInfo2 and update pageCount, while mode 3 uses
                // onInfoUpdated and keeps pageCount; only mode 1 calls display2, and modes 2 and 3
                // reset their pull indicator.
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
     * Reloads page 0 with the current sort and order; the adapter keeps its items until the
     * response arrives.
     */
    @Override
    public void onHeaderRefresh(View header) {
        pageNum = 0;
        pageMode = 2;
        loadProducts();
    }
}
