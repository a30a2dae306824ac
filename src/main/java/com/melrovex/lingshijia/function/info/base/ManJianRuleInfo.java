/*
 * A threshold discount rule: dealPrice subtracts jianPrice once a price reaches manPrice, so
 * 100/20 turns 120 into 100 and leaves 99 unchanged.
 */
package com.melrovex.lingshijia.function.info.base;

public class ManJianRuleInfo
{
	public String id = null;
	public String title = null;
	public int manPrice = 0;
	public int jianPrice = 0;

	public int dealPrice(int price)
	{
		if(price >= manPrice)
			return (price - jianPrice);
		else
			return price;
	}
}
