/*
 * An image view that swaps its picture with its selection state: setSelected builds an
 * ImageUrlBuilder for the matching resource id and hands it to the inherited setInfo and display2.
 */
package com.melrovex.support.paging;

import android.content.Context;

import com.melrovex.support.bitmap.ImageUrlBuilder;

public class ResourceSelectableView extends LifecycleImageView {

    public ResourceSelectableView(Context context) {
        super(context);
    }

    private int unselectedResourceId = 0;
    private int selectedResourceId = 0;

    /**
     * Ids are only stored; the picture changes at the next setSelected call.
     */
    public void setSelectedResourceId(int selectedResourceId) {
        this.selectedResourceId = selectedResourceId;
    }

    public void setUnselectedResourceId(int unselectedResourceId) {
        this.unselectedResourceId = unselectedResourceId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // An id of 0 means that state has no picture, and this method leaves the current one
            // untouched.
            if (selectedResourceId != 0) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(selectedResourceId, false);
                setInfo(builder);
                display2();
            }
        } else {
            if (unselectedResourceId != 0) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(unselectedResourceId, false);
                setInfo(builder);
                display2();
            }
        }
    }

}
