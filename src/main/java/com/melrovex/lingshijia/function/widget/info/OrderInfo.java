/*
 * Abstract read-only view of an order. It holds ids, payment and pricing strings, recipient
 * contact and address, WuLiu info and time, and a state string.
 */
package com.melrovex.lingshijia.function.widget.info;

import java.util.ArrayList;

public abstract class OrderInfo
{
	public abstract String getPayId();
	public abstract String getPayTime();
	/**
	 * The element type is left open as a wildcard, so callers must know the concrete item type and
	 * cast to it.
	 */
	public abstract ArrayList<?> getProductList();
	public abstract String getAddress();
	public abstract String getName();
	public abstract String getPhone();
	public abstract String getOrderId();
	public abstract String getPayType();
    public abstract String getExpressPrice();
    public abstract String getTotalPrice();
    public abstract String getWuliuInfo();
    public abstract String getWuliuTime();
    public abstract String getState();
}
