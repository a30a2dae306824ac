package com.melrovex.support.paging;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

import java.util.LinkedList;

/** 
 * Wrapper class for broadcasting lifecycle method-calls to a set of children.
 * To be extended by adapters that require processing of incoming events.
 */
public abstract class LifecyclePagerAdapter extends PagerAdapter implements DataLifecycle {
	/**
	 * Each child is cast to View in instantiateItem() and destroyItem(), so every entry must be
	 * both a View and a Lifecycle. The list index is the page index.
	 */
	protected LinkedList<Lifecycle> children = null;
    private boolean displayed = false;
    private Context context = null;

    /**
     * Creates new lifecycle adapter.
     * 
     * @param context calling context
     */
    public LifecyclePagerAdapter(Context context) {
    	this.context = context;
        children = new LinkedList<Lifecycle>();
    }
    
    /**
     * Notifies the adapter that it is now available for user interaction.
     * Called by the pager when it is displayed.
     * 
     * @param position index of the child to display
     */
    public void displayItem(int position) {
        // displayItem() and display3() share this flag. Once either runs, the other does nothing
        // until hide3(), or setInfo2() with a non-null item.
        if (!displayed) {
        	displayed = true;
            LogUtils.logView(getClass() + " display()");
            // Display only the one that we switched to
            if (children.size() > position) {
            	children.get(position).display2();
            }
        }
    }
    
    /**
     * Displays all children.
     */
    @Override
    public void display3() {
        if (!displayed) {
        	displayed = true;
            LogUtils.logView(getClass() + " display()");
            for (Lifecycle ls : children) {
            	ls.display2();
            }
        }
    }

    @Override
    public void hide3() {
        if (displayed) {
        	displayed = false;
            LogUtils.logView(getClass() + " hide()");
            for (Lifecycle ls : children) {
            	ls.hide2();
            }
        }
    }

    @Override
    public void destroy3() {
    	// getContext() returns null after this. Children are destroyed, then dropped, so
    	// getCount() becomes 0.
    	context = null;
        LogUtils.logView(getClass() + " destroy()");
		// Unsubscribe from application-level network callback events
		if (this instanceof NetworkCallback) {
			NetworkManager.getInstance().removeListener((NetworkCallback)this);
		}
        for (Lifecycle ls : children) {
        	ls.destroy2();
        }
        children.clear();
    }

    @Override
    public void setInfo2(Object item) {
        if (item != null) {
        	displayed = false;
            LogUtils.logView(getClass() + " setInfo()");
        }
    }

    public Context getContext() {
    	return context;
    }
    
    /**
     * Shows only the view that is in the designated position,
     * and hides all other items.
     * 
     * @param position of only view to show
     */
    public void showOnly(int position) {
        for (Lifecycle ls : children) {
        	if (children.indexOf(ls) == position) {
        		ls.display2();
        	} else {
        		ls.hide2();
        	}
        }
    }

	@Override
    public int getCount() {
    	return children.size();
	}

	@Override
    public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
    public Object instantiateItem(ViewGroup viewPager, int position) {
		View view = null;
		// Out-of-range positions return null instead of a view.
		if (children != null && children.size() != 0 && position < children.size()) {
			view = (View)children.get(position);
			if (view != null) {
				// A view that already has a parent is not added again, since addView() throws for
				// such a child.
				if (view.getParent() == null) {
					viewPager.addView(view);
				}
				((Lifecycle)view).display2();
			}
		}
		return view;
	}

	@Override
    public void destroyItem(ViewGroup viewPager, int position, Object item) {
		if (children != null && children.size() != 0 && position < children.size()) {
			View view = (View)children.get(position);
			if (view != null) {
				// Removed pages are hidden, not destroyed, so they can be instantiated again.
				if (view.getParent() != null) {
					viewPager.removeView(view);
				}
				((Lifecycle)view).hide2();
			}
		}
	}
}
