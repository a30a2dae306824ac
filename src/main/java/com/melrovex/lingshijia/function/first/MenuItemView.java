/*
 * Draws one tab of the bottom menu: an icon that switches between two drawables, a title below it,
 * and a red count badge that is created only when first needed. MainMenuBar creates the tabs, sets
 * their icons and text, and calls setSelected and setNotifyCount. UnreadCountDispatcher calls
 * onCountChanged, which passes type-1 counts on to setNotifyCount.
 */
package com.melrovex.lingshijia.function.first;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

/**
 * 主界面的菜单项视图
 */
public class MenuItemView extends LifecycleRelativeLayout implements UnreadCountDispatcher.CountListener {
	private ResourceSelectableView iconView = null;//图标
	private TextView titleView = null;//标题
	private TextView badgeView = null;//角标
	/**
	 * Kept so that the badge, created later, can be placed relative to the tab's horizontal
	 * center.
	 */
	private int itemWidth = 0;

	public MenuItemView(Context context, int itemIndex, int itemWidth) {
		super(context);

		this.itemWidth = itemWidth;

		// The tab is one pixel shorter than the bar and pushed down by one pixel, which leaves the
		// bar's top row free for the border MainMenuBar draws. leftMargin places tab n at n column
		// widths from the left.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, ScreenUtils.scaleToScreen(95) - 1);
		params.leftMargin = itemWidth * itemIndex;
		params.topMargin = 1;
		this.setLayoutParams(params);

		iconView = new ResourceSelectableView(context);
		params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(44), ScreenUtils.scaleToScreen(44));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = ScreenUtils.scaleToScreen(14);
		iconView.setLayoutParams(params);
		this.addView(iconView);

		titleView = new TextView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = ScreenUtils.scaleToScreen(8);
		titleView.setLayoutParams(params);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(20));
		titleView.setTextColor(Color.parseColor("#888888"));
		titleView.setGravity(Gravity.CENTER);
		titleView.setIncludeFontPadding(false);
		this.addView(titleView);
	}

	public void setNotifyCount(int count) {
		// A zero or negative count hides the badge instead of removing it, so the same view can be
		// shown again. If no badge was ever created, there is nothing to do.
		if(count <= 0) {
			if(badgeView != null) {
				badgeView.setVisibility(View.GONE);
			}
		}
		else {
			// The badge is created on the first positive count and added last, so it draws on top
			// of the icon and title.
			if(badgeView == null) {
				badgeView = new TextView(this.getContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(36));
				// The badge starts 10 scaled pixels right of the tab's center. For a 270-pixel tab
				// that is 135 plus the scaled 10, which puts it beside the upper right of the
				// icon.
				params.leftMargin = itemWidth / 2 + ScreenUtils.scaleToScreen(10);
				params.topMargin = ScreenUtils.scaleToScreen(6);
				badgeView.setLayoutParams(params);
				badgeView.setPadding(ScreenUtils.scaleToScreen(12), 0, ScreenUtils.scaleToScreen(12), 0);
				badgeView.setBackgroundResource(R.drawable.notify_red_shape);
				badgeView.setGravity(Gravity.CENTER);
				badgeView.setTextColor(Color.WHITE);
				badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
				this.addView(badgeView);
			}
			else {
				badgeView.setVisibility(View.VISIBLE);
			}
			// Adding an empty string turns the count into its decimal text, so 3 becomes "3".
			badgeView.setText(count + "");
		}
	}

	public void setIconResources(int selectedResourceId, int unselectedResourceId) {
		iconView.setSelectedResourceId(selectedResourceId);
		iconView.setUnselectedResourceId(unselectedResourceId);
	}

	public void setText(String text) {
		titleView.setText(text);
	}

	@Override
	public void setSelected(boolean selected) {
		// A selected tab gets a white title on a dark gray background; an unselected tab gets a
		// gray title on white.
		if(selected) {
			iconView.setSelected(true);
			titleView.setTextColor(Color.parseColor("#ffffff"));
			this.setBackgroundColor(Color.parseColor("#333333"));
		}
		else {
			iconView.setSelected(false);
			titleView.setTextColor(Color.parseColor("#888888"));
			this.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public void onCountChanged(Bundle info) {
		if(info!=null) {
			// Only type 1 counts are shown. A bundle without a "count" key gives 0 from getInt,
			// which hides the badge.
			int type=info.getInt("type");
			if(type==1) {
				int count=info.getInt("count");
				this.setNotifyCount(count);
			}
		}
	}
}
