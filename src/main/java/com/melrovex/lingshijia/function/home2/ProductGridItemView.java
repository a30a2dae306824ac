/*
 * Grid cell for a product whose visible children come from a separately supplied ProductItemView;
 * setSubViews moves that object's views into this cell and setInfo passes the bound product on to
 * it.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.refresh.recycler.ItemView;

public class ProductGridItemView
        extends ItemView
{
    ProductInfo product = null;

    private ProductItemView subViews = null;

    public ProductGridItemView(Context context)
    {
        super(context);

        // Two cells per row: with a 720-pixel screen and scaleToScreen(20) returning 20, width is
        // 350 and height 350 * 522 / 350 = 522.
        int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20)) / 2;
        int height = width * 522 / 350;
        setLayoutParams(new GridLayoutManager.LayoutParams(width,
                                                           height));
        setOnClickListener(new ProductGridItemClickListener(this));
    }

    @Override
    public void setInfo(Object o)
    {
        if(o == null)
        {
            return;
        }
        // Rebinding the same product, as judged by isSameProduct, is skipped; other objects are
        // cast, so non-ProductInfo values throw.
        if(product != null && product.isSameProduct((ProductInfo)o))
        {
            return;
        }

        super.setInfo(o);

        product = (ProductInfo)o;
        // Only sub-views attached at this moment receive the product; setSubViews does not push an
        // earlier product to views attached later.
        if(subViews != null)
        {
            subViews.setInfo(product);
        }
    }

    public ProductItemView getSubViews(){
        return subViews;
    }
    /**
     * Ignores null and the already attached object; otherwise clears this cell's children and adds
     * the seven views in this order, which also sets their drawing order.
     */
    public synchronized void setSubViews(ProductItemView view)
    {
        if(view == null || subViews == view)
        {
            return;
        }

        if(getChildCount() != 0)
        {
            removeAllViews();
        }

        subViews = view;
        subViews.detachImage();
        addView(subViews.productImage);
        addView(subViews.titleView);
        addView(subViews.priceView);
        addView(subViews.originalPriceView);
        addView(subViews.sourceView);
        addView(subViews.backgroundView);
        addView(subViews.salesView);
    }

}
