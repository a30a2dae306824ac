/*
 * Shows one Cuxiao topic: a title bar with back and share buttons, and a product list with a
 * banner header and a spacer footer. The topic id arrives through setInfo. interceptDisplay then
 * sends a SalesTopicRequest and shows a loading dialog. onRequestFinished, called with the result,
 * hides the dialog and either shows an error toast or fills the banner, title and product list
 * before calling display2. topicId, picUrl and title are package fields read by
 * CuxiaoShareClickListener, so sharing reflects whatever the last successful response set.
 */
package com.melrovex.lingshijia.function.topic.cuxiao;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.category.CategoryRecyclerView;
import com.melrovex.lingshijia.function.category.ProductListAdapter2;
import com.melrovex.lingshijia.function.home2.BannerView;
import com.melrovex.lingshijia.function.info.BannerInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.SalesTopicRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;
import java.util.LinkedList;

public class CuxiaoTopicView extends LifecycleRelativeLayout implements NetworkCallback {
    private LoadingDialog loader = null;
    private TitleBar titleBar = null;
    private BannerView bannerAdapter = null;
    private CategoryRecyclerView productList = null;
    private ProductListAdapter2 productAdapter = null;
    /**
     * Set by setInfo and sent with each request; the share listener also appends it to the share
     * link.
     */
    String topicId = null;
    /**
     * Filled only from a successful response, and null until then.
     */
    String picUrl = null;
    String title = null;

    public CuxiaoTopicView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        initTitleBar();
        initBannerAdapter();
        initProductList();
        initLoader();
        // A show event is reported once per view construction, before any data loads.
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_zhuanti_cuxiao_show", null, false);
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("专题");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new CuxiaoBackClickListener(this));
        addView(titleBar);
        titleBar.setRightResourceId(R.drawable.navigation_share_icon);
        titleBar.setOnRightClickListener(new CuxiaoShareClickListener(this));
    }

    private void initBannerAdapter() {
        bannerAdapter = new BannerView(getContext());
    }

    private void initProductList() {
        productList = new CategoryRecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Shifts the list 88 screen-scaled units down from the top of this layout, where the title
        // bar is added.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        productList.setLayoutParams(layoutParams);
        productList.setBackgroundColor(Color.parseColor("#f5f5f5"));

        addView(productList);

        productAdapter = new ProductListAdapter2(getContext());
        productList.setAdapter(productAdapter);
        // As a list header the banner scrolls with the products; it stays empty until a response
        // supplies its picture.
        productList.addHeader(bannerAdapter);
        // A 20-unit blank footer leaves space after the last product.
        View view = new View(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20));
        view.setLayoutParams(params);
        productList.addFooter(view);
    }

    private void initLoader() {
        loader = new LoadingDialog(getContext());
    }

    @Override
    public void setInfo(Object obj) {
        // Null is ignored, keeping any earlier id; any other value must be a String, or the cast
        // throws.
        if (obj != null) {
            super.setInfo(obj);
            topicId = (String) obj;
        }
    }

    @Override
    public boolean interceptDisplay() {
        // Each display starts a fresh request and shows the loader over this view.
        loadTopic();
        loader.showIn(this);
        return true;
    }

    public void loadTopic() {
        SalesTopicRequest request = new SalesTopicRequest(this);
        request.setTopicId(topicId);
        NetworkManager.getSharedInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask networkTask) {
        // Hidden first so the loader goes away on every outcome, errors included.
        loader.hide2();
        // Connection failures and any response code other than "1000" get the same toast and leave
        // the previous content in place.
        if (networkTask.isNetworkException()) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
        } else {
            SalesTopicRequest httpRequestTask = (SalesTopicRequest) networkTask;
            if (!httpRequestTask.code.equals("1000")) {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
            } else {
                // A success with no data hides the loader but changes nothing else.
                if (httpRequestTask.data != null) {
                    picUrl = httpRequestTask.data.picUrl;
                    title = httpRequestTask.data.title;

                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("cuxiaozhuanti_name", title);
                    // Reported here once per successful load, with the topic title as its
                    // parameter.
                    StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_sy_cuxiaozhuanti_click", param, false);

                    // set banner
                    LinkedList<BannerInfoImpl> dataList = new LinkedList<BannerInfoImpl>();
                    // The banner always gets exactly one item, the topic picture.
                    BannerInfoImpl bannerInfoImpl = new BannerInfoImpl();
                    bannerInfoImpl.type = -1;
                    bannerInfoImpl.picUrl = httpRequestTask.data.picUrl;
                    dataList.add(bannerInfoImpl);
                    bannerAdapter.setInfo(dataList);

                    titleBar.setTitle(httpRequestTask.data.title);

                    // set product list
                    if (httpRequestTask.data.productList != null) {
                        // Each product gets type 4 and the topic title before the list receives
                        // it; a null list skips this loop but is still passed to setInfo.
                        for (ProductInfoImpl productInfo : httpRequestTask.data.productList) {
                            productInfo.type = 4;
                            productInfo.topicTitle = httpRequestTask.data.title;
                        }
                    }
                    productList.setInfo(httpRequestTask.data.productList);

                    // display2 runs only after the views hold the new data.
                    display2();
                }
            }
        }
    }
}
