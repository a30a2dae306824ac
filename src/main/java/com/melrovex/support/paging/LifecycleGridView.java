/*
 * A GridView in the paging lifecycle that forwards display2, hide2 and destroy2 to its adapter as
 * display3, hide3 and destroy3 when the adapter is a LifecycleListAdapter; it does not walk its
 * own child views. setAdapter also installs such an adapter as the recycler listener. Flags make
 * each transition run once until setInfo with non-null data resets them. onMeasure swaps the
 * height spec for a near-unbounded AT_MOST one.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleGridView extends GridView implements Lifecycle{
	private boolean displayed =false;
	private boolean destroyed =false;
	private boolean firstDisplay = true;
	private boolean backgroundDrawableSet = false;
	private boolean backgroundResourceSet = false;
	
	public LifecycleGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LifecycleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LifecycleGridView(Context context) {
		super(context);
	}
	
	// 高度不受限，展开全部条目
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
		// Integer.MAX_VALUE >> 2 is 536870911, below the 1073741823 limit, and AT_MOST lets the
		// grid take as much of it as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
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
			// Row views are reached only through the adapter, so they are torn down only if the
			// adapter keeps them in its children list.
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
		// The grid then calls the adapter's onMovedToScrapHeap when a row is scrapped for reuse;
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
}
