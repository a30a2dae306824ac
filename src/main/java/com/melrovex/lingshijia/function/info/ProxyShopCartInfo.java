/*
 * Abstract cart-shop entry with id, name and send price as text and int. It converts to and from
 * the base-package ShopInfo, which differs from this package's ShopInfo.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ProxyShopCartInfo
{
	public abstract String getId();
	public abstract String getName();
	public abstract String getSendPrice();
	public abstract int getSendPriceInt();
	public abstract void copyFrom(com.melrovex.lingshijia.function.info.base.ShopInfo info);
	public abstract com.melrovex.lingshijia.function.info.base.ShopInfo copyTo();
	public abstract boolean isSame(ProxyShopCartInfo info);
}
