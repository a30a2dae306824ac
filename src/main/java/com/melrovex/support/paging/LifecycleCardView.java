/*
 * A CardView that takes part in the paging lifecycle: display2, hide2 and destroy2 pass down to
 * each direct child implementing Lifecycle, while displayed, destroyed and firstDisplay turn
 * repeated calls into no-ops. setInfo with non-null data clears all three flags, so even a
 * destroyed card can be shown again. The background setters record whether a resource or a
 * drawable was applied, letting destroy2 clear only what was set. interceptDisplay lets a subclass
 * veto the first display and no other.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.View;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleCardView extends CardView implements Lifecycle{

	protected boolean displayed =false;
	protected boolean destroyed =false;
	/**
	 * True until the first display2 after construction, setInfo or destroy2; only that call asks
	 * interceptDisplay.
	 */
	protected boolean firstDisplay = true;
	private boolean backgroundDrawableSet = false;
	private boolean backgroundResourceSet = false;
	
	public LifecycleCardView(Context context) {
		super(context);
	}

	@Override
	public void setInfo(Object info){
		if(info!=null){
			firstDisplay =true;
			displayed = false;
			destroyed =false;
			LogUtils.logView(getClass()+" setInfo()");
		}
	}
	
	public boolean isDisplayed() {
		return displayed;
	}

	@Override
	public void display2() {
		// If interceptDisplay returns true, displayed stays false and firstDisplay is already
		// false, so the next display2 skips the check; a subclass returning true shows nothing on
		// the first call and its children on the second.
		if(firstDisplay){
			firstDisplay = false;
			if(interceptDisplay()){
				return;
			}
		}
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass()+" display()");
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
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
		}
	}
	
	@Override
	public void destroy2() {
		if (!destroyed) {
			destroyed = true;
			firstDisplay =true;
			displayed = false;
			LogUtils.logView(getClass()+" destroy()");
			// Subclasses that also implement NetworkCallback are unregistered from NetworkManager
			// here.
			if(this instanceof NetworkCallback){
				NetworkManager.getInstance().removeListener((NetworkCallback)this);
			}
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).destroy2();
				}
			}
			if(backgroundResourceSet){
				setBackgroundResource(0);
			}
			// setBackground below does nothing before Jelly Bean, so setBackgroundDrawable is the
			// call that clears the background on older systems.
			if(backgroundDrawableSet){
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	@Override
	public boolean interceptDisplay() {
		return false;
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
}
