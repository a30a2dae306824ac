/*
 * Abstract entry that pairs a WuLiu state string with its time string.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class WuLiuItemInfo
{
	public abstract String getWuLiuState();

	public abstract String getWuLiuTime();
}
