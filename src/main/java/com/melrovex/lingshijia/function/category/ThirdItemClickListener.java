/*
 * Opens the detail page of the row's third item when its tile is clicked, and does nothing unless
 * the row holds at least three items.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class ThirdItemClickListener implements View.OnClickListener {
	
	final ThreeItemRowView owner;
	
	ThirdItemClickListener(final ThreeItemRowView itemRowView){
		owner = itemRowView;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.items != null && owner.items.size() > 2)
			owner.items.get(2).jumpToDetailPage();
	}
}
