/*
 * Abstract order record covering ids, payment time, type and name, prices as strings, a state
 * code, recipient and address, and getWuliuInfo and getWuliuTime text.
 */
package com.melrovex.lingshijia.function.info;

import java.util.ArrayList;

public abstract class OrderInfo
{
	public abstract String getOrderId();
	public abstract String getPayTime();
	public abstract String getTotalPrice();
	public abstract int getState();
	public abstract int getPayType();
	public abstract String getPayTypeName();
	public abstract String getExpressPrice();
	public abstract String getZhiFuBaoNum();
	public abstract String getProvince();
	public abstract String getAddress();
	public abstract String getName();
	public abstract String getPhone();
	public abstract String getWuliuInfo();
	public abstract String getWuliuTime();
	/**
	 * The element type is a wildcard, so callers must cast each item to the type they expect.
	 */
	public abstract ArrayList<?> getProductList();
	public abstract String getPayId();
}
