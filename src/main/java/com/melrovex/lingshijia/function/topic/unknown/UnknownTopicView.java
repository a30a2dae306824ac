/*
 * Builds the topic screen from a title bar, a pull-to-refresh product list with a banner header
 * and spacer footer, and a loading dialog, then fetches the topic's products 20 at a time through
 * SceneProductsRequest. Each display resets to page 0 and requests it, while
 * UnknownTopicRefreshListener moves page and calls requestPage for pulls. The loading flag lets
 * only one request be outstanding. onRequestFinished clears it, resets the refresh layout and
 * dialog, and then either rolls page back on failure, fills the banner, title, pageCount and list
 * from page 0, or passes later pages on.
 */
package com.melrovex.lingshijia.function.topic.unknown;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.BannerInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.request.SceneProductsRequest;
import com.melrovex.lingshijia.function.home2.BannerView;
import com.melrovex.lingshijia.function.category.CategoryRecyclerView;
import com.melrovex.lingshijia.function.category.ProductListAdapter2;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

import java.util.HashMap;
import java.util.LinkedList;

public class UnknownTopicView extends LifecycleRelativeLayout implements NetworkCallback
{
    private LoadingDialog loader = null;
    private TitleBar titleBar = null;
    PullToRefreshLayout refreshLayout = null;
    private BannerView bannerView = null;
    private CategoryRecyclerView productListView = null;
    private ProductListAdapter2 productAdapter = null;

    private String topicId = null;
    /**
     * Zero-based index of the page last requested; it is stepped back when that request fails.
     */
    int page = 0;
    /**
     * Page total from the server; it stays at 1 before the first response so that page 0 can be
     * requested.
     */
    int pageCount = 0;
    /**
     * True while a request is outstanding; requestPage refuses new ones until onRequestFinished
     * clears it.
     */
    private boolean loading = false;
    private boolean clickReported = false;

    public UnknownTopicView(Context context)
    {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));

        // The order matters: the refresh layout must exist before initProductList adds the list to
        // it. The banner must exist before it becomes the list header.
        initTitleBar();
        initRefreshLayout();
        initBannerView();
        initProductList();
        initLoader();

        // A show event is reported each time this view is constructed.
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_zhuanti_changjing_show",
                null, false);
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("专题");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new UnknownTopicBackClickListener(this));

        addView(titleBar);
    }

    private void initBannerView()
    {
        bannerView = new BannerView(getContext());
    }

    private void initRefreshLayout()
    {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The top margin of 88 scaled units matches the margin the list itself gets in
        // initProductList.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        refreshLayout.setLayoutParams(params);
        refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        refreshLayout.setOnRefreshListener(new UnknownTopicRefreshListener(this));
        addView(refreshLayout);
    }

    private void initProductList()
    {
        productListView = new CategoryRecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
            AppConstants.NONE_ID, AppConstants.NONE_ID);
        layoutParams1.topMargin = ScreenUtils.scaleToScreen(88);
        productListView.setLayoutParams(layoutParams1);
        refreshLayout.addView(productListView);

        productAdapter = new ProductListAdapter2(getContext());
        productListView.setAdapter(productAdapter);
        // The banner is the list's header, so it scrolls with the products; it is only filled when
        // page 0 arrives.
        productListView.addHeader(bannerView);
        // A blank 20-unit view is the list footer, leaving space under the last row.
        View v = new View(getContext());
        v.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        productListView.addFooter(v);

        refreshLayout.reloadViews();
    }

    private void initLoader()
    {
        loader = new LoadingDialog(getContext());
    }

    /**
     * Shows the loading dialog inside this view or hides it; onRequestFinished hides it whatever
     * the outcome.
     */
    public void setLoading(boolean isLoading)
    {
        if (isLoading)
        {
            loader.showIn(this);
        }
        else
        {
            loader.hide2();
        }
    }

    @Override
    public void setInfo(Object info)
    {
        // Null is ignored and leaves the earlier topicId in place. Any other value must be a
        // String, or the cast throws ClassCastException.
        if (info == null) return;
        super.setInfo(info);

        String s = (String) info;
        topicId = s;
    }

    @Override
    public boolean interceptDisplay()
    {
        // Each display starts over at page 0 with pageCount 1 and shows the loading dialog while
        // the request runs.
        page = 0;
        pageCount = 1;
        requestPage();
        setLoading(true);

        return true;
    }

    final boolean requestPage()
    {
        // Returns false without sending when a request is outstanding or page has reached
        // pageCount, e.g. page 3 with pageCount 3. The footer listener uses this result to undo
        // its increment.
        if (loading || page >= pageCount)
        {
            return false;
        }

        // The flag is set before queueing, so a second call during the round trip is refused.
        loading = true;

        SceneProductsRequest request = new SceneProductsRequest(this);
        request.setTopicId(topicId);
        request.setPage(page);
        request.setPageSize(20);

        NetworkManager.getInstance().addRequest(request);

        return true;
    }

    @Override
    public void onRequestFinished(HttpRequestTask task)
    {
        // The in-flight flag, the dialog and both refresh indicators are cleared before the
        // outcome is examined.
        loading = false;
        setLoading(false);
        refreshLayout.resetHeader();
        refreshLayout.resetFooter();

        if (task.isNetworkException())
        {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
            // A failed load-more steps page back so the next pull asks for the same page again;
            // page 0 stays at 0.
            if (page > 0)
                page--;
        }
        else
        {
            SceneProductsRequest request = (SceneProductsRequest) task;
            // A null code counts as success; any code other than "1000" is handled like a network
            // failure.
            if (request.code != null && !request.code.equals("1000"))
            {
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀～", Toast.LENGTH_SHORT).show();
                if (page > 0)
                    page--;
            }
            else if (request.data != null)
            {
                // Page 0 sets the whole screen: banner, title, pageCount and list.
                if (page == 0)
                {
                    LinkedList<BannerInfoImpl> bannerInfoList = new LinkedList<BannerInfoImpl>();

                    // The topic picture is shown as a single header banner
                    BannerInfoImpl bannerInfoImpl = new BannerInfoImpl();
                    bannerInfoImpl.type = -1;
                    bannerInfoImpl.picUrl = request.data.picUrl;
                    bannerInfoList.add(bannerInfoImpl);
                    bannerView.setInfo(bannerInfoList);

                    titleBar.setTitle(request.data.title);

                    // This count bounds the later requestPage calls made from footer pulls.
                    pageCount = request.data.pageCount;

                    if (request.data.productList != null)
                    {
                        // Each product of page 0 is tagged with type 5 and the topic title before
                        // the list receives it.
                        for (ProductInfoImpl productInfo : request.data.productList)
                        {
                            productInfo.type = 5;
                            productInfo.topicTitle = request.data.title;
                        }
                    }

                    productListView.setInfo(request.data.productList);

                    // The click event carrying the topic title is sent only while clickReported is
                    // false.
                    if (!clickReported)
                    {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("changjing_name", request.data.title);
                        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_sy_changjing_click", map, false);

                    }

                    display2();
                }

                else
                {
                    // Later pages go to setAdapterInfo instead of setInfo, leaving the banner,
                    // title and pageCount from page 0 unchanged.
                    productListView.setAdapterInfo(request.data.productList);
                }
            }
        }
    }
}
