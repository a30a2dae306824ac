/*
 * Detaches the panel from the owner if attached, then schedules CloseDoneRunnable 100 ms later.
 */
package com.melrovex.support.category;

class CloseRunnable implements Runnable {
	final CategoryBar owner;
	
	CloseRunnable(CategoryBar owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.itemListView.getParent() != null) owner.removeView(owner.itemListView);
		owner.postDelayed(new CloseDoneRunnable(this), 100);
	}
	
}
