/*
 * Abstract shop profile: name, picture, send price as text and int, dorm, sales, status and state,
 * greeting, star rating, descriptions, last-buy flag, school name, tags and lists, navigation, and
 * an isSame check.
 */
package com.melrovex.lingshijia.function.info;

import java.util.ArrayList;

public abstract class ShopInfo
{
	public abstract String getId();
	public abstract String getName();
	public abstract String getPicUrl();
	public abstract String getSendPrice();
	public abstract int getSendPriceInt();
	public abstract String getDorm();
	public abstract int getMonthSales();
	public abstract int getStatus();
	public abstract String getState();
	public abstract String getGreet();
	/**
	 * These wildcard-typed lists carry no element type here, so callers must cast their items.
	 */
	public abstract ArrayList<?> getManJianList();
	public abstract float getStarLevel();
	public abstract String getSelfProductDescription();
	public abstract String getFenxiaoProductDescription();
	public abstract boolean isLastBuy();
	public abstract String getSchoolName();
	public abstract void jumpToProxyDetailPage();
	public abstract boolean isSame(ShopInfo info);
	public abstract ArrayList<?> getCombineProductList();
	public abstract ArrayList<?> getTags();
}
