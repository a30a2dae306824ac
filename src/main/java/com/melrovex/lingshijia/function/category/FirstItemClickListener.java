/*
 * Opens the detail page of the row's first item when its tile is clicked, and does nothing while
 * the row holds no items.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener {
	
	final ThreeItemRowView owner;
	
	FirstItemClickListener(final ThreeItemRowView itemRowView){
		owner = itemRowView;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.items != null && owner.items.size() > 0)
			owner.items.get(0).jumpToDetailPage();
	}
}
