/*
 * Abstract contract with pay state and order total strings, plus an image resource id.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class OrderStateInfo
{
	public abstract String getPayState();
	public abstract String getPayOrderTotal();
	public abstract int getImageResourceId();
}
