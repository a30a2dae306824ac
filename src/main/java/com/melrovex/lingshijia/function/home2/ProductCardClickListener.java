/*
 * Click handler for a ProductCardView2 that opens the detail page of the card's product once one
 * is bound.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class ProductCardClickListener implements View.OnClickListener {

    final ProductCardView2 owner;

    ProductCardClickListener(ProductCardView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.product != null) {
            owner.product.jumpToProductDetailPage();
        }
    }
}
