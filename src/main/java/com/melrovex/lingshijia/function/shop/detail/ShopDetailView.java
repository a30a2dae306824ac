/*
 * Shop detail screen. It stacks, at multiples of 88 scaled px, a title bar, a notice bar, a
 * three-tab bar and a pager, then adds a cart bar and a hidden product panel. setInfo stores the
 * shop id and passes it to the cart bar and the panel. interceptDisplay and refresh send a
 * SellerProductsRequest. onRequestFinished checks the response and caches the seller for IM. It
 * then updates the cart manager, sets the title and notice text, flattens the combinations and
 * categories 1 to 5 into one product list, and hands it to the pager adapter. The listener classes
 * use the package-private fields.
 */
package com.melrovex.lingshijia.function.shop.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.impl.ProductGroupInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.SellerProductsRequest;
import com.melrovex.lingshijia.function.request.SellerProductsRequest.SellerProductCategory;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ProductListPanel;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ShopCartBar;
import com.melrovex.lingshijia.function.shop.detail.notice.NoticeBar;
import com.melrovex.lingshijia.function.shop.detail.pager.ShopDetailPagerAdapter;
import com.melrovex.lingshijia.function.shop.detail.tabs.TabBar;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.ui.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *         逻辑流程： 1.onCreate 2.setInfo 3.onResume
 */
public class ShopDetailView extends LifecycleRelativeLayout implements NetworkCallback {

    private TitleBar titleBar = null;
    private NoticeBar productList = null;
    /**
     * Package-private so ShopDetailPageListener can select tabs.
     */
    TabBar tabBar = null;
    /**
     * Package-private so ShopDetailTabListener can move pages.
     */
    LifecycleViewPager pager = null;
    private ShopDetailPagerAdapter pagerAdapter = null;
    private ShopCartBar serviceButton = null;
    /**
     * Package-private for ShopDetailFloatToggleListener.
     */
    ProductListPanel bottomBar = null;
    private LoadingDialog loader = null;
    /**
     * pageTag and pageId are read by ShopDetailImClickListener to address this page, and are also
     * given to the pager adapter.
     */
    String pageTag = null;
    int pageId = 0;
    private String shopId = null;
    private String schoolName = null;
    /**
     * Stays null until a successful response, and the chat actions depend on it.
     */
    private String userId = null;

    public ShopDetailView(Context context, String pageTag, int pageId) {
        super(context);
        this.pageTag = pageTag;
        this.pageId = pageId;
        // In a RelativeLayout later children draw on top, so the add order puts the cart bar and
        // then the product panel above the pager.
        initTitleBar();
        initHeader();
        initTabs();
        initPager(pageTag, pageId);
        initFloatButton();
        initBottomBar();
        initLoader();
    }

    @Override
    public void setInfo(Object info) {
        // Unlike SchoolItemView, null returns before the superclass sees it.
        if (info == null)
            return;

        super.setInfo(info);

        // The value must be a String shop id, or the cast throws.
        this.shopId = (String) info;
        this.serviceButton.setInfo(shopId);
        this.bottomBar.setInfo(shopId);
    }

    public void setDisplaySecondTab(boolean displaySecondTab) {
        if (displaySecondTab) {
            // Index 1 is the second of the three tabs added in initTabs.
            pager.setCurrentItem(1);
        }
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean interceptDisplay() {
        // Without a shop id nothing is requested, and the method returns false.
        if (shopId == null)
            return false;

        this.getShopDetail();
        return true;
    }

    public void refresh() {
        this.getShopDetail();
    }

    public void getShopDetail() {
        SellerProductsRequest req = new SellerProductsRequest(this);
        req.setSellerId(this.shopId);
        NetworkManager.getInstance().addRequest(req);
        // The loader is shown for every request, including refreshes, and is hidden in
        // onRequestFinished.
        this.loader.showIn(this);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        this.loader.hide2();

        if (task.isNetworkException())
            Toast.makeText(getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();

        else if (task instanceof SellerProductsRequest) {
            SellerProductsRequest request = (SellerProductsRequest) task;

            // A missing code ends handling silently, with no toast.
            if (request.code == null)
                return;

            // Any code other than "1000" shows the server's msg and stops.
            if (!request.code.equals("1000")) {
                Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
                return;
            }

            if (request.data != null && request.data.sellerShop != null) {

                // userId is stored here, which makes the title-bar chat and ShopDetailChatCallback
                // work.
                ImManager.getInstance().cacheUserInfo(request.data.sellerShop.userId, request.data.sellerShop.shopName, request.data.sellerShop.headImg);
                userId = request.data.sellerShop.userId;

                // The cart manager gets its own copyTo result. A second copyTo result, below, is
                // the one that gets the products appended.
                ShoppingCartManager.getInstance().updateShop(request.data.sellerShop.copyTo());

                ShopInfo shopInfo = request.data.sellerShop.copyTo();
                this.serviceButton.setShopName(shopInfo.name);

                HashMap<String, String> param = new HashMap<String, String>();
                // schoolName may be null if the extras lacked it.
                param.put("campus_name", schoolName);
                param.put("shop_name", shopInfo.name);
                StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agent_show", param, false);

                titleBar.setTitle(shopInfo.name);

                // Example: greet "Hi" with rule titles "A" and "B" gives "Hi  A B ", with two
                // spaces after the greeting and one after each title.
                String arrDesc = shopInfo.greet;
                if (shopInfo.manjianRules != null && !shopInfo.manjianRules.isEmpty()) {
                    arrDesc += "  ";
                    for (Object rule : shopInfo.manjianRules) {
                        arrDesc += ((ManJianRuleInfo) rule).title + " ";
                    }
                }

                productList.setInfo(arrDesc);

                // Combinations are added first with display type 1, so they come before all
                // category products.
                if (request.data.combinationList != null) {
                    for (ProductGroupInfoImpl groupInfo : request.data.combinationList) {
                        ProductInfo product = groupInfo.copyTo();
                        product.shopName = shopInfo.name;
                        product.localDisplayType = 1;
                        shopInfo.products.add(product);
                    }
                }

                if (request.data.ptList != null) {
                    // The outer loop over cateType 1 to 5 groups products by type whatever the
                    // order of ptList. Categories with other types are skipped. Example: ptList
                    // ordered [3, 1] yields the type 1 products first.
                    for (int i = 1; i < 6; i++) {
                        for (SellerProductCategory scInfo : request.data.ptList) {
                            if (scInfo.cateType == i) {
                                ArrayList<ProductInfoImpl> prodList = scInfo.pList;
                                if (prodList != null) {
                                    for (ProductInfoImpl prodInfo : prodList) {
                                        ProductInfo prod = prodInfo.copyToShopDetail();

                                        // The mapping is display type = category + 1, with local
                                        // type 100 for categories 1 to 3, 102 for 4 and 103 for 5.
                                        if (i == 1) {
                                            prod.localType = 100;
                                            prod.localDisplayType = 2;
                                        }

                                        if (i == 2) {
                                            prod.localType = 100;
                                            prod.localDisplayType = 3;
                                        }

                                        if (i == 3) {
                                            prod.localType = 100;
                                            prod.localDisplayType = 4;
                                        }

                                        if (i == 4) {
                                            prod.localDisplayType = 5;
                                            prod.localType = 102;
                                        }

                                        if (i == 5) {
                                            prod.localDisplayType = 6;
                                            prod.localType = 103;
                                        }

                                        prod.shopName = shopInfo.name;
                                        shopInfo.products.add(prod);
                                    }
                                }
                            }
                        }
                    }
                }

                // The adapter gets both the flattened ShopInfo and the raw seller record.
                this.pagerAdapter.setInfo2(shopInfo);
                this.pagerAdapter.setShopInfo(request.data.sellerShop);
                display2();
            }
        }
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new ShopDetailBackListener(this));
        titleBar.setRightResourceId(R.drawable.im_icon);
        titleBar.setOnRightClickListener(new ShopDetailImClickListener(this));
        this.addView(titleBar);
    }

    private void initHeader() {
        productList = new NoticeBar(getContext());
        // NoticeBar's constructor must already set RelativeLayout.LayoutParams; the margin is
        // changed on that object in place.
        RelativeLayout.LayoutParams temp = (RelativeLayout.LayoutParams) productList.getLayoutParams();
        temp.topMargin = ScreenUtils.scaleToScreen(88);
        this.addView(productList);
    }

    private void initTabs() {
        tabBar = new TabBar(getContext());
        RelativeLayout.LayoutParams layoutVO = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // Two 88 px bands down, below the title bar and the notice bar.
        layoutVO.topMargin = ScreenUtils.scaleToScreen(88) * 2;
        tabBar.setOnTabItemClickedListener(new ShopDetailTabListener(this));
        this.addView(tabBar);

        ArrayList<String> tabs = new ArrayList<String>();

        tabs.add("零食");
        tabs.add("百宝箱");
        tabs.add("店铺");

        tabBar.setInfo(tabs);
    }

    private void initPager(String pageTag, int pageId) {
        pager = new LifecycleViewPager(getContext());
        RelativeLayout.LayoutParams layoutVO = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Three bands down, below the tab bar; the bottom margin keeps 98 scaled px free at the
        // bottom.
        layoutVO.topMargin = ScreenUtils.scaleToScreen(88) * 3;
        layoutVO.bottomMargin = ScreenUtils.scaleToScreen(98);
        pager.setLayoutParams(layoutVO);
        pager.setVerticalFadingEdgeEnabled(false);
        this.addView(pager);

        pager.setOnPageChangeListener(new ShopDetailPageListener(this));

        pagerAdapter = new ShopDetailPagerAdapter(this.getContext(), pageTag, pageId);
        pager.setAdapter(pagerAdapter);
    }

    private void initFloatButton() {
        serviceButton = new ShopCartBar(getContext());
        this.addView(serviceButton);
        serviceButton.setOnClickListener(new ShopDetailFloatToggleListener(this));
    }

    private void initBottomBar() {
        bottomBar = new ProductListPanel(getContext());
        // The panel starts GONE, and ShopDetailFloatToggleListener checks for exactly that state
        // to decide when to show it.
        bottomBar.setVisibility(View.GONE);
        this.addView(bottomBar);
    }

    private void initLoader() {
        loader = new LoadingDialog(this.getContext());
    }
}
