/*
 * Builds share content from the owner's loaded product when the title bar's right icon is tapped,
 * then opens the share panel. The content is a 560x560 image URL, the product title, a fixed
 * summary and an item link built from the product id. Before the details load, productInfo is null
 * and the tap does nothing.
 */
package com.melrovex.lingshijia.function.product.detail;

import android.app.Activity;
import android.view.View;

import com.melrovex.lingshijia.share.SharePanel;
import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.ui.titlebar.TitleBar;

class ShareClickListener implements TitleBar.TitleBarRightListener {
    final ProductDetailView owner;

    ShareClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View btn) {
        if (this.owner.productInfo != null) {
            ShareInfo info = new ShareInfo();
            ImageUrlBuilder builder = new ImageUrlBuilder();
            builder.setSourceUrl(this.owner.productInfo.imgUrl);
            builder.setSize(560, 560, 0);
            builder.buildFinalUrl();
            info.imageUrl = builder.finalUrl;
            info.title = this.owner.productInfo.title;
            info.summary = "我在美味屋有发现，绝对超值，速来围观~";
            info.targetUrl = "http://m.snackshop.example/item/" + this.owner.productInfo.id;
            // The owner's context is cast to Activity, so the view must be hosted in one.
            SharePanel.show2(this.owner, (Activity) this.owner.getContext(), info);
        }

    }
}
