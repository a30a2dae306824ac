/*
 * A ScrollView that takes part in the Lifecycle contract. display2, hide2 and destroy2 flip a flag
 * and forward the same call to any direct child implementing Lifecycle, and setInfo with non-null
 * data re-arms all three flags. Repeated calls do nothing until the opposite call or a re-arm. The
 * background overrides record how a background was set, so destroy2 can clear it.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ScrollView;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleScrollView extends ScrollView implements Lifecycle {

    public LifecycleScrollView(Context context) {
        super(context);
    }

    /**
     * displayed guards display2 and hide2, destroyed guards destroy2, and firstDisplay makes the
     * next display2 consult interceptDisplay first.
     */
    protected boolean displayed = false;
    protected boolean destroyed = false;
    protected boolean firstDisplay = true;

    @Override
    public void setInfo(Object data) {
        // The data is not kept; only the flags are reset, so a destroyed view can be displayed
        // again.
        if (data != null) {
            firstDisplay = true;
            displayed = false;
            destroyed = false;
            LogUtils.logView(LifecycleScrollView.this.getClass() + " setInfo()");
        }
    }

    public boolean isDisplayed() {
        return displayed;
    }

    @Override
    public void display2() {
        // If interceptDisplay returns true, this call ends with displayed still false.
        // firstDisplay is already cleared, so the following display2 shows the view and its child.
        if (firstDisplay) {
            firstDisplay = false;
            if (interceptDisplay())
                return;
        }
        if (!displayed) {
            displayed = true;
            LogUtils.logView(LifecycleScrollView.this.getClass() + " display()");
            // A ScrollView holds at most one direct child, so this loop reaches just that child,
            // and only if it implements Lifecycle.
            int count = getChildCount();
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
            LogUtils.logView(LifecycleScrollView.this.getClass() + " hide()");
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
            LogUtils.logView(LifecycleScrollView.this.getClass() + " destroy()");

            // Subclasses implementing NetworkCallback are unregistered from NetworkManager here.
            if (LifecycleScrollView.this instanceof NetworkCallback) {
                NetworkManager.getInstance().removeListener((NetworkCallback) LifecycleScrollView.this);
            }

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).destroy2();
                }
            }
            // Only a background set through the overrides below is cleared. The two flags stay
            // true afterwards, so later destroys clear again.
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
        // On API levels below 16 the call does nothing at all.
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
