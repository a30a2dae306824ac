/*
 * An image that shows its selected picture while pressed and its unselected one after release or
 * cancel. A release within 50 px of the press is reported to an OnToggleListener rather than as a
 * normal click. Each picture is shown by handing an ImageUrlBuilder to the inherited setInfo and
 * display2.
 */
package com.melrovex.support.paging;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melrovex.support.bitmap.ImageUrlBuilder;

public class TouchToggleView extends LifecycleImageView {

    public TouchToggleView(Context context) {
        super(context);
    }

    @Override
    public void destroy2() {
        // The listener is dropped before the inherited teardown, so a destroyed view holds no
        // reference to it.
        listener = null;
        super.destroy2();
    }

    private int unselectedResourceId = 0;
    private int selectedResourceId = 0;
    private boolean compressed = false;

    /**
     * The flag is read each time a picture is built, so set it before setUnselectedResourceId to
     * affect the first picture.
     */
    public void setCompressStatus(boolean compressed) {
        this.compressed = compressed;
    }

    public void setSelectedResourceId(int selectedResourceId) {
        this.selectedResourceId = selectedResourceId;
    }

    public void setUnselectedResourceId(int unselectedResourceId) {
        this.unselectedResourceId = unselectedResourceId;
        // Unlike the selected id, the unselected picture is shown at once.
        if (this.unselectedResourceId != 0) {
            ImageUrlBuilder builder = new ImageUrlBuilder();
            builder.setQualityOption(this.unselectedResourceId, compressed);
            setInfo(builder);
            display2();
        }
    }

    private float downY = 0;
    private float downX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currY = event.getRawY();
        float currX = event.getRawX();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            downX = event.getRawX();
            if (selectedResourceId != 0) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(selectedResourceId, compressed);
                setInfo(builder);
                display2();
            }
            // Consuming ACTION_DOWN makes the rest of the gesture come to this view.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            if (unselectedResourceId != 0) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(unselectedResourceId, compressed);
                setInfo(builder);
                display2();
            }
            // A tap is a release within 50 px on both axes. Pressed at (100, 200) and released at
            // (130, 260) is 60 px vertically, so the listener is skipped and the event goes to the
            // inherited handling.
            if (Math.abs(downY - currY) < 50 && Math.abs(downX - currX) < 50) {
                if (listener != null) {
                    listener.onClick(TouchToggleView.this);
                }
                return true;
            } else {

                return super.onTouchEvent(event);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (unselectedResourceId != 0) {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(unselectedResourceId, compressed);
                setInfo(builder);
                display2();
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private OnToggleListener listener = null;

    public interface OnToggleListener {
        void onClick(View v);
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

}
