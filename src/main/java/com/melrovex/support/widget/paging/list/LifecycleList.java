package com.melrovex.support.widget.paging.list;

/**
 * A recycler list that reports its visible range and item count.
 */
public interface LifecycleList {

	public int getFirstVisiblePosition();

	public int getLastVisiblePosition();

	public int getItemCount();
}
