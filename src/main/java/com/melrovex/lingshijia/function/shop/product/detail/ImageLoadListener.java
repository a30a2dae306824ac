/*
 * Sizes a ProductImageView when its bitmap arrives, giving it full screen width and a height that
 * keeps the bitmap's aspect ratio. The owner's sized flag limits this to the first non-null
 * bitmap.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleImageView;

class ImageLoadListener implements LifecycleImageView.BitmapCallback {
    final ProductImageView owner;
    ImageLoadListener(ProductImageView owner)
    {
        this.owner = owner;
    }
    @Override
    public void onLoaded(Bitmap bitmap) {
        if(bitmap != null)
        {
            if(!owner.sized)
            {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Example: a 360×540 bitmap on a 720-wide screen gives 540*720/360 = 1080.
                // Multiplying before dividing keeps integer division from dropping the fraction.
                height = height * AppConstants.SCREEN_WIDTH / width;
                owner.setScaleType(ImageView.ScaleType.FIT_XY);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        AppConstants.NONE_ID, height
                );
                owner.setLayoutParams(params);
                owner.sized = true;
            }
        }
    }
}
