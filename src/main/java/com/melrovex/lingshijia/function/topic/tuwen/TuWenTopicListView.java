/*
 * Shows a paged list of topics below a titled bar with a back button, inside a pull-to-refresh
 * layout. Loading is driven by two shared fields, loadMode and pageIndex, which interceptDisplay
 * and TuWenRefreshListener set before calling loadPage. loadPage sends a ReportListRequest for
 * pageIndex. onRequestFinished uses loadMode as it stands when the response arrives: display and
 * refresh replace the adapter's topics and record pageCount, while next-page appends. A successful
 * load sets loadMode back to 0 and calls display2.
 */
package com.melrovex.lingshijia.function.topic.tuwen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.ReportListRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.PullToRefreshLayout;

public class TuWenTopicListView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private LifecycleListView listView = null;
    private TuWenTopicAdapter adapter = null;
    private PullToRefreshLayout refreshLayout = null;
    /**
     * Total pages from the last display or refresh response; -1 means not yet known, which turns
     * off the end-of-list check.
     */
    private int pageCount = -1;

    /**
     * Zero-based page to request. Load-more increments it before loading, and it is decremented
     * when that page is past the end or fails.
     */
    int pageIndex = 0;
    int loadMode = 0; // 0:--, 1:display, 2:refresh, 3:next-page

    public TuWenTopicListView(Context context) {
        super(context);
        initLayout();
        initTitleBar();
        initList();
    }

    private void initLayout() {
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(new TuWenBackClickListener(this));
        titleBar.setTitle("什么值得买");
        addView(titleBar);
    }

    private void initList() {
        refreshLayout = new PullToRefreshLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        refreshLayout.setLayoutParams(params);
        refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        // Refresh and load-more gestures reach loadPage through this listener.
        refreshLayout.setOnRefreshListener(new TuWenRefreshListener(this));
        refreshLayout.setVerticalFadingEdgeEnabled(false);
        addView(refreshLayout);

        listView = new LifecycleListView(getContext());
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID);
        listView.setLayoutParams(params2);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        adapter = new TuWenTopicAdapter(getContext());
        listView.setAdapter(adapter);
        refreshLayout.addView(listView);
        refreshLayout.reloadContentViews();
    }

    @Override
    public boolean interceptDisplay() {
        loadMode = 1;
        pageIndex = 0;
        loadPage();
        return true;
    }

    public void loadPage() {
        // With pageCount 3, pages 0 to 2 exist; load-more from page 2 makes pageIndex 3, which
        // enters this branch, shows the end toast and restores 2. Only load-more is checked, and
        // only once pageCount is known.
        if (pageCount != -1 && loadMode == 3 && pageIndex >= pageCount) {
            Toast.makeText(getContext(), "已经到底了~", Toast.LENGTH_SHORT).show();
            pageIndex--;
            // The footer is reset here because no request will reach onRequestFinished.
            refreshLayout.resetFooter();
            return;
        }

        // A negative index sends nothing.
        if (pageIndex >= 0) {
            ReportListRequest request = new ReportListRequest(this);
            request.setPage(pageIndex);
            NetworkManager.getSharedInstance().addRequest(request);
        }
    }

    @Override
    public void onRequestFinished(HttpRequestTask networkTask) {
        // Every outcome ends the pull-down and load-more spinners.
        refreshLayout.resetHeader();
        refreshLayout.resetFooter();
        boolean loaded = false;
        // A network error only shows a toast; the list keeps its previous rows.
        if (networkTask.isNetworkException()) {
            Toast.makeText(DeviceInfo.peekInstance().getContext(), "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else {
            ReportListRequest httpRequestTask = (ReportListRequest) networkTask;
            if (httpRequestTask.code != null && httpRequestTask.code.equals("1000")) {
                if (httpRequestTask.data != null) {
                    // Display and refresh are handled alike, and only they update pageCount, so
                    // appended pages keep the count from the last first-page load.
                    if (loadMode == 1) {
                        adapter.setTopics(httpRequestTask.data.list);
                        pageCount = httpRequestTask.data.pager.pageCount;
                    } else if (loadMode == 2) {
                        adapter.setTopics(httpRequestTask.data.list);
                        pageCount = httpRequestTask.data.pager.pageCount;
                    } else if (loadMode == 3) {
                        adapter.appendTopics(httpRequestTask.data.list);
                    }
                    // Resetting the mode also stops the rollback below from firing after a
                    // successful next page.
                    loadMode = 0;
                    loaded = true;
                    display2();
                }
            }
        }
        // A next page that failed is asked for again by the next load-more.
        if (!loaded && loadMode == 3) {
            // Besides network errors, this covers a missing or non-"1000" code and a null data
            // body. In modes 1 and 2 nothing is rolled back, and loadMode keeps its value.
            pageIndex--;
        }
    }
}
