/*
 * Grid cell, half the screen wide, that hosts child views supplied by a ProductItemView2 instead
 * of building its own. setSubViews swaps that set in. setInfo forwards a new product to it for
 * binding; without sub-views, setInfo only records the product. Clicks open the stored product's
 * detail page.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.refresh.recycler.ItemView;

public class ProductGridItemView2 extends ItemView {

    private ProductItemView2 subViews = null;

    //data.
    ProductInfo product = null;

    public ProductGridItemView2(Context context) {
        super(context);

        int width = (AppConstants.SCREEN_WIDTH / 2);
        // Keeps a 360:490 width-to-height ratio using integer division; e.g. a 1080-wide screen
        // gives width 540 and height 540*490/360 = 735.
        int height = width * 490 / 360;

        this.setLayoutParams(new GridLayoutManager.LayoutParams(width, height));
        this.setOnClickListener(new ProductGridClickListener(this));
    }

    @Override
    public void setInfo(Object info) {
        if (info != null && (product == null || !product.isSameProduct((ProductInfo) info))) {
            super.setInfo(info);
            product = (ProductInfo) info;

            //data binding.
            if (subViews != null) {
                subViews.bind(product);
            }
        }
    }

    public ProductItemView2 getSubViews() {
        return subViews;
    }

    public synchronized void setSubViews(ProductItemView2 subViews) {
        // Ignores null and the set already attached. Otherwise it clears the current children and
        // adds the six new views, with the background last so that it draws above the rest.
        if (subViews != null && this.subViews != subViews) {

            if (this.getChildCount() != 0) {
                this.removeAllViews();
            }

            this.subViews = subViews;
            this.subViews.detachImage();
            this.addView(this.subViews.image);
            this.addView(this.subViews.titleView);
            this.addView(this.subViews.priceView);
            this.addView(this.subViews.oldPriceView);
            this.addView(this.subViews.collectButton);
            this.addView(this.subViews.background);
        }
    }
}
