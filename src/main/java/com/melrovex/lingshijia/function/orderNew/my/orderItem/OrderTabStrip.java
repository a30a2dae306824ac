/*
 * Row of tab labels with a sliding red indicator. setInfo takes a list of titles, splits the
 * screen width evenly between them, rebuilds one TabItemView per title and selects the first.
 * Clicks go through TabClickListener, which reads tabViews and currentIndex and calls the
 * registered OnTabItemClickedListener. updateIndicator moves the indicator by a page index plus a
 * fractional offset. onDraw paints a bottom line, separators between tabs and the indicator.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class OrderTabStrip extends LifecycleRelativeLayout {
	ArrayList<TabItemView> tabViews = null;
	private ArrayList<String> titles = null;
	private int tabCount = 0;
	private int tabWidth = 0;
	private int indicatorX = 0;

	/**
	 * Starts at -1 so that the first setCurrentItem(0) after setInfo marks a tab as selected.
	 */
	int currentIndex = -1;
	OnTabItemClickedListener tabClickListener = null;

	public OrderTabStrip(Context context) {
		super(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.setLayoutParams(params);

		this.setBackgroundColor(Color.WHITE);

		// ViewGroups skip onDraw by default, so this call is needed for the lines and the
		// indicator to be painted.
		this.setWillNotDraw(false);
	}

	@Override
	public void setInfo(Object info2) {
		if (info2 != null) {
			super.setInfo(info2);

			titles = (ArrayList<String>) info2;
			tabCount = titles.size();
			if (tabCount == 0) {
				// With no titles, the indicator takes the whole width, which avoids dividing by
				// zero.
				tabWidth = AppConstants.SCREEN_WIDTH;
			} else {
				tabWidth = AppConstants.SCREEN_WIDTH / tabCount;
			}

			this.buildTabs();

			this.setCurrentItem(0);
		}
	}

	private void buildTabs() {
		this.removeAllViews();

		if (tabViews != null) {
			tabViews.clear();
		} else {
			tabViews = new ArrayList<>();
		}

		for (int i = 0, size = titles.size(); i < size; i++) {
			String s = titles.get(i);

			// indexOf returns the first match, so duplicate titles get the same index and the same
			// left margin.
			int index = titles.indexOf(s);

			TabItemView iv = new TabItemView(getContext(), tabCount, index);
			iv.setText(s);
			tabViews.add(iv);
			iv.setOnClickListener(new TabClickListener(this));
			this.addView(iv);
		}
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	public void setCurrentItem(int itemIndex) {
		// Selecting the index that is already current does nothing.
		if (itemIndex != currentIndex) {
			currentIndex = itemIndex;

			for (int i = 0; i < tabViews.size(); i++) {
				TabItemView iv = tabViews.get(i);
				if (i == currentIndex) {
					iv.setSelected(true);
				} else {
					iv.setSelected(false);
				}
			}
		}
	}

	public void setOnTabItemClickedListener(OnTabItemClickedListener listenerIn) {
		tabClickListener = listenerIn;
	}

	public void updateIndicator(final int position, final float positionOffset) {
		// Example: tabWidth 180, position 1 and offset 0.5 give indicatorX 270.
		indicatorX = (int) (tabWidth * position + tabWidth * positionOffset);
		this.postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = this.getWidth();
		int h = this.getHeight();

		canvas.drawRect(0, h - 1, w, h, DeviceInfo.peekInstance().silverPaint);
		if (tabCount > 0) {
			// Each separator is one pixel wide and ends at a tab boundary; for i = 0 it lies at
			// -1..0, just off the left edge.
			int tempWidth = w / tabCount;
			for (int i = 0; i < tabCount; i++) {
				canvas.drawRect(tempWidth * i - 1, 0, tempWidth * i, h,
						DeviceInfo.peekInstance().silverPaint);
			}
		}

		// The indicator is one tab wide and 8 scaled units tall, drawn along the top edge.
		canvas.drawRect(indicatorX, 0, indicatorX + tabWidth,
				ScreenUtils.scaleToScreen(8), DeviceInfo.peekInstance().redPaint);
	}

	public interface OnTabItemClickedListener {
		void onTabSelected(int index);
	}

}
