/*
 * Abstract shop item with id, picture, name, description and URL strings, a sameness test, and a
 * jump to its detail page.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class ShopInfo
{
	public abstract String getId();

	public abstract String getPicUrl();

	public abstract String getName();

	public abstract String getDescription();

	public abstract String getUrl();
	
	public abstract boolean isSameShop(ShopInfo info);	
	
	public abstract void jumpToShopDetailPage();
}
