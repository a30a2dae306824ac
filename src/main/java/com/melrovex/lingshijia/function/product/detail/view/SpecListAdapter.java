/*
 * Shows a LinkedList of strings as plain TextView rows, one string per row. setInfo2 stores the
 * list and its size. getView reuses the recycled TextView when the list supplies one and builds
 * and styles a new one only when it does not. In both cases it then sets the row's text.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.LinkedList;

public class SpecListAdapter extends LifecycleListAdapter {

	// 类成员变量===========================================================================================
	private LinkedList<String> items = null;
	/**
	 * Size captured in setInfo2; getCount returns 0 until a list has been set.
	 */
	private int count = 0;

	// 应用框架实现===========================================================================================

	public SpecListAdapter(Context context) {
		super(context);
	}

	@Override
	public void setInfo2(Object info) {
		// A null argument leaves the previous list and count in place.
		if (info != null) {
			super.setInfo2(info);
			items = (LinkedList<String>) info;
			count = items.size();
			notifyDataSetInvalidated();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Nothing is released when a text row is recycled, because getView overwrites its text on
	 * reuse.
	 */
	@Override
	public void onMovedToScrapHeap(View view) {

	}

	@Override
	public View getView(int index, View reusedView, ViewGroup parent) {
		TextView textView = null;

		// Styling is applied only when a view is created. A recycled view keeps that styling and
		// just receives new text.
		if (reusedView != null) {
			textView = (TextView) reusedView;
		} else {
			textView = new TextView(getContext2());
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(40));
			textView.setLayoutParams(params);
			// Text size is given in raw pixels after screen scaling, matching the scaled 40-unit
			// row height.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
			textView.setPadding(ScreenUtils.scaleToScreen(28), 0, 0, 0);
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView.setTextColor(Color.BLACK);
		}

		String item = items.get(index);
		textView.setText(item);

		return textView;
	}
}
