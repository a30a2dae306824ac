/*
 * Final step of closing the panel: clears expanded and animating on the owner.
 */
package com.melrovex.support.category;

class CloseDoneRunnable implements Runnable {
	final CloseRunnable parent;
	
	CloseDoneRunnable(CloseRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.owner.expanded = false;
		parent.owner.animating = false;
	}
	
}
