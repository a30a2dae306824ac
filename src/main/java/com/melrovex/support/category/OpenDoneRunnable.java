/*
 * Ends an open: marks the owner expanded and allows the next toggle.
 */
package com.melrovex.support.category;

class OpenDoneRunnable implements Runnable {
	final CategoryBar owner;
	
	OpenDoneRunnable(CategoryBar owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.expanded = true;
		owner.animating = false;
	}

}
