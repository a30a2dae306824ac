package com.melrovex.support.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.base.SafeBaseAdapter;
import com.melrovex.support.ui.list.ExtendedLayout;

import java.util.LinkedList;

/**
 * Recycling and lifecycle-aware implementation of the BaseAdapter
 * implements a List-based adapter for data views.
 */
public abstract class LifecycleListAdapter2 extends SafeBaseAdapter implements DataLifecycle, ExtendedLayout.Listener {
	/**
	 * items keeps every view getView() ever created, recycled or not. itemSizes caches one size
	 * per list position.
	 */
	protected LinkedList<LifecycleItemView> items = null;
	protected LinkedList<ItemSize> itemSizes = null;
    private boolean displayed = false;
    private Context context = null;

    public LifecycleListAdapter2(Context context) {
    	this.context = context;
        items = new LinkedList<LifecycleItemView>();
        itemSizes = new LinkedList<ItemSize>();
    }

    /**
     * Sends the display request to all non-recycled list items.
     */
    @Override
    public void display3() {
        if (!displayed) {
        	displayed = true;
            LogUtils.logView(getClass() + " display()");
            for (LifecycleItemView view : items) {
            	if (!view.recycled) {
            		view.display2();
            	}
            }
        }
    }

    /**
     * Sends the hide request to all list items.
     */
   @Override
   public void hide3() {
	   if (displayed) {
		   displayed = false;
		   LogUtils.logView(getClass() + " hide()");
		   for (LifecycleItemView view : items) {
			   view.hide2();
		   }
	   }
   }

   @Override
   public void destroy3() {
	   context = null;
	   displayed = false;
	   LogUtils.logView(getClass() + " destroy()");
	   // Unsubscribe from application-level network callback events
	   if (this instanceof NetworkCallback) {
		   NetworkManager.getInstance().removeListener((NetworkCallback)this);
	   }
	   for (LifecycleItemView ls : items) {
		   ls.destroy2();
	   }
	   items.clear();
	   itemSizes.clear();
   }

   @Override
   public void setInfo2(Object item) {
	   if (item != null) {
		   displayed = false;
		   LogUtils.logView(getClass() + " setInfo()");
	   }
   }

	/**
	 * Clears the cached item sizes, notifies observers and marks the adapter as displayed.
	 */
	@Override
	public void notifyDataSetInvalidated() {
		// Every position is measured again on its next applyLayout(). displayed is set without any
		// display2() calls, so a later display3() does nothing until hide3() or setInfo2().
		itemSizes.clear();
		super.notifyDataSetInvalidated();
		displayed = true;
	}	

	/**
	 * Notifies observers and marks the adapter as displayed.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		displayed = true;
	}

	@Override
	public View getView(int index, View currentView, ViewGroup parentView) {
		LifecycleItemView item = null;
		// A reused view that showed another position is hidden before it is rebound.
		if (currentView != null) {
			item = (LifecycleItemView) currentView;
			if (item.position != index) {
				item.hide2();
			}
		} else {
			// Subclasses must override newItemView() to return a view. The default null fails on
			// the slot assignment below.
			item = newItemView();
			items.add(item);
			item.slot = index%AppConstants.PADDING_DP;
		}
		// A new view starts at position -1, so it is always bound. A view reused at the same
		// position skips binding, layout and display.
		if (item.position != index) {
			item.setInfo(getItem(index));
			applyLayout(item, index);
			item.display2();
		}
		item.position = index;
		item.recycled = false;
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates a new item view that must extend the
	 * LifecycleItemView class.
	 */
	protected LifecycleItemView newItemView() {
		return null;
	}

	protected void applyLayout(LifecycleItemView view, int position) {
		ItemSize height = null;
		// Measure and cache the layout size once per position
		if (itemSizes.size() > position && itemSizes.get(position) != null) {
			height = itemSizes.get(position);
		} else {
			// Pads the cache up to this position with empty slots. For example, with 2 cached sizes and
			// position 4, three slots are added and only index 4 is measured; the others when shown.
			while (position >= itemSizes.size()) {
				itemSizes.add(null);
			}
			height = new ItemSize();
			itemSizes.set(position, height);
			height.width = AppConstants.ITEM_WIDTH;
			// Measured once per cached position. Later views at this position reuse this height.
			height.height = view.measureHeight();
		}
		view.setLayoutParams(new ExtendedLayout.LayoutParams(height.width, height.height));
		view.recycled = false;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Called by the list view when an item view is recycled,
	 * marking that item view as recycled.
	 */
	@Override
	public void recycle(View view) {
		// Only sets the flag; no hide2() is sent here.
		if (view != null) {
			((LifecycleItemView)view).recycled = true;
		}
	}
}
