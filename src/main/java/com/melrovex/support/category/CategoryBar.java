/*
 * Shows a horizontal category tab strip plus a drop-down panel listing the same items, and keeps
 * both on one selected index. setInfo feeds both views and selects the first item. The sort
 * toggle, added only for four or more items, opens and closes the panel through a chain of posted
 * 100 ms runnables. Those runnables set expanded and clear animating when done, and animating
 * blocks further toggles until then. Strip taps reach the listener at once, while panel picks
 * reach it after the panel has closed.
 */
package com.melrovex.support.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

import java.util.LinkedList;

public class CategoryBar extends LifecycleRelativeLayout implements View.OnClickListener, SlidingTabPanel.Listener, ScrollTabBar.OnTabListener {
	private ScrollTabBar categoryView = null;
	SlidingTabPanel itemListView = null;
	private ResourceSelectableView toggleView = null;
	private LinkedList<CategoryItem> items = null;
	/**
	 * expanded and animating are written by the posted runnables in this package; animating stays
	 * true from a toggle until the last runnable of that open or close runs.
	 */
	boolean expanded = false;
	boolean animating = false;
	TabSelectionListener listener = null;
	/**
	 * -1 means nothing is selected yet; setCurrentItem skips any index equal to this.
	 */
	private int currentIndex = -1;
	
	public CategoryBar(Context context) {
		super(context);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		setLayoutParams(layout);
		
		itemListView = new SlidingTabPanel(context);
		itemListView.setListener(this);
		categoryView = new ScrollTabBar(context);
		categoryView.setListener(this);
		categoryView.setTitle("选择商品分类");
		addView(categoryView);
		
		toggleView = new SortToggleView(context);
		// One sixth of the screen wide and scaleToScreen(96-30) high, pinned to the top right
		// corner and added after the strip, so it draws over it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.SCREEN_WIDTH/6, ScreenUtils.scaleToScreen(96-30));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		toggleView.setLayoutParams(params);
		toggleView.setScaleType(ImageView.ScaleType.CENTER);
		toggleView.setUnselectedResourceId(R.drawable.sort_image_unselected);
		toggleView.setSelectedResourceId(R.drawable.sort_image_selected);
		toggleView.setSelected(false);
		toggleView.setOnClickListener(this);
		toggleView.setBackgroundColor(Color.parseColor("#f5f5f5"));
	}
	
	public void setListener(TabSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void setInfo(Object info) {
		if(info == null) return;
		super.setInfo(info);
		// Unchecked cast: info must be a LinkedList of CategoryItem.
		items = (LinkedList<CategoryItem>) info;
		// With fewer than four items the toggle is removed and the panel gets no new values.
		if(items.size() >= 4) {
			if(toggleView.getParent() == null) addView(toggleView);
			itemListView.setValue(items);
		} else {
			if(toggleView.getParent() != null) this.removeView(toggleView);
		}
		
		categoryView.setValue(items);
		// Reset so setCurrentItem(0) is not skipped when 0 was already current; with an empty list
		// it still returns early and the index stays -1.
		currentIndex = -1;
		setCurrentItem(0);
	}
	
	public String getTabValue() {
		return (currentIndex >= 0 && items != null && currentIndex < items.size())? items.get(currentIndex).getTitle() : null;
	}

	public void setTitle(String title) {
		if(itemListView != null) {
			itemListView.setTitle(title);
		}
	}

	public void setCurrentItem(int index) {
		if(items == null || index >= items.size() || currentIndex == index) return;
		currentIndex = index;
		if(categoryView != null) {
			categoryView.selectTab(index, true);
		}
		
		if(itemListView != null) {
			itemListView.setCurrentItem(index);
		}
	}
	
	public int getCurrentItem() {
		return currentIndex;
	}
	
	@Override
	public void onClick(View view) {
		if(view == toggleView) {
			if(animating) return;
			animating = true;
			if(!expanded) {
				toggleView.setSelected(true);
				categoryView.showTitle(true);
				// Index 0 puts the panel beneath the strip and toggle in drawing order.
				if(itemListView.getParent() == null) this.addView(itemListView, 0);
				itemListView.show();
			} else {
				toggleView.setSelected(false);
				categoryView.showTitle(false);
				itemListView.dismiss();
			}
		}
	}

	@Override
	public void onTabSelected(int index) {
		setCurrentItem(index);
		if(listener != null) listener.onTabChanged(index);
	}
	
	@Override
	public void onItemSelected(int index) {
		if(animating) return;
		
		animating = true;
		toggleView.setSelected(false);
		categoryView.showTitle(false);
		itemListView.dismiss();
		// After 100 ms TabSelectRunnable reads the panel's index, selects it here and tells the
		// listener.
		this.postDelayed(new TabSelectRunnable(this), 100);
	}

	@Override
	public synchronized void onShown() {
		this.postDelayed(new OpenDoneRunnable(this), 100);
	}

	@Override
	public synchronized void onDismissed() {
		// After 100 ms CloseRunnable detaches the panel, and 100 ms after that CloseDoneRunnable
		// resets both flags.
		this.postDelayed(new CloseRunnable(this), 100);
	}
	
	/* member class */
	private static class SortToggleView	extends ResourceSelectableView {
		public SortToggleView(Context context) {
			super(context);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int width = this.getWidth();
			int height = this.getHeight();
			
			// One-pixel line along the bottom edge.
			canvas.drawRect(0, height-1, width, height, DeviceInfo.peekInstance().lightGrayPaint);
		}
	}
	
	public static interface TabSelectionListener {
		void onTabChanged(int tabIndex);
	}
}
