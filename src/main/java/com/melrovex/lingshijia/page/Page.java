package com.melrovex.lingshijia.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melrovex.support.device.ScreenUtils;

import java.util.HashMap;

/**
 * Base of every screen. A page started as an activity puts itself on the PageManager stack in
 * onCreate and takes itself off in onDestroy. A factory page (createPage) is built with new, is
 * never started, and is pushed by PageManager.openPage instead.
 */
public abstract class Page extends Activity {

    private String pageTag = null;
    private int pageId = 0;
    private boolean createManual = false;
    // Broadcast messages (single bits: 1, 2, 8) received since the last resume was completed.
    private int receivedMessages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page sets the screen size that every scaleToScreen call uses.
        ScreenUtils.getInstance(this);

        if (this.pageTag == null) {
            String tag = getIntent().getStringExtra(PageRegistry.PAGE_TAG_KEY);
            // The launcher is started without the extra; its class name is its registry tag.
            this.pageTag = (tag != null) ? tag : getClass().getSimpleName();
        }
        if (this.pageId == 0) {
            this.pageId = hashCode();
        }
        PageManager.getSharedInstance().push(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Subclasses read the messages in onResume, which has run by now.
        this.receivedMessages = 0;
    }

    @Override
    protected void onDestroy() {
        PageManager.getSharedInstance().removePage(this);
        super.onDestroy();
    }

    /**
     * Receives the params that PageManager.dispatchParams sends to this page's tag.
     */
    public abstract void onReceivePageParams(HashMap<String, Object> params);

    public boolean onReceivePageParamsAndGetResult(HashMap<String, Object> params) {
        return false;
    }

    /**
     * Remembers the message, so that the next onResume can ask isReceivedBroadcastMessage.
     */
    public void onReceiveBroadcastMessage(int message) {
        this.receivedMessages |= message;
    }

    public boolean isReceivedBroadcastMessage(int message) {
        return (this.receivedMessages & message) != 0;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public boolean isCreateManual() {
        return createManual;
    }

    public void setCreateManual(boolean createManual) {
        this.createManual = createManual;
    }

    /**
     * A manual page returns the view that its createManualView built; other pages have none.
     */
    public View getManualView() {
        return null;
    }

    public void createManualView() {
    }
}
