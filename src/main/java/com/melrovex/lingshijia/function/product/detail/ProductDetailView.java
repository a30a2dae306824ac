/*
 * Builds and drives the product detail screen. It is a vertical column of title bar, tab bar and
 * view pager, plus a report list that can be inserted under the title bar and a quantity picker
 * added hidden on top. Each detail request picks its endpoint by trade type and shows a loading
 * dialog. onRequestFinished hides the dialog and feeds the returned product into the pager, picker
 * and report list. For a stock check, it moves to order creation when stock remains and refetches
 * the details otherwise. The page and the package-private listeners call in through setLoading,
 * toggleNotifyView, applyTypeForProduct, refreshPage and checkStore.
 */
package com.melrovex.lingshijia.function.product.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.product.detail.view.DividerListView;
import com.melrovex.lingshijia.function.product.detail.view.LabelAdapter;
import com.melrovex.lingshijia.function.product.detail.view.ProductDetailContainer;
import com.melrovex.lingshijia.function.product.detail.view.QuantityPickerView;
import com.melrovex.lingshijia.function.product.detail.view.TabBarView;
import com.melrovex.lingshijia.function.request.GoodsStockRequest;
import com.melrovex.lingshijia.function.request.ProductDetailRequest;
import com.melrovex.lingshijia.function.request.SeckillDetailRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.paging.LifecycleLinearLayout;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;

public class ProductDetailView extends LifecycleRelativeLayout implements NetworkCallback {
    private LifecycleLinearLayout rootLayout = null;
    private TitleBar titleBar = null;
    /**
     * Package-private so PageChangeListener can mirror the pager's selection onto it.
     */
    TabBarView tabBar = null;
    /**
     * Package-private so TabSelectListener can move pages when a tab is tapped.
     */
    LifecycleViewPager viewPager = null;
    private ProductDetailContainer pagerAdapter = null;
    private LoadingDialog loadingView = null;
    private DividerListView listView = null;
    private LabelAdapter listAdapter = null;
    private QuantityPickerView bottomBar = null;
    private String pageTag = null;
    private int pageId = 0;
    private int tradeType = 0;
    private String productId = null;
    /**
     * Set by the last successful detail response and null until one arrives. ShareClickListener
     * and checkStore both read it.
     */
    ProductDetailInfo productInfo = null;
    /**
     * Whether the report list is meant to be in rootLayout; it is compared against each requested
     * state.
     */
    private boolean notifyShown = false;
    /**
     * Time of the last accepted toggle. It starts at 0, so the first toggle is never throttled.
     */
    private long lastToggleTime = 0L;

    public ProductDetailView(Context context, String tag, int id, int requestTradeType) {
        super(context);
        this.pageTag = tag;
        this.pageId = id;
        this.tradeType = requestTradeType;
        this.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        // Order matters: rootLayout must exist before the title bar, tab bar and pager add
        // themselves to it, so the column reads title, tabs, pager. The list view is created but
        // not added.
        this.initRootLayout();
        this.initTitleBar();
        this.initListView();
        this.initTabBar();
        this.initViewPager();
        this.initLoadingView();
        // The bottom bar is added to this layout rather than the column, and after rootLayout, so
        // it is drawn over the column.
        this.initBottomBar();
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_item_show", null, false);
    }

    private void initRootLayout() {
        this.rootLayout = new LifecycleLinearLayout(this.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.rootLayout.setLayoutParams(params);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(this.rootLayout);
    }

    private void initTitleBar() {
        this.titleBar = new TitleBar(this.getContext());
        this.titleBar.setBackResourceId(R.drawable.back_icon);
        this.titleBar.setTitle("商品详情");
        // Trade type 1 gets no share icon, though the right-click listener below is still
        // installed.
        if (this.tradeType != 1) {
            this.titleBar.setRightResourceId(R.drawable.navigation_share_icon);
        }

        this.titleBar.setOnBackClickListener(new BackClickListener(this));
        this.titleBar.setOnRightClickListener(new ShareClickListener(this));
        this.rootLayout.addView(this.titleBar);
    }

    private void initListView() {
        // Created here but inserted into the column only by toggleNotifyView.
        this.listView = new DividerListView(this.getContext());
        this.listAdapter = new LabelAdapter(this.getContext());
        this.listView.setAdapter(this.listAdapter);
    }

    private void initTabBar() {
        this.tabBar = new TabBarView(this.getContext());
        this.tabBar.setListener(new TabSelectListener(this));
        this.rootLayout.addView(this.tabBar);
    }

    private void initViewPager() {
        this.viewPager = new LifecycleViewPager(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        this.viewPager.setLayoutParams(params);
        this.rootLayout.addView(this.viewPager);
        this.pagerAdapter = new ProductDetailContainer(this.getContext(), this.pageTag, this.pageId, this.tradeType);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initLoadingView() {
        this.loadingView = new LoadingDialog(this.getContext());
    }

    public void initBottomBar() {
        this.bottomBar = new QuantityPickerView(this.getContext());
        this.addView(this.bottomBar);
        this.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void setInfo(Object info) {
        // A null argument is ignored and the previous id stays. Any non-String argument throws
        // ClassCastException.
        if (info != null) {
            super.setInfo(info);
            this.productId = (String) info;
        }

    }

    public void applyTypeForProduct(int type, String productId) {
        // Applies only to the product this view shows, so messages for another id are dropped.
        if (productId != null && this.productId != null && productId.equals(this.productId)) {
            this.bottomBar.setType(type);
        }

    }

    public void setLoading(boolean loading) {
        if (loading) {
            this.loadingView.showIn(this);
        } else {
            this.loadingView.hide2();
        }

    }

    public void refreshPage() {
        this.requestProductDetail();
    }

    public void checkStore() {
        GoodsStockRequest request = new GoodsStockRequest(this);
        // Requires productInfo from a finished detail request; before one arrives this dereference
        // throws NullPointerException.
        request.setData(this.productInfo.id);
        request.setTradeType(this.productInfo.tradeType);
        NetworkManager.getSharedInstance().addRequest(request);
        this.setLoading(true);
    }

    @Override
    public boolean interceptDisplay() {
        this.requestProductDetail();
        return true;
    }

    // Trade type 1 loads the seckill details, trade type 3 the regular product details.
    private void requestProductDetail() {
        // Any trade type other than 1 or 3 sends no request.
        if (this.tradeType == 1) {
            SeckillDetailRequest request = new SeckillDetailRequest(this);
            request.setId(this.productId);
            NetworkManager.getSharedInstance().addRequest(request);
        } else if (this.tradeType == 3) {
            ProductDetailRequest request1 = new ProductDetailRequest(this);
            request1.setUserId(UserManager.getCurrentUserId());
            request1.setProductId(this.productId);
            NetworkManager.getSharedInstance().addRequest(request1);
        }

        // onRequestFinished hides the dialog again for every response, including network failures.
        this.setLoading(true);
    }

    // Changes are ignored within one second of the previous change.
    public boolean toggleNotifyView(boolean hided) {
        boolean changed = false;
        long newTime = System.currentTimeMillis();
        // hided is the state to enter: true shows the list and false hides it. A call is accepted
        // only if at least 1000 ms have passed since the last accepted one and the state differs.
        // For example, a show at t=5000 followed by a hide at t=5600 is dropped and returns false,
        // while a hide at t=6000 succeeds.
        if (newTime - this.lastToggleTime >= 1000L && this.notifyShown != hided) {
            this.notifyShown = hided;
            this.lastToggleTime = newTime;
            if (this.notifyShown) {
                if (this.listView.getParent() == null) {
                    // Index 1 places the list directly under the title bar and above the tab bar.
                    // The parent check keeps it from being added twice.
                    this.rootLayout.addView(this.listView, 1);
                }
            } else if (this.listView.getParent() != null) {
                this.rootLayout.removeView(this.listView);
            }

            changed = true;
        }

        return changed;
    }

    @Override
    public void onRequestFinished(HttpRequestTask request) {
        // Hidden first so that every outcome, including the early returns below, clears the
        // dialog.
        this.setLoading(false);
        if (request.isNetworkException()) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
        } else {
            if (request instanceof ProductDetailRequest) {
                ProductDetailRequest detail = (ProductDetailRequest) request;
                // A null code ends processing silently, with no toast.
                if (detail.code == null) {
                    return;
                }

                if (!detail.code.equals("1000")) {
                    Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (detail.data != null) {
                    this.productInfo = detail.data;
                    this.pagerAdapter.setInfo2(detail.data);
                    this.bottomBar.setInfo(detail.data);
                    // The report list is filled and shown only when at least one report URL
                    // exists; otherwise its current state is left unchanged.
                    if (detail.data.tryReportUrl != null || detail.data.inspectReportUrl != null) {
                        this.listAdapter.setLabels(detail.data.tryReportUrl, detail.data.inspectReportUrl);
                        this.toggleNotifyView(true);
                    }

                    this.display2();
                }
            }

            if (request instanceof GoodsStockRequest) {
                GoodsStockRequest detail1 = (GoodsStockRequest) request;
                // A positive count updates the cached product and jumps to order creation. Zero or
                // less refetches the details so the screen shows the current product. productInfo
                // is already set here, since checkStore read it before sending.
                if (detail1.mGoodsNum > 0) {
                    this.productInfo.stock = detail1.mGoodsNum;
                    this.productInfo.jumpToCreateOrderPage();
                } else {
                    this.requestProductDetail();
                }
            } else if (request instanceof SeckillDetailRequest) {
                SeckillDetailRequest detail2 = (SeckillDetailRequest) request;
                if (detail2.code != null) {
                    if (!detail2.code.equals("1000")) {
                        Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
                    } else if (detail2.data != null) {
                        // Unlike the regular path, the seckill response is not passed to the
                        // bottom bar.
                        this.productInfo = detail2.data;
                        this.pagerAdapter.setInfo2(detail2.data);
                        if (detail2.data.tryReportUrl != null || detail2.data.inspectReportUrl != null) {
                            this.listAdapter.setLabels(detail2.data.tryReportUrl, detail2.data.inspectReportUrl);
                            this.toggleNotifyView(true);
                        }

                        this.display2();
                    }
                }
            }
        }

    }
}
