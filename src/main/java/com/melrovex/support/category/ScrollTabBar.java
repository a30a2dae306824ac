/*
 * Horizontal strip of equal-width tabs built from a list of category items, with one selected tab
 * and a callback when the user taps one. It can swap the tabs for a single title line and back,
 * restoring the scroll position after the swap. setValue has to come before selectTab or taps,
 * since it creates the TabItem children both act on.
 */
package com.melrovex.support.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

/**
 * 可横向滚动的标签栏
 */
public class ScrollTabBar extends HorizontalScrollView implements View.OnClickListener {

	private RelativeLayout content = null;
	private LinkedList<TabItem> tabs = null;
	private LinkedList<CategoryItem> items = null;

	private TitleLineText titleView = null;

	/**
	 * Scroll x saved by showTitle(true) and read by ScrollToSavedRunnable once the tabs are back.
	 */
	int scrollTarget = 0;

	/**
	 * -1 means no tab selected; setValue resets it to this.
	 */
	private int selectedIndex = -1;

	private OnTabListener listener = null;

	public interface OnTabListener {
		void onTabSelected(int index);
	}

	private static class TitleLineText extends TextView {

		public TitleLineText(Context context) {
			super(context);
		}

		/**
		 * Adds a 1-pixel divider along the bottom edge after the text.
		 */
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			int width = getWidth();
			int height = getHeight();

			canvas.drawRect(0, height - 1, width, height, DeviceInfo.peekInstance().lightGrayPaint);
		}
	}

	public ScrollTabBar(Context context) {
		super(context);

		// 设置宽、高
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(66)));

		setHorizontalScrollBarEnabled(false);
		setFadingEdgeLength(0);

		if (android.os.Build.VERSION.SDK_INT >= 9)
			setOverScrollMode(OVER_SCROLL_NEVER);

		content = new RelativeLayout(context);
		content.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID));
		addView(content);

		tabs = new LinkedList<TabItem>();

		titleView = new TitleLineText(context);
		titleView.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.SCREEN_WIDTH * 5 / 6, ScreenUtils.scaleToScreen(66)));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
		titleView.setIncludeFontPadding(false);
		titleView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		titleView.setPadding(ScreenUtils.scaleToScreen(36), 0, 0, 0);
	}

	public void showTitle(boolean show) {

		if (show) {
			scrollTarget = getScrollX();

			for (TabItem item : tabs) {
				content.removeView(item);
			}
			content.addView(titleView);

		} else {
			content.removeView(titleView);
			for (TabItem item : tabs)
				content.addView(item);

			content.requestLayout();

			// Posted rather than called directly so the scroll runs after the re-added tabs are
			// laid out and the content is wide enough again.
			post(new ScrollToSavedRunnable(this));
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setValue(LinkedList<CategoryItem> items) {
		if (items == null || items.isEmpty())
			return;

		this.items = items;

		content.removeAllViews();
		for (TabItem tab : tabs) {
			tab.setOnClickListener(null);
		}
		tabs.clear();

		int width = 0;
		int barWidth = 0;
		int count = this.items.size();

		// Four or more tabs: the bar is 5/6 of the screen and each tab a quarter of that, so four
		// show at once and the rest scroll; e.g. screen 1080 gives bar 900, tabs 225. Fewer tabs
		// split the full screen, e.g. 3 tabs of 360.
		if (count >= 4) {
			barWidth = AppConstants.SCREEN_WIDTH * 5 / 6;
			width = barWidth / 4;
		} else {
			width = AppConstants.SCREEN_WIDTH / count;
			barWidth = AppConstants.SCREEN_WIDTH;
		}

		setLayoutParams(new RelativeLayout.LayoutParams(barWidth, ScreenUtils.scaleToScreen(66)));
		Context context = getContext();

		for (int i = 0; i < count; ++i) {
			TabItem tab = new TabItem(context, i, width);
			tab.setText(this.items.get(i).getTitle());
			// The item's type id is passed as the tab's selected color; 0 keeps the default.
			tab.setSelectedColor(this.items.get(i).getTypeId());
			tab.setOnClickListener(this);

			content.addView(tab);
			tabs.add(tab);
		}

		selectedIndex = -1;
	}

	public void selectTab(int index, boolean smooth) {
		// Ignores a repeat of the current index and indices past the end; -1 passes and clears
		// every tab.
		if (selectedIndex == index || index >= tabs.size())
			return;

		selectedIndex = index;

		for (TabItem tab : tabs) {
			if (index == tabs.indexOf(tab)) {
				if (!tab.isSelected()) {
					tab.setSelected(true);
					if (smooth && android.os.Build.VERSION.SDK_INT >= 11)
						this.smoothScrollTo((int) tab.getX(), 0);
				}
			} else {
				if (tab.isSelected())
					tab.setSelected(false);
			}
		}
	}

	public int getCurrentItem() {
		return selectedIndex;
	}

	public void onClick(View view) {

		// indexOf gives -1 for a view that is not one of the tabs; the listener is called even
		// when the tab was already selected.
		int index = tabs.indexOf(view);

		selectTab(index, false);

		if (listener != null)
			listener.onTabSelected(index);
	}

	public void setListener(OnTabListener listener) {
		this.listener = listener;
	}
}
