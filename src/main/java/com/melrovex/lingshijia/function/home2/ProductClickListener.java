/*
 * Click handler for a ProductCardView that opens the detail page of the owner's stored product, if
 * one is set.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class ProductClickListener implements View.OnClickListener{

    final ProductCardView owner;

    ProductClickListener(ProductCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            owner.product.jumpToProductDetailPage();
        }
    }
}
