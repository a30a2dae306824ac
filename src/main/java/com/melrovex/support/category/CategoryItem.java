/*
 * Abstract item whose title labels a category tab.
 */
package com.melrovex.support.category;

public abstract class CategoryItem {
	public abstract String getTitle();
	public abstract int getTypeId();
}
