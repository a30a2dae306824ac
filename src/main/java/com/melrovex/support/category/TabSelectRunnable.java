/*
 * Applies the panel's current index to the owner and reports that same index to its listener, if
 * set.
 */
package com.melrovex.support.category;

class TabSelectRunnable implements Runnable {
	final CategoryBar owner;
	
	TabSelectRunnable(CategoryBar owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.setCurrentItem(owner.itemListView.getCurrentItem());
		if(owner.listener != null) owner.listener.onTabChanged(owner.itemListView.getCurrentItem());
	}

}
