/*
 * A RelativeLayout that takes part in the Lifecycle contract. display2, hide2 and destroy2 each
 * flip a state flag and pass the same call to every direct child that implements Lifecycle, so one
 * call at the root of a tree reaches nested Lifecycle views. Repeated calls do nothing until the
 * opposite call, or setInfo with non-null data, resets the flags. The background setters record
 * which kind of background was set, so destroy2 can clear it.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleRelativeLayout extends RelativeLayout
        implements Lifecycle {

    public LifecycleRelativeLayout(Context context) {
        super(context);
    }

    /**
     * displayed is public and guards display2 and hide2; destroyed guards destroy2; firstDisplay
     * makes the next display2 ask interceptDisplay first.
     */
    public boolean displayed = false;
    protected boolean destroyed = false;
    protected boolean firstDisplay = true;

    @Override
    public void setInfo(Object data) {
        // Null data is ignored. The data is not stored; only the flags are reset, so the view can
        // be displayed and destroyed again.
        if (data != null) {
            firstDisplay = true;
            displayed = false;
            destroyed = false;
            LogUtils.logView(LifecycleRelativeLayout.this.getClass() + " setInfo()");
        }
    }

    public boolean isDisplayed() {
        return displayed;
    }

    @Override
    public void display2() {
        // When interceptDisplay returns true the call stops with displayed still false;
        // firstDisplay is already cleared, so the next display2 goes through.
        if (firstDisplay) {
            firstDisplay = false;
            if (interceptDisplay())
                return;
        }
        if (!displayed) {
            displayed = true;
            LogUtils.logView(LifecycleRelativeLayout.this.getClass() + " display()");
            int count = getChildCount();
            // Only direct children are visited; a Lifecycle view under a plain ViewGroup is not
            // reached.
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).display2();
                }
            }
        }
    }

    @Override
    public void hide2() {
        if (displayed) {
            displayed = false;
            LogUtils.logView(LifecycleRelativeLayout.this.getClass() + " hide()");
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).hide2();
                }
            }
        }
    }

    @Override
    public void destroy2() {
        if (!destroyed) {
            destroyed = true;
            firstDisplay = true;
            displayed = false;
            LogUtils.logView(LifecycleRelativeLayout.this.getClass() + " destroy()");

            if (LifecycleRelativeLayout.this instanceof NetworkCallback) {
                NetworkManager.getInstance().removeListener((NetworkCallback) LifecycleRelativeLayout.this);
            }

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).destroy2();
                }
            }
            // Backgrounds are cleared only if they were set through the overrides below. The flags
            // are never reset, so each later destroy2 clears again.
            if (resourceBackgroundSet) {
                setBackgroundResource(0);
            }
            if (drawableBackgroundSet) {
                setBackgroundDrawable(null);
                setBackground(null);
            }
        }
    }

    @Override
    public boolean interceptDisplay() {
        return false;
    }

    private boolean drawableBackgroundSet = false;
    private boolean resourceBackgroundSet = false;

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        // Below API 16 the call neither records nor sets the background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            drawableBackgroundSet = true;
            super.setBackground(background);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        drawableBackgroundSet = true;
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resid) {
        resourceBackgroundSet = true;
        super.setBackgroundResource(resid);
    }

}
