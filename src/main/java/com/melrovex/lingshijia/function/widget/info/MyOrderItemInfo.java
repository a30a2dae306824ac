/*
 * Extends OrderInfo with two more strings, a pay number and a WuLiu state.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class MyOrderItemInfo extends OrderInfo
{
	public abstract String getPayNum();

	public abstract String getWuLiuState();
}
