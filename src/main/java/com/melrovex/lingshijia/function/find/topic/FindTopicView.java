/*
 * Shows a topic's product list under a title bar, with the topic banner as the list header.
 * setInfo stores the topic and sets the title. interceptDisplay then starts a FindTopicRequest and
 * shows a loading dialog, and onRequestFinished, the network callback, hides the dialog and fills
 * the banner and adapter from the response. The topic stored by setInfo is shared by these steps
 * and must be set before any request starts.
 */
package com.melrovex.lingshijia.function.find.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.find.topic.list.TopicAdapter;
import com.melrovex.lingshijia.function.find.topic.list.TopicGridLayout;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.function.request.FindTopicRequest;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

/**
 * The find topic list view.
 */
@SuppressLint("ViewConstructor")
public class FindTopicView extends LifecycleRelativeLayout implements NetworkCallback {
    private TitleBar titleBar = null;
    private LifecycleImageView bannerView = null;
    private TopicGridLayout topicList = null;
    private TopicAdapter adapter = null;
    private LoadingDialog loadingView = null;

    /**
     * Set by setInfo; loadTopicData and onRequestFinished dereference it, so it must be non-null
     * before a request is made.
     */
    private FindTopicInfo topicInfo = null;

    public FindTopicView(Context context) {
        super(context);

        this.initLayout();
        this.initTitleBar();
        this.initBanner();
        this.initList();
        this.initLoading();
    }

    @Override
    public void setInfo(Object object) {
        if (object != null) {
            super.setInfo(object);
            this.topicInfo = (FindTopicInfo) object;

            this.titleBar.setTitle(this.topicInfo.title);
        }
    }

    @Override
    public boolean interceptDisplay() {
        // Returns true only when a topic is present, in which case the data request has been
        // queued and the loading dialog shown; with no topic it returns false and does nothing.
        boolean intercepted = false;
        if (this.topicInfo != null) {
            this.loadTopicData();
            this.loadingView.showIn(this);
            intercepted = true;
        }
        return intercepted;
    }

    public void loadTopicData() {
        FindTopicRequest request = new FindTopicRequest(this);
        // Requires setInfo to have stored a topic first, because the id is read from it.
        request.setTopicId(this.topicInfo.topicId);

        NetworkManager.getInstance().addRequest(request);
    }

    @Override
    public void onRequestFinished(HttpRequestTask task) {
        // The dialog is hidden first, so it goes away on every outcome, including failures.
        this.loadingView.hide2();

        if (task.isNetworkException()) {
            Toast.makeText(this.getContext(), "网络不太给力哦～", Toast.LENGTH_SHORT).show();

        } else {
            if (task instanceof FindTopicRequest) {
                FindTopicRequest request = (FindTopicRequest) task;
                // Only code 1000 is treated as success; any other code shows the message returned
                // with the response.
                if (request.code != 1000) {
                    Toast.makeText(this.getContext(), request.msg, Toast.LENGTH_SHORT).show();

                } else {
                    if (request.data != null) {
                        this.topicInfo.bannerUrl = request.data.bannerUrl;

                        ImageUrlBuilder builder = new ImageUrlBuilder();
                        builder.setSourceUrl(request.data.bannerUrl);
                        // The banner is requested at 360 by 150 and the product list is handed to
                        // the adapter; a successful response with null data changes nothing.
                        builder.setSize(360, 150, 0);
                        builder.buildFinalUrl();

                        this.bannerView.setInfo(builder);
                        this.bannerView.display2();

                        this.adapter.setInfo2(request.data.getProductInfoList());
                    }
                }
            }
        }
    }

    private void initLayout() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        this.setBackgroundColor(Color.WHITE);
    }

    private void initTitleBar() {
        this.titleBar = new TitleBar(getContext());
        this.titleBar.setTitle("发现专题");
        this.titleBar.setBackResourceId(R.drawable.back_icon);
        this.titleBar.setOnBackClickListener(new FindTopicBackListener(this));

        this.addView(this.titleBar);
    }

    private void initBanner() {
        this.bannerView = new LifecycleImageView(getContext());
        // These are plain ViewGroup params and there is no addView here, because initList places
        // the banner in the list as a header.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(300));
        this.bannerView.setLayoutParams(params);
    }

    private void initList() {
        this.topicList = new TopicGridLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The list starts 88 scaled units from the top of this view, where the title bar was
        // added.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        topicList.setLayoutParams(params);

        this.addView(this.topicList);

        this.adapter = new TopicAdapter(getContext());
        this.topicList.setAdapter(this.adapter);

        // As a header, the banner scrolls with the list instead of staying fixed.
        this.topicList.addHeader(this.bannerView);

        View footerView = new View(getContext());
        // A 20-unit blank footer pads the end of the list; it uses RecyclerView params because it
        // lives inside the list.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(20)));
        this.topicList.addFooter(footerView);

        // Scrolling pauses image loading and recycled rows are hidden, both through listeners that
        // hold this view.
        this.topicList.setOnScrollListener(new FindTopicScrollListener(this));
        this.topicList.setRecyclerListener(new FindTopicRecycleListener(this));
    }

    private void initLoading() {
        // Created once and reused: interceptDisplay shows it and onRequestFinished hides it.
        this.loadingView = new LoadingDialog(getContext());
    }
}
