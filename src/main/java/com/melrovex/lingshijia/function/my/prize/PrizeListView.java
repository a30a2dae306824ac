/*
 * Shows the current user's prizes as a paged pull-to-refresh list under a title bar, with an image
 * in place of the list when the first page fails. interceptDisplay requests page 1 with the loader
 * shown. PrizeRefreshListener requests page 1 again on header pulls and the next page on footer
 * pulls, writing pageIndex and totalPages directly. Every response comes back to
 * onRequestFinished, which uses pageIndex to choose between replacing the list and passing a later
 * page to the adapter.
 */
package com.melrovex.lingshijia.function.my.prize;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.my.prize.list.PrizeAdapter;
import com.melrovex.lingshijia.function.my.prize.list.PrizeRecyclerView;
import com.melrovex.lingshijia.function.request.MyWinListRequest;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.user.UserManager;

public class PrizeListView extends LifecycleRelativeLayout implements NetworkCallback
{
    private TitleBar titleBar = null;
    /**
     * Package-visible so PrizeRefreshListener can stop the spinners when no page is left.
     */
    PullToRefreshLayout refreshLayout = null;
    private PrizeRecyclerView prizeList = null;
    private PrizeAdapter adapter = null;
    private LifecycleImageView emptyView = null;
    private LoadingDialog loader = null;

    /**
     * The 1-based page last requested. The footer refresh raises it before sending, and
     * onRequestFinished steps it back if that page fails.
     */
    int pageIndex = 1;
    /**
     * Takes pageCount from the latest successful page-1 response. It is set to 1 before each
     * page-1 load, so a footer pull before the reply is refused. With pageCount 3, footer pulls
     * request pages 2 and 3, and then 3 >= 3 stops them.
     */
    int totalPages = 0;

    public PrizeListView(Context context)
    {
        super(context);

        initLayout();
        initTitleBar();
        initRefresh();
        initRecycler();
        initEmptyView();
        initLoader();
    }

    @Override
    public boolean interceptDisplay()
    {
        // Every display restarts from page 1 and shows the loader; later pages come only from
        // onFooterRefresh.
        pageIndex = 1;
        totalPages = 1;

        MyWinListRequest myWinListRequest = new MyWinListRequest(this);
        myWinListRequest.setUserId(UserManager.getCurrentUserId());
        // The refresh listener also uses size 20. Since totalPages comes from a page-1 response,
        // changing only one size makes pageCount describe different paging.
        myWinListRequest.setPageSize(20);
        myWinListRequest.setPage(pageIndex);

        NetworkManager.getInstance().addRequest(myWinListRequest);
        loader.showIn(this);
        return true;
    }

    @Override
    public void onRequestFinished(HttpRequestTask request)
    {
        // Spinners and the loader are stopped for every finished request before its type or code
        // is checked.
        refreshLayout.resetHeaderAndFooter();
        loader.hide2();

        if (request instanceof MyWinListRequest)
        {
            MyWinListRequest myWinListRequest = (MyWinListRequest) request;
            if (myWinListRequest.code == 200)
            {
                // A 200 with null data leaves the list, visibility and paging unchanged.
                if (myWinListRequest.data != null)
                {
                    // Only page 1 sets totalPages and swaps the empty image for the list; later
                    // pages go to onInfoChanged instead of setInfo2.
                    if (pageIndex == 1)
                    {
                        totalPages = myWinListRequest.data.pageCount;
                        adapter.setInfo2(myWinListRequest.data.list);
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        emptyView.hide2();
                    }
                    else
                    {
                        adapter.onInfoChanged(myWinListRequest.data.list);
                    }
                }
            }
            else
            {
                // A failure on page 1 swaps the list for the empty image. On later pages the list
                // stays, the page number goes back, and the message is shown.
                if (pageIndex == 1)
                {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.display2();
                }
                else
                {
                    pageIndex--;
                }
                Toast.makeText(getContext(), myWinListRequest.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    private void initTitleBar()
    {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("我的奖品");
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new PrizeBackListener(this));

        addView(titleBar);
    }

    private void initRefresh()
    {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The title bar gets no id here, so the refresh layout is placed by a scaled top margin
        // rather than a BELOW rule.
        refreshLayoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        refreshLayout.setOrientation(RecyclerView.VERTICAL);
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        // Stays hidden until a successful page 1 with data makes it visible.
        refreshLayout.setVisibility(View.GONE);

        addView(refreshLayout);

        refreshLayout.setOnRefreshListener(new PrizeRefreshListener(this));
    }

    private void initRecycler()
    {
        prizeList = new PrizeRecyclerView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        prizeList.setLayoutParams(layoutParams);

        // The recycler is added into the refresh layout before rebuildViews is called, so keep this
        // order.
        refreshLayout.addView(prizeList);
        refreshLayout.rebuildViews();

        adapter = new PrizeAdapter(getContext());
        prizeList.setAdapter(adapter);

        // A blank view of scaled height 15 is passed to addHeader after the adapter is set.
        View header = new View(getContext());
        RecyclerView.LayoutParams headerLayoutParams = new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(15));
        header.setLayoutParams(headerLayoutParams);
        prizeList.addHeader(header);
    }

    private void initEmptyView()
    {
        emptyView = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams emptyViewLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(323), ScreenUtils.scaleToScreen(279));
        emptyViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(emptyViewLayoutParams);

        addView(emptyView);

        // The image is configured here, but display2 is called only on a page-1 failure and hide2
        // only on a page-1 success.
        ImageUrlBuilder infoBuilder = new ImageUrlBuilder();
        infoBuilder.setQualityOption(R.drawable.no_prize, false);
        emptyView.setInfo(infoBuilder);
    }

    private void initLoader()
    {
        loader = new LoadingDialog(getContext());
    }
}
