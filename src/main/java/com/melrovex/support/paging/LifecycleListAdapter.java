/*
 * Base list adapter that fans display3, hide3 and destroy3 out to the Lifecycle objects subclasses
 * put in children, with displayed stopping show and hide from repeating. The lifecycle list and
 * grid views install it as their RecyclerListener and drive it from their display2, hide2 and
 * destroy2.
 */
package com.melrovex.support.paging;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import java.util.LinkedList;

import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.base.SafeBaseAdapter;

public abstract class LifecycleListAdapter extends SafeBaseAdapter implements AbsListView.RecyclerListener ,DataLifecycle{
	
	private Context context =null;
	private boolean displayed = false;
	protected LinkedList<Lifecycle> children = null;
	
	public LifecycleListAdapter(Context context){
		super();
		this.context =context;
		children = new LinkedList<Lifecycle>();
	}
	
	@Override
	public void display3(){
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass()+" display()");
			for(Lifecycle child:children){
				child.display2();
			}
		}
	}
	
	@Override
	public void hide3() {
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass()+" hide()");
			for(Lifecycle child:children){
				child.hide2();
			}
		}
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		// Notifying marks the adapter displayed, so a later display3 skips the children until
		// hide3 or setInfo2 clears the flag; notifyDataSetChanged below does the same.
		displayed = true;
		
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		displayed = true;
	}
	
	@Override
	public void onMovedToScrapHeap(View view) {
	}
	
	@Override
	public void destroy3() {
        // There is no guard flag: once children is cleared a second call reaches no children, and
        // getContext2 returns null from here on.
        this.context=null;
		LogUtils.logView(getClass()+" destroy()");
		if(this instanceof NetworkCallback){
			NetworkManager.getInstance().removeListener((NetworkCallback)this);
		}
		for(Lifecycle cv:children){
			cv.destroy2();
		}
		children.clear();
	}
	
	@Override
	public void setInfo2(Object info){
		if(info!=null){
			// Resetting displayed lets the next display3 walk the children again; null info
			// changes nothing.
			displayed = false;
			LogUtils.logView(getClass()+" setInfo()");
		}
	}

	public Context getContext2(){
		return context;
	}

}
