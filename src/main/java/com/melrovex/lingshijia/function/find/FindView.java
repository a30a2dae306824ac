/*
 * Builds the discovery screen and fills it from a single network request. The constructor adds a
 * title bar, a pull-to-refresh layout holding a product grid, a reusable flash-sale card and a
 * loading dialog. initRefresh must run before initList, because the grid is added into the refresh
 * layout. Each call to interceptDisplay shows the loading dialog and calls requestData, which
 * pull-to-refresh also calls. onRequestFinished always stops the refresh and the loading dialog,
 * then rebuilds the grid's headers and products from the response.
 */
package com.melrovex.lingshijia.function.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.function.find.flashsale.ProductGridView;
import com.melrovex.lingshijia.function.find.flashsale.ProductListAdapter;
import com.melrovex.lingshijia.function.find.flashsale.SeckillProductCard;
import com.melrovex.lingshijia.function.find.flashsale.SectionHeaderView;
import com.melrovex.lingshijia.function.find.flashsale.TopicCardView;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.function.request.FindDataRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

import java.util.LinkedList;

/**
 * 发现页面
 */
public class FindView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;// 标题栏
    private SeckillProductCard seckillView = null;// 秒杀视图
    private PullToRefreshLayout refreshLayout = null;// 刷新布局
    private LinkedList<TopicCardView> topicItems = null;// 主题卡片列表
    private SectionHeaderView headerView = null;
    private ProductGridView topicList = null; // 商品展示区
    private ProductListAdapter topicAdapter = null;
    private LoadingDialog requester = null;// 加载提示

    public FindView(Context context) {
        super(context);
        topicItems = new LinkedList<TopicCardView>();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.bottomMargin = ScreenUtils.scaleToScreen(95);
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);

        initTitle();
        initRefresh();
        initSeckill();
        initList();
        initRequester();
    }

    @Override
    public boolean interceptDisplay() {
        // The dialog is hidden again in onRequestFinished, or at once in requestData when no
        // school is selected.
        requester.showIn(this);
        requestData();
        return true;
    }

    public void requestData() {
        // A request is made only once a school has been selected, and the school's id is sent as a
        // string.
        if (AppPreferences
                .getSharedInstance()
                .getSelectedSchool() != null) {
            FindDataRequest request = new FindDataRequest(
                    this);
            request.setUniversityNo(AppPreferences
                    .getSharedInstance()
                    .getSelectedSchool().id
                    + "");
            NetworkManager.getInstance().addRequest(request);
        }
        else {
            // No request means no onRequestFinished: stop the refresh and loading here.
            refreshLayout.resetAll();
            requester.hide2();
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask requestTask) {
        // Refresh and loading are stopped before any branch, so they end on errors as well as on
        // success.
        refreshLayout.resetAll();
        requester.hide2();
        if (requestTask.isNetworkException()) {
            Toast.makeText(getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();
        } else if (requestTask instanceof FindDataRequest) {
            FindDataRequest request = (FindDataRequest) requestTask;
            // Any code other than 1000 counts as a failure: the server's msg is shown and the grid
            // is left as it was.
            if (request.code != 1000) {
                Toast.makeText(getContext(), request.msg, Toast.LENGTH_SHORT).show();
            } else {
                if (request.data != null) {
                    // 主题列表
                    if (request.data.blockList != null) {
                        topicList.clearHeaders();
                        topicList.addHeader(headerView);
                        // 设置商品
                        for (int i = request.data.blockList
                                .size() - 1; i >= 0; i--) {
                            FindTopicInfo itemInfo = request.data.blockList
                                    .get(i);
                            if (itemInfo.type == 2) {
                                headerView.setTitle(itemInfo.title);
                                topicAdapter
                                        .setInfo2(itemInfo
                                                .getProductInfoList());
                                break;
                            }
                        }
                        // 关联商品
                        for (int i = request.data.blockList
                                .size() - 1; i >= 0; i--) {
                            FindTopicInfo itemInfo = request.data.blockList
                                    .get(i);
                            if (itemInfo.type == 1) {
                                TopicCardView cardView = new TopicCardView(getContext());
                                cardView.setInfo(itemInfo);
                                topicList.addHeader(cardView);

                                SectionHeaderView topicHeader = new SectionHeaderView(
                                        getContext());
                                topicHeader
                                        .setTitle(itemInfo.title);
                                topicList.addHeader(topicHeader);

                                View divider = new View(getContext());
                                divider.setLayoutParams(new ViewGroup.LayoutParams(
                                        AppConstants.NONE_ID,
                                        ScreenUtils.scaleToScreen(20)));
                                divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
                                topicList.addHeader(divider);
                            }
                        }
                    }
                    // 秒杀商品
                    if (request.data.seckillProduct != null
                            && request.data.seckillProduct.id != null) {
                        seckillView
                                .setInfo(request.data.seckillProduct);
                        topicList.addHeader(seckillView);
                    }
                }
            }
        }
    }

    // 设置标题
    private void initTitle() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("发现");
        addView(titleBar);
    }

    private void initSeckill() {
        seckillView = new SeckillProductCard(
                getContext());
    }

    private void initRefresh() {
        refreshLayout = new PullToRefreshLayout(
                getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The 88-unit top margin places the refresh layout below the title bar, which sits at the
        // top.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        refreshLayout.setLayoutParams(params);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);

        // Pulling the header calls requestData again through FindRefreshListener.
        refreshLayout
                .setOnRefreshListener(new FindRefreshListener(
                        this));
    }

    // 设置商品列表
    private void initList() {
        topicList = new ProductGridView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID,
                AppConstants.NONE_ID);
        topicList.setLayoutParams(params);
        refreshLayout.addView(topicList);
        // reloadViews is called after topicList has been added, since topicList is the content.
        refreshLayout.reloadViews();
        // Only pull-to-refresh is used; the footer is hidden and a footer pull is reset at once.
        refreshLayout.hideFooter();

        // 商品列表适配器
        topicAdapter = new ProductListAdapter(getContext());
        // The adapter holds the products, while headers and footers are added to the grid
        // separately.
        topicList.setAdapter(topicAdapter);
        // This header titles the product section. onRequestFinished sets its title and adds it
        // again after clearing.
        headerView = new SectionHeaderView(getContext());
        View view = new View(getContext());
        // A blank 20-unit footer leaves space under the last product.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils
                .scaleToScreen(20)));
        topicList.addFooter(view);
        // The scroll listener pauses image loading during scrolling, and the recycler listener
        // hides recycled Lifecycle items.
        topicList.setOnScrollListener(new FindScrollListener(
                this));
        topicList.setRecyclerListener(new FindRecycleListener(
                this));
    }

    // 网络请求视图
    private void initRequester() {
        // Created once, shown with showIn on each display, and dismissed with hide2.
        requester = new LoadingDialog(getContext());
    }
}
