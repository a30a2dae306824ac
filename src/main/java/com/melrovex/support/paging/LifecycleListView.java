/*
 * A ListView in the paging lifecycle that passes display2, hide2 and destroy2 to its Lifecycle
 * child views and, when the adapter is a LifecycleListAdapter, to the adapter as display3, hide3
 * and destroy3. Flags make each transition run once until setInfo with non-null data resets them,
 * and interceptDisplay can veto the first display. setAdapter installs a lifecycle adapter as
 * recycler listener, and setGestureAvailable can stop the list from intercepting touches.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleListView extends ListView implements Lifecycle {

	private boolean displayed = false;
	private boolean destroyed = false;
	private boolean firstDisplay = true;
	private boolean backgroundDrawableSet = false;
	private boolean backgroundResourceSet = false;
	/**
	 * When false, onInterceptTouchEvent never claims a touch for the list.
	 */
	private boolean gestureAvailable = true;
	
	public LifecycleListView(Context context) {
		super(context);
	}
	
	@Override
	public void setInfo(Object info){
		if(info!=null){
			LogUtils.logView(getClass()+" setInfo()");
			firstDisplay =true;
			displayed = false;
			destroyed =false;
		}
	}
	
	@Override
	public void display2() {
		if(firstDisplay){
			firstDisplay = false;
			// A true result vetoes only this first call; firstDisplay is already false, so the
			// next display2 goes through.
			if(interceptDisplay()){
				return;
			}
		}
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass()+" display()");
			// Visible row views get display2 directly and the adapter then reaches its own
			// children list; a view in both is shown once, since the Lifecycle views in this
			// package ignore display2 while displayed.
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
				}
			}
			ListAdapter adapter = getAdapter();
			if(adapter!=null){
				if(adapter instanceof LifecycleListAdapter){
					((LifecycleListAdapter)adapter).display3();
				}
			}
		}
	}
	
	@Override
	public void hide2() {
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass()+" hide()");
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).hide2();
				}
			}
			ListAdapter adapter = getAdapter();
			if(adapter!=null){
				if(adapter instanceof LifecycleListAdapter){
					((LifecycleListAdapter)adapter).hide3();
				}
			}
		}
	}
	
	@Override
	public void destroy2() {
		if (!destroyed) {
			destroyed = true;
			firstDisplay =true;
			displayed = false;
			LogUtils.logView(getClass()+" destroy()");
			if(this instanceof NetworkCallback){
				NetworkManager.getInstance().removeListener((NetworkCallback)this);
			}
			// Unlike display2 and hide2, teardown skips the child views and relies on the
			// adapter's destroy3, so rows are destroyed only if the adapter keeps them in
			// children.
			ListAdapter adapter = getAdapter();
			if(adapter!=null){
				if(adapter instanceof LifecycleListAdapter){
					((LifecycleListAdapter)adapter).destroy3();
				}
			}
			if(backgroundResourceSet){
				setBackgroundResource(0);
			}
			if(backgroundDrawableSet){
				setBackgroundDrawable(null);
				// setBackground is a no-op before Jelly Bean, so setBackgroundDrawable above is
				// what clears the background there.
				setBackground(null);
			}
		}
	}
	
	@Override
	public boolean interceptDisplay() {
		return false;
	}

	@Override
	public void setAdapter(ListAdapter adapter){
		super.setAdapter(adapter);
		// The list then calls the adapter's onMovedToScrapHeap when a row is scrapped for reuse;
		// any other adapter leaves the current recycler listener unchanged.
		if(adapter!=null && (adapter instanceof LifecycleListAdapter)){
			setRecyclerListener((LifecycleListAdapter)adapter);
		}
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackground(Drawable background){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			backgroundDrawableSet = true;
			super.setBackground(background);
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background){
		backgroundDrawableSet = true;
		super.setBackgroundDrawable(background);
	}
	
	@Override
	public void setBackgroundResource(int resid){
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}

	public void setGestureAvailable(boolean gestureAvailable){
		this.gestureAvailable = gestureAvailable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the list from taking over the gesture, so events go on to the
        // touched child; onTouchEvent is not overridden and is unaffected.
        if(!gestureAvailable){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
	}

}
