/*
 * Abstract coupon record: an id, the getManFee and getJianFee int amounts, getIndate text, status,
 * use and type codes, and an isSame check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class CouponInfo
{
	
	public abstract long getCouponId();
	public abstract int getManFee();
	public abstract int getJianFee();
	public abstract String getIndate();
	public abstract int getStatus();
	public abstract int getUseType();
	public abstract int getType();
	public abstract boolean isSame(CouponInfo couponInfo);
	
}
