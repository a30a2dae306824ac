/*
 * Runnable that calls hide2 on a ProductItemView's image; ProductItemView.recycle posts it to that
 * image view.
 */
package com.melrovex.lingshijia.function.home2;

class ProductItemRefresher implements Runnable {

    final ProductItemView itemView;

    ProductItemRefresher(ProductItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void run() {
        this.itemView.productImage.hide2();
    }
}
