/*
 * Abstract item holding a name and two price strings, a total and a reduction.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ManJianInfo
{
	public abstract String getTotalPrice();
	public abstract String getReducePrice();
	public abstract String getName();
}
