/*
 * Builds the text search screen and drives its requests. With no keyword it shows hot words and a
 * category grid from two requests; otherwise it runs paged product searches. The search box, hot
 * word taps, the sort bar and pull-to-refresh all set the shared fields keyWord, loadMode,
 * sortType, sortOrder and pageNum, then call loadProducts, which sends one SearchRequest.
 * onRequestFinished reads loadMode to decide whether a response replaces the list, refreshes it or
 * adds a page, and then sets loadMode back to idle.
 */
package com.melrovex.lingshijia.function.category.textsearch;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.FirstCategoryRequest;
import com.melrovex.lingshijia.function.request.HotwordsRequest;
import com.melrovex.lingshijia.function.request.SearchRequest;
import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.lingshijia.function.home2.SortBarView;
import com.melrovex.lingshijia.function.category.CategoryGridView;
import com.melrovex.lingshijia.function.category.CategoryRecyclerView;
import com.melrovex.lingshijia.function.category.ProductListAdapter2;
import com.melrovex.lingshijia.function.category.TitleSectionView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

/**
 * Acts as its own sort bar, pull-to-refresh and network listener, so all of those callbacks land
 * on the shared fields below.
 */
public class TextSearchView extends LifecycleRelativeLayout implements SortBarView.SortBarListener, PullToRefreshLayout.OnRefreshListener, NetworkCallback {
    SearchBarView searchBar = null;
    private TitleSectionView hotWordView = null;
    private CategoryGridView categoryView = null;
    /**
     * This is a sort bar placed as a list header, not a footer. Its tab callbacks come back to
     * this view, and selectSynthesis resets the visible tab when a new search starts.
     */
    SortBarView listFooterView = null;
    private PullToRefreshLayout refreshLayout = null;
    private LoadingDialog loadingView = null;
    private CategoryRecyclerView recyclerView = null;
    private ProductListAdapter2 productListAdapter = null;
    private TextView emptyTextView = null;
    /**
     * Null means no search has run yet; in that case interceptDisplay loads hot words instead of
     * products.
     */
    String keyWord = null;
    // 1: first load, 2: header refresh, 3: footer load more, 0: idle
    int loadMode = 0;
    /**
     * Only the price sorts set this, to "asc" or "desc"; when it is null the request carries no
     * sort order.
     */
    String sortOrder = null;
    String sortType = "default";
    /**
     * Zero-based page sent to the server. Footer loads raise it first and lower it again when the
     * load is refused or fails.
     */
    int pageNum = 0;
    /**
     * Page total from the last non-empty first load or header refresh. A value of -1 means
     * unknown, so loadProducts skips its end-of-list check.
     */
    private int pageCount = -1;
    // The most recent search sent; responses to older searches are ignored.
    private SearchRequest activeSearch = null;

    public TextSearchView(Context context) {
        // Order matters here: the category grid reads the hot word view's id, and the sort bar
        // must exist before initRefreshList adds it as a list header.
        super(context);
        initLoadingView();
        initRootView();
        initHotWordView();
        initCategoryView();
        initSearchBar();
        initLoadMoreView();
        initRefreshList();
        initEmptyView();
    }

    private void initLoadingView() {
        this.loadingView = new LoadingDialog(getContext());
    }

    private void initRootView() {
        setLayoutParams(new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    private void initHotWordView() {
        this.hotWordView = new TitleSectionView(getContext());
        LayoutParams hotParams = new LayoutParams(AppConstants.NONE_ID, LayoutParams.WRAP_CONTENT);
        hotParams.topMargin = ScreenUtils.scaleToScreen(88);
        this.hotWordView.setLayoutParams(hotParams);
        this.hotWordView.setTitleViewText("热门搜索");
        // Hidden until the hot words response arrives.
        this.hotWordView.setVisibility(View.GONE);
        // The category grid is placed BELOW this id, so the id must be set
        // before that rule is added.
        this.hotWordView.setId(1000);
        addView(this.hotWordView);
        this.hotWordView.setItemClickedListener(new HotWordClickListener(this));
    }

    private void initCategoryView() {
        this.categoryView = new CategoryGridView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, LayoutParams.WRAP_CONTENT);
        // This depends on initHotWordView having run first; otherwise hotWordView would still be
        // null here.
        params.addRule(RelativeLayout.BELOW, this.hotWordView.getId());
        this.categoryView.setVisibility(View.GONE);
        this.categoryView.setLayoutParams(params);
        addView(this.categoryView);
    }

    private void initSearchBar() {
        this.searchBar = new SearchBarView(getContext(), true);
        this.searchBar.setLayoutParams(new LayoutParams(-1, ScreenUtils.scaleToScreen(88)));
        this.searchBar.setEditTextHint("搜索你想要的零食");
        this.searchBar.setSearchClickedListener(new SearchBoxListener(this));
        addView(this.searchBar);
    }

    private void initLoadMoreView() {
        this.listFooterView = new SortBarView(getContext());
        this.listFooterView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
        this.listFooterView.setListener(this);
    }

    private void initRefreshList() {
        this.refreshLayout = new PullToRefreshLayout(getContext());
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        this.refreshLayout.setLayoutParams(params);
        this.refreshLayout.setOrientation(LinearLayout.VERTICAL);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(this.refreshLayout);
        this.recyclerView = new CategoryRecyclerView(getContext());
        this.refreshLayout.addView(this.recyclerView);
        this.refreshLayout.reloadViews();
        // The list stays hidden until a search returns products, and onRequestFinished then shows
        // it.
        this.refreshLayout.setVisibility(View.GONE);
        this.productListAdapter = new ProductListAdapter2(getContext());
        this.recyclerView.setAdapter(this.productListAdapter);
        View separator = new View(getContext());
        separator.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
        separator.setBackgroundColor(Color.parseColor("#d7d7d7"));
        // The headers go in order, a one-pixel divider and then the sort bar, so the sort tabs sit
        // at the top of the result list.
        this.recyclerView.addHeader(separator);
        this.recyclerView.addHeader(this.listFooterView);
        View footer = new View(getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        this.recyclerView.addFooter(footer);
        this.recyclerView.display2();
    }

    private void initEmptyView() {
        this.emptyTextView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.emptyTextView.setLayoutParams(params);
        // Pixels, because the size is already scaled to the screen.
        this.emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        this.emptyTextView.setIncludeFontPadding(false);
        this.emptyTextView.setTextColor(Color.parseColor("#999999"));
        this.emptyTextView.setSingleLine(true);
        this.emptyTextView.setGravity(Gravity.CENTER);
        this.emptyTextView.setText("没有找到相关的宝贝");
        // The empty text is shown instead of the list only when a first load returns no products.
        this.emptyTextView.setVisibility(View.GONE);
        addView(this.emptyTextView);
    }

    public void setKeyWord(String keyWord2) {
        this.keyWord = keyWord2;
    }

    @Override
    public boolean interceptDisplay() {
        super.interceptDisplay();
        if (this.keyWord == null) {
            this.loadingView.showIn(this);
            NetworkManager.getInstance().addRequest(new HotwordsRequest(this));
            NetworkManager.getInstance().addRequest(new FirstCategoryRequest(this));
        } else {
            this.searchBar.setEditTextViewText(this.keyWord);
            this.searchBar.hideKeyboard();
            this.loadMode = 1;
            this.sortType = "default";
            this.pageNum = 0;
            this.sortOrder = null;
            this.listFooterView.selectSynthesis();
            this.searchBar.hideKeyboardDelayed();
            loadProducts();
        }
        return true;
    }

    @Override
    public void onSynthesisSelected() {
        this.loadMode = 1;
        this.sortType = "default";
        this.pageNum = 0;
        this.sortOrder = null;
        loadProducts();
    }

    @Override
    public void onSalesSelected() {
        this.loadMode = 1;
        this.sortType = "sales";
        this.pageNum = 0;
        this.sortOrder = null;
        loadProducts();
    }

    @Override
    public void onPriceUp() {
        this.loadMode = 1;
        this.sortType = "price";
        this.sortOrder = "asc";
        this.pageNum = 0;
        loadProducts();
    }

    @Override
    public void onPriceDown() {
        this.loadMode = 1;
        this.sortType = "price";
        this.sortOrder = "desc";
        this.pageNum = 0;
        loadProducts();
    }

    /**
     * Sends one search for the current fields, or refuses a load-more past the last page. Example:
     * pageCount is 3 and pages 0 to 2 are shown. A pull-up makes pageNum 3, so the toast shows,
     * pageNum goes back to 2 and the footer resets without a request.
     */
    final void loadProducts() {
        if (this.pageCount != -1 && this.loadMode == 3 && this.pageNum >= this.pageCount) {
            Toast.makeText(getContext(), "已经到底了~", Toast.LENGTH_SHORT).show();
            this.pageNum--;
            this.refreshLayout.resetFooter();
        } else if (this.pageNum >= 0) {
            // Only first loads show the dialog; refresh and load-more rely on the pull-to-refresh
            // header and footer instead.
            if (this.loadMode == 1) {
                this.loadingView.showIn(this);
            }
            SearchRequest request = new SearchRequest(this);
            request.setKeyword(this.keyWord);
            request.setSortType(this.sortType);
            if (this.sortOrder != null) {
                request.setSortOrder(this.sortOrder);
            }
            request.setPageNum(this.pageNum);
            // The request is recorded before it is sent, so onRequestFinished can drop any earlier
            // search that answers late.
            this.activeSearch = request;
            NetworkManager.getInstance().addRequest(request);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask requestTask) {
        this.loadingView.hide2();
        // Only searches are checked for staleness; hot word and category responses are always
        // handled.
        if (requestTask instanceof SearchRequest && requestTask != this.activeSearch) {
            return;
        }
        if (requestTask.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
            // On a failed search, the pull control that started it is reset, and a failed
            // load-more also gives back its page. The view then returns to idle; a failed first
            // load leaves whatever is already shown.
            if (requestTask instanceof SearchRequest) {
                if (this.loadMode == 2) {
                    this.refreshLayout.resetHeader();
                } else if (this.loadMode == 3) {
                    this.pageNum--;
                    this.refreshLayout.resetFooter();
                }
                this.loadMode = 0;
            }
        } else {
            // Hot word and category responses each fill and show their own view, in whichever
            // order they arrive.
            if (requestTask instanceof HotwordsRequest) {
                this.hotWordView.setInfo(((HotwordsRequest) requestTask).getmArrStr());
                this.hotWordView.setVisibility(View.VISIBLE);
            }
            if (requestTask instanceof FirstCategoryRequest) {
                this.categoryView.setInfo(((FirstCategoryRequest) requestTask).getmFistCategoryPageDataInfo().categoryList);
                this.categoryView.setVisibility(View.VISIBLE);
            }
            if (requestTask instanceof SearchRequest) {
                // Any search result hides the hot words and the categories; 0 is View.VISIBLE.
                if (this.hotWordView.getVisibility() == 0) {
                    this.hotWordView.setVisibility(View.GONE);
                }
                if (this.categoryView.getVisibility() == 0) {
                    this.categoryView.setVisibility(View.GONE);
                }
                SearchRequest request = (SearchRequest) requestTask;
                if (request.getProductInfoList() != null) {
                    // Sets type 1 on every returned product before the adapter sees it. A null
                    // list skips this step.
                    for (ProductInfoImpl temp : request.getProductInfoList()) {
                        temp.type = 1;
                    }
                }
                if (this.loadMode == 1) {
                    // A null or empty first page swaps the list for the empty text and leaves
                    // pageCount as it was. Otherwise the list is shown again if it was GONE (8),
                    // the adapter data is replaced and pageCount is updated.
                    if (request.getProductInfoList() == null || request.getProductInfoList().isEmpty()) {
                        this.refreshLayout.setVisibility(View.GONE);
                        this.emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        if (this.refreshLayout.getVisibility() == 8) {
                            this.refreshLayout.setVisibility(View.VISIBLE);
                            this.emptyTextView.setVisibility(View.GONE);
                        }
                        this.productListAdapter.setInfo2(request.getProductInfoList());
                        this.pageCount = request.getPageCount();
                    }
                    display2();
                } else if (this.loadMode == 2) {
                    this.productListAdapter.setInfo2(request.getProductInfoList());
                    this.pageCount = request.getPageCount();
                    this.refreshLayout.resetHeader();
                } else if (this.loadMode == 3) {
                    this.productListAdapter.onInfoUpdated(request.getProductInfoList());
                    this.refreshLayout.resetFooter();
                }
                this.loadMode = 0;
                this.loadingView.hide2();
            }
        }
    }

    @Override
    public void onFooterRefresh(View pullToRefreshLayout) {
        this.loadMode = 3;
        this.pageNum++;
        loadProducts();
    }

    @Override
    public void onHeaderRefresh(View pullToRefreshListView) {
        this.loadMode = 2;
        this.pageNum = 0;
        loadProducts();
    }
}
