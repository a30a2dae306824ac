/*
 * Hosts the product detail view as a page. On creation it builds the view from the intent extras.
 * It then forwards resume, pause and destroy to the view, and routes parameter messages from other
 * components to the matching view method: loading indicator, quantity picker type, refresh, stock
 * check and report list. The view exists only when the intent carried extras, so every later call
 * checks it for null first.
 */
package com.melrovex.lingshijia.function.product.detail;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ProductDetailPage extends Page {
    private ProductDetailView detailView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // A missing TradeType defaults to 3, which is the regular-product request path in the
            // view.
            this.detailView = new ProductDetailView(this, this.getPageTag(), this.getPageId(), extras.getInt("TradeType", 3));
            this.setContentView(this.detailView);
            // Without a productId the view keeps a null id, and its detail request is built with
            // that null.
            String info = extras.getString("productId");
            if (info != null) {
                this.detailView.setInfo(info);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.detailView != null) {
            this.detailView.destroy2();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.detailView != null) {
            this.detailView.display2();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.detailView != null) {
            this.detailView.hide2();
        }

    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
        if (params != null) {
            boolean hidden;
            if (params.containsKey("displayWaitingView")) {
                // Casting and unboxing throw if the key maps to null or to something other than a
                // Boolean.
                hidden = (Boolean) params.get("displayWaitingView");
                if (this.detailView != null) {
                    this.detailView.setLoading(hidden);
                }
            }

            if (params.containsKey("displaySetCountView") && this.detailView != null) {
                // The message must also carry an Integer under "type" and a String under "id". The
                // view applies the type only when that id matches its own product.
                this.detailView.applyTypeForProduct(((Integer) params.get("type")).intValue(), (String) params.get("id"));
            }

            if (params.containsKey("RefreshPage") && this.detailView != null) {
                this.detailView.refreshPage();
            }

            if (params.containsKey("CheckStore") && this.detailView != null) {
                this.detailView.checkStore();
            }
        }

    }

    @Override
    public boolean onReceivePageParamsAndGetResult(HashMap<String, Object> params) {
        // Unlike onReceivePageParams, params must not be null here.
        if (params.containsKey("displayNotifyView")) {
            boolean hidden = (Boolean) params.get("displayNotifyView");
            if (this.detailView != null) {
                // The result is false when there is no view or no key, or when the toggle was
                // throttled or the list was already in that state.
                return this.detailView.toggleNotifyView(hidden);
            }
        }

        return false;
    }
}
