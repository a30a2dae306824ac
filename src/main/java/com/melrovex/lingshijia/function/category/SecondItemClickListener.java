/*
 * Opens the detail page of the row's second item when its tile is clicked, and does nothing unless
 * the row holds at least two items.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class SecondItemClickListener implements View.OnClickListener {
	
	final ThreeItemRowView owner;
	
	SecondItemClickListener(final ThreeItemRowView itemRowView){
		owner = itemRowView;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.items != null && owner.items.size() > 1)
			owner.items.get(1).jumpToDetailPage();
	}
}
