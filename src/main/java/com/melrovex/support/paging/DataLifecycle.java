/*
 * Show, hide, destroy and rebind calls for data holders such as LifecycleListAdapter.
 */
package com.melrovex.support.paging;

public interface DataLifecycle {
	public void display3();

	public void hide3();

	public void destroy3();
	
	public void setInfo2(Object info) ;
}
