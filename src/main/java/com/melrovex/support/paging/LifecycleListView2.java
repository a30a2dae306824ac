package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ListAdapter;

import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.ui.list.BaseListView;

/**
 * Extended ListView for handling lifecycle operations,
 * such as display(), hide() and destroy() calls.
 */
public class LifecycleListView2 extends BaseListView implements Lifecycle {
	// View status
	private boolean displayed = false;
	/**
	 * destroyed and displayed make destroy2() and hide2() run once per state change. refreshNeeded
	 * lets interceptDisplay() run once after each setInfo().
	 */
	private boolean destroyed = false;
	private boolean refreshNeeded = true;
	private boolean backgroundSet = false;
	private boolean backgroundResourceSet = false;

	/**
	 * Creates new list view with a given context.
	 * 
	 * @param context calling context
	 */
	public LifecycleListView2(Context context) {
		super(context);
		refreshNeeded = true;
		displayed = false;
		destroyed = false;
	}

	/**
	 * Sets optional info on view and resets the display state.
	 * 
	 * @param data new data object
	 */
	@Override
	public void setInfo(Object data) {
		// Null data leaves every flag as it was.
		if (data != null) {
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
		// without setting displayed, so the next display2() displays.
		if (refreshNeeded) {
			refreshNeeded = false;
			// Call for pre-display, or intercept the display call
			if (interceptDisplay()) {
				return;
			}
		}
		if (!displayed) {
			displayed = true;
			// Unlike the pager, this displays every non-recycled item through the adapter.
			ListAdapter listAdapter = getAdapter();
			if (listAdapter != null && listAdapter instanceof LifecycleListAdapter2) {
				((LifecycleListAdapter2)listAdapter).display3();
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
			ListAdapter listAdapter = getAdapter();
			if (listAdapter != null && listAdapter instanceof LifecycleListAdapter2) {
				((LifecycleListAdapter2)listAdapter).hide3();
			}
		}
	}

	/**
	 * Called before view removal to perform any memory cleaning, such as
	 * unregistering the network callback and releasing the adapter and background.
	 */
	@Override
	public void destroy2() {
		// Only setInfo() with non-null data clears destroyed again.
		if (!destroyed) {
			destroyed = true;
			refreshNeeded = true;
			displayed = false;
			// Unsubscribe from application-level network callback events
			if (this instanceof NetworkCallback) {
				NetworkManager.getInstance().removeListener((NetworkCallback)this);
			}
			ListAdapter listAdapter = getAdapter();
			if (listAdapter != null && listAdapter instanceof LifecycleListAdapter2) {
				((LifecycleListAdapter2)listAdapter).destroy3();
			}
			// Clean background image, if any
			if (backgroundResourceSet) {
				setBackgroundResource(0);
			}
			if (backgroundSet) {
				// setBackground(null) takes effect only on API 16+; setBackgroundDrawable(null)
				// covers older versions.
				setBackgroundDrawable(null);
				setBackground(null);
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
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Without this listener, recycle() is never called and items are never marked recycled.
		if (adapter != null && adapter instanceof LifecycleListAdapter2) {
			// Let the lifecycle adapter track recycled item views
			setRecyclerListener((LifecycleListAdapter2)adapter);
		}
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
}
