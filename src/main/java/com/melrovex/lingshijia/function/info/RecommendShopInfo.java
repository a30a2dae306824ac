/*
 * Abstract recommended shop: id, name, description, picture, link, navigation to its detail page
 * and a same-shop check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class RecommendShopInfo
{
	public abstract String getId();
	public abstract String getName();
	public abstract String getDescription();
	public abstract String getPicUrl();
	public abstract String getUrl();
	public abstract void jumpToShopDetailPage();
	public abstract boolean isSame(RecommendShopInfo info);
}
