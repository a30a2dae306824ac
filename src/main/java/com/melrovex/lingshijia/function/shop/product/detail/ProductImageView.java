/*
 * Displays a product image at screen width, up to a ceiling, with its height left to content. The
 * first decoded bitmap is passed to ImageLoadListener, which fixes the final height.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;

public class ProductImageView extends LifecycleImageView
{
    /**
     * Set to true by ImageLoadListener after its one resize; false until then.
     */
    boolean sized = false;
    public ProductImageView(Context context) {
        super(context);
        int width = AppConstants.SCREEN_WIDTH;
        // width is capped at 720
        width = AppConstants.SCREEN_WIDTH <= 720 ? width : 720;

        this.setLayoutParams(
                new RecyclerView.LayoutParams(width, AppConstants.INVALID_ID));
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The listener reads and sets the package-visible sized flag, so only the first loaded
        // bitmap resizes this view.
        this.setLoadImageListener(new ImageLoadListener(this));
    }
}
