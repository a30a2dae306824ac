/*
 * Activity shell that builds an MView, hands it a ProductPayload parsed from the "info" JSON
 * extra, and forwards lifecycle, back and activity-result events to it. onCreate builds the view
 * first, so the later callbacks find it.
 */
package com.melrovex.lingshijia.function.m;

import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MPage extends Page
{
    private MView contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.contentView = new MView(this, getPageTag(), getPageId());
        setContentView(this.contentView);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras or the "info" key the view gets no payload and loads nothing.
            String jsonStr = bundle.getString("info");
            if (jsonStr != null) {
                ProductPayload info = ProductPayload.fromJsonString(jsonStr);
                this.contentView.setInfo(info);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.contentView.destroy2();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.contentView.display2();

        // Checked on each return so that a login opened by the page's getUserInfo bridge call can
        // be answered through pushUserInfo.
        if (isReceivedBroadcastMessage(1)) {
            this.contentView.pushUserInfo();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.contentView.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {}

    @Override
    public void onBackPressed()
    {
        // Back first steps through the web history, and the page closes only when none is left.
        if (!this.contentView.navigateBack()) {
            PageManager.getSharedInstance().finishTopAutoPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // File-chooser results started by the view arrive here and are passed on to its chrome
        // client.
        if (this.contentView != null) {
            this.contentView.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
