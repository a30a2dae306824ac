/*
 * Abstract search result pairing a product's id, name, current price and monthly sales with seller
 * data and an isSame check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ProxyProductSearchInfo
{
	public abstract String getHeadUrl(); 
	public abstract String getId();
	public abstract String getSellerId();
	public abstract String getCurrentPrice();
	public abstract String getProxyName();
	public abstract String getDorm();
	public abstract String getProductName();
	public abstract int getMonthSales();
	public abstract boolean isSame(ProxyProductSearchInfo proxyInfo);
}
