/*
 * Builds a three-tab bar and tracks the selected tab in currentIndex, which the package's click
 * listeners also read. Each tab's listener calls setCurrentItem and then notifies
 * tabClickListener. selectTabWithState selects a tab and sets the price tab's arrow without
 * sending any notification. onDraw paints thin dividers between the tabs.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.tunhuo.listener.TabItemView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class TabBar extends LifecycleRelativeLayout {

	public interface OnTabItemClickedListener {

		public void onTabItemClicked(int index);
	}

	private ArrayList<TabItemView> tabs = null;

	/**
	 * Starts at -1 so that the constructor's setCurrentItem(0) passes the change check and styles
	 * every tab.
	 */
	int currentIndex = -1;
	OnTabItemClickedListener tabClickListener = null;

	public TabBar(Context context) {
		super(context);

		RelativeLayout.LayoutParams tabBarLayout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58));
		tabBarLayout.leftMargin = ScreenUtils.scaleToScreen(20);
		tabBarLayout.rightMargin = ScreenUtils.scaleToScreen(20);
		tabBarLayout.topMargin = ScreenUtils.scaleToScreen(15);
		setLayoutParams(tabBarLayout);
		setBackgroundResource(R.drawable.tab_bg_shape);

		createTabs();
		setCurrentItem(0);
	}

	private void createTabs() {
		tabs = new ArrayList<TabItemView>();
		// This is a third of the inner width: the screen width minus the 20-unit margins on both
		// sides.
		int tabWidth = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
		TabItemView tab1 = new TabItemView(getContext());
		((RelativeLayout.LayoutParams) tab1.getLayoutParams()).width = tabWidth;
		// The RIGHT_OF rules on the following tabs refer to ids 1000 and 1001, so the ids and the
		// rules must stay matched.
		tab1.setId(1000);
		tab1.setText("综合");
		tab1.setBackgrounds(R.drawable.tab_bg_shape1, R.drawable.tab_bg_shape1_r);
		tab1.setOnClickListener(new TabAllClickListener(this));
		addView(tab1);
		tabs.add(tab1);

		TabItemView tab2 = new TabItemView(getContext());
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tab2.getLayoutParams();
		layout.width = tabWidth;
		layout.addRule(RelativeLayout.RIGHT_OF, 1000);
		tab2.setId(1001);
		tab2.setText("热销");
		tab2.setBackgrounds(R.drawable.tab_bg_shape2, R.drawable.tab_bg_shape2_r);
		tab2.setOnClickListener(new TabHotClickListener(this));
		addView(tab2);
		tabs.add(tab2);

		TabItemView tab3 = new TabItemView(getContext());
		layout = (RelativeLayout.LayoutParams) tab3.getLayoutParams();
		// The third tab has no width set; it stretches from the second tab to the right edge,
		// taking up any remainder left by the division above.
		layout.addRule(RelativeLayout.RIGHT_OF, 1001);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tab3.setText("价格");
		tab3.setBackgrounds(R.drawable.tab_bg_shape3, R.drawable.tab_bg_shape3_r);
		tab3.initArrow();
		tab3.setOnClickListener(new TabPriceClickListener(this));
		addView(tab3);
		tabs.add(tab3);
	}

	public int getCurrentItem() {
		return currentIndex;
	}

	public void setCurrentItem(int position) {
		// Selecting the tab that is already current does nothing, so a repeat tap does not reset
		// the price tab's arrow.
		if (position != currentIndex) {
			currentIndex = position;

			for (int i = 0; i < tabs.size(); ++i) {
				TabItemView tab = (TabItemView) tabs.get(i);

				if (i == currentIndex) {
					tab.setSelected(true);
				}
				else {
					tab.setSelected(false);
					// A deselected price tab drops back to the neutral arrow so it shows no
					// leftover direction.
					if (i == 2) {
						tab.setUpDownState(SortTabView.SORTING_NONE);
					}
				}
			}
		}
	}

	// position is 1-based; a sorting of 0 means descending
	public void selectTabWithState(int position, int sorting) {
		position -= 1;
		int state = SortTabView.SORTING_UP;
		// For example, (3, 0) selects index 2 with SORTING_DOWN, while (3, 1) or any other nonzero
		// sorting gives SORTING_UP.
		if (sorting == 0) {
			state = SortTabView.SORTING_DOWN;
		}

		this.setCurrentItem(position);
		// Only the price tab carries an arrow, so sorting is ignored for the other positions.
		if (position == 2) {
			TabItemView tab = tabs.get(2);
			tab.setUpDownState(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2;
		int height = getHeight();
		int width3 = width / 3;
		// Each divider is a 2-pixel-wide bar centered at one third or two thirds of the inner
		// width, drawn over the full height.
		canvas.drawRect(width3 - 1, 0, width3 + 1, height, DeviceInfo.peekInstance().softGrayPaint);
		canvas.drawRect(width3 * 2 - 1, 0, width3 * 2 + 1, height, DeviceInfo.peekInstance().softGrayPaint);
	}

	public void setOnTabItemClickedListener(OnTabItemClickedListener tabItemClickedListener) {
		this.tabClickListener = tabItemClickedListener;
	}
}
