/*
 * A LinearLayout that joins the paging lifecycle by passing display2, hide2 and destroy2 to each
 * direct child that implements Lifecycle, so nested content shows, hides and releases together.
 * The displayed, destroyed and firstDisplay flags make repeated calls no-ops, and setInfo with
 * non-null data resets all three so the layout can be reused after destroy2. Background setters
 * note whether a resource or a drawable was applied, letting destroy2 clear just that.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleLinearLayout extends LinearLayout implements Lifecycle{
	private boolean displayed =false;
	private boolean destroyed =false;
	private boolean firstDisplay = true;
	private boolean backgroundDrawableSet = false;
	private boolean backgroundResourceSet = false;
	
	public LifecycleLinearLayout(Context context) {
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
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// Only direct children are visited; deeper levels are reached when a child is
				// itself a Lifecycle container.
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

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setBackground(Drawable background) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			backgroundDrawableSet = true;
			super.setBackground(background);
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background){
		backgroundDrawableSet =true;
		super.setBackgroundDrawable(background);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}
}
