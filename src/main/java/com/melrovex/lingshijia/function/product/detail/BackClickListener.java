/*
 * Title-bar back-button handler for the product detail view. A tap asks the shared page manager to
 * finish the top page, which is also what the page does on a hardware back press.
 */
package com.melrovex.lingshijia.function.product.detail;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final ProductDetailView owner;

    BackClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View btn) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
