package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

/**
 * Extended ViewPager for handling lifecycle operations,
 * such as display(), hide() and destroy() calls.
 */
public class LifecycleViewPager extends ViewPager implements Lifecycle {
	/**
	 * displayed and destroyed make display2(), hide2() and destroy2() run their body at most once
	 * per state change, and refreshNeeded lets interceptDisplay() run once after each setInfo().
	 */
	private boolean displayed = false;
	private boolean destroyed = false;
	private boolean refreshNeeded = true;
	private boolean backgroundSet = false;
	private boolean backgroundResourceSet = false;
	private boolean gestureAvailable = true;

	/**
	 * Creates regular ViewPager.
	 * 
	 * @param context calling context
	 */
	public LifecycleViewPager(Context context) {
		super(context);
	}

	/**
	 * Creates regular ViewPager.
	 * 
	 * @param context calling context
	 * @param attrs set of attributes
	 */
	public LifecycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets optional info on view and resets the display state.
	 * 
	 * @param data new data object
	 */
	@Override
	public void setInfo(Object data) {
		// Null data leaves every flag as it was, so the current lifecycle state carries on.
		if (data != null) {
			LogUtils.logView(getClass() + " setInfo()");
			refreshNeeded = true;
			displayed = false;
			destroyed = false;
		}
	}

	/**
	 * Notifies the view that it is now available for user interaction.
	 * On the first call after new info, interceptDisplay() may block
	 * the display.
	 */
	@Override
	public void display2() {
		// refreshNeeded is cleared before interceptDisplay() runs. An intercepted call returns
		// without setting displayed, so the next display2() skips interception and displays.
		if (refreshNeeded) {
			refreshNeeded = false;
			// Call for pre-display, or intercept the display call
			if (interceptDisplay()) {
				return;
			}
		}
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass() + " display()");
			// Only the current page is told to display; other pages get display2() from the
			// adapter's instantiateItem().
			PagerAdapter pagerAdapter = getAdapter();
			if (pagerAdapter != null && pagerAdapter instanceof LifecyclePagerAdapter) {
				((LifecyclePagerAdapter) pagerAdapter).displayItem(getCurrentItem());
			}
		}
	}

	/**
	 * Notifies the view that it will leave the screen in the current position
	 * and will be available for re-display in another position, such as the move
	 * from the visible pages into the hidden ones.
	 */
	@Override
	public void hide2() {
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass() + " hide()");
			// The adapter hides every child, not only the current page.
			PagerAdapter pagerAdapter = getAdapter();
			if (pagerAdapter != null && pagerAdapter instanceof LifecyclePagerAdapter) {
				((LifecyclePagerAdapter) pagerAdapter).hide3();
			}
		}
	}

	/**
	 * Called before view removal to perform any memory cleaning, such as
	 * unregistering the network callback and releasing the adapter and background.
	 */
	@Override
	public void destroy2() {
		// Only setInfo() with non-null data clears destroyed again, so repeated destroy2() calls
		// do nothing.
		if (!destroyed) {
			destroyed = true;
			refreshNeeded = true;
			displayed = false;
			LogUtils.logView(getClass() + " destroy()");
			// Unsubscribe from application-level network callback events
			if (this instanceof NetworkCallback) {
				NetworkManager.getInstance().removeListener((NetworkCallback)this);
			}
			PagerAdapter ls = getAdapter();
			if (ls != null && ls instanceof LifecyclePagerAdapter) {
				((LifecyclePagerAdapter) ls).destroy3();
			}
			// Clean background image, if any
			if (backgroundResourceSet) {
				setBackgroundResource(0);
			}
			if (backgroundSet) {
				setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Intercepts the display call and blocks call flow
	 * via a returned true value.
	 * Used to postpone the flow of display at a later time.
	 * Method should be overriden by extending class.
	 * 
	 * @return true if display is intercepted, false otherwise (default)
	 */
	@Override
	public boolean interceptDisplay() {
		return false;
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	@TargetApi(16)
	public void setBackground(Drawable background) {
		// Below API 16 the call is ignored and backgroundSet stays false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			backgroundSet = true;
			super.setBackground(background);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable background) {
		backgroundSet = true;
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resid) {
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}
	
	public void setGestureAvailable(boolean gesture) {
		this.gestureAvailable = gesture;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With gestures off, touch events are never intercepted, so swipes do not turn pages. An
		// exception from the base class counts as not intercepting.
		if (gestureAvailable) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Exception ex) {}
		}
		return false;
	}
}
