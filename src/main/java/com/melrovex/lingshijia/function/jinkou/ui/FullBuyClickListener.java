/*
 * Full-buy button handler that asks the row's bound product to open its full-buy detail page; taps
 * before any product is bound do nothing.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.view.View;

class FullBuyClickListener implements View.OnClickListener {
    final ProductItemView productItem;

    FullBuyClickListener(ProductItemView productItem) {
        this.productItem = productItem;
    }

    @Override
    public void onClick(View v) {
        if (productItem.product != null) {
            productItem.product.jumpToFullBuyDetailPage();
        }
    }
}
