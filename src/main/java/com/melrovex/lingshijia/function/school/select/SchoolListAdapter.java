/*
 * Supplies SchoolItemView rows for the school list from an ArrayList of SchoolInfoImpl passed to
 * setInfo2. Rows come from the base class's children list, indexed by position modulo 33, and are
 * created the first time an index is reached. Each row's data is reset through setInfo on every
 * getView call.
 */
package com.melrovex.lingshijia.function.school.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.lingshijia.function.info.impl.SchoolInfoImpl;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.ArrayList;

public class SchoolListAdapter extends LifecycleListAdapter{
	
	private ArrayList<SchoolInfoImpl> schools = null;

	public SchoolListAdapter(Context context){
		super(context);
	}

	@Override
	public void setInfo2(Object info) {
		// A null list is ignored, so the previous list keeps showing.
		if (info == null) return;
		this.schools = (ArrayList<SchoolInfoImpl>)info;
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return this.schools != null ? this.schools.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SchoolItemView view = null;
		// item views are reused in a fixed pool of 33
		final int childrenCount = 33;
		// Example: position 40 gives index 7, so it uses the same row object as position 7.
		int index = position % childrenCount;
		
		if (index < this.children.size()) {
			view = (SchoolItemView)this.children.get(index);
		}
		else {
			view = new SchoolItemView(this.getContext2());
			// Every row is 88 scaled px tall and fills the list width.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88)));
			this.children.add(view);
		}
		
		// getCount returns 0 while schools is null, so getView only runs once a list has been set.
		view.setInfo(this.schools.get(position));
		
		return view;
	}
}
