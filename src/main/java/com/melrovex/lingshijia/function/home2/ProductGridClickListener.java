/*
 * Click handler for a ProductGridItemView2 that opens the detail page of the cell's product once
 * one is bound.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class ProductGridClickListener implements View.OnClickListener {

    final ProductGridItemView2 owner;

    ProductGridClickListener(ProductGridItemView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            owner.product.jumpToProductDetailPage();
        }
    }
}
