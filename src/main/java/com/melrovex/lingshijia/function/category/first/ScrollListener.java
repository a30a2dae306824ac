/*
 * Turns off the default ImageManager while the product list is moving and turns it back on once
 * scrolling stops, so images are handled only when the list is idle. onScroll does nothing.
 */
package com.melrovex.lingshijia.function.category.first;

import android.widget.AbsListView;

import com.melrovex.support.bitmap.ImageManager;

class ScrollListener implements AbsListView.OnScrollListener {
	
	final FirstCategoryContentView owner;
	
	 ScrollListener(final FirstCategoryContentView page){
		owner = page;
	}

	// 仅在列表静止时启用图片管理
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and flinging count as not idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ImageManager.getDefaultInstance().setEnabled(true);
		} else {
			ImageManager.getDefaultInstance().setEnabled(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
