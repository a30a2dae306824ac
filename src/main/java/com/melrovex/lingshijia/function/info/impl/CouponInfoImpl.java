package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.CouponInfo;

/**
 * A coupon of the user as CouponSubmitRequest gives it; fees in fen.
 */
public class CouponInfoImpl extends CouponInfo {

	public long couponId = 0;
	public int manFee = 0;
	public int jianFee = 0;
	public String indate = null;
	// 1 可用, 2 已使用, 3 已过期
	public int status = 0;
	// 1 首页, 2 校园, 3 全场
	public int useType = 0;
	// 1 满减, 2 折扣, 3 组合
	public int type = 0;

	@Override public long getCouponId() { return couponId; }
	@Override public int getManFee() { return manFee; }
	@Override public int getJianFee() { return jianFee; }
	@Override public String getIndate() { return indate; }
	@Override public int getStatus() { return status; }
	@Override public int getUseType() { return useType; }
	@Override public int getType() { return type; }

	@Override
	public boolean isSame(CouponInfo couponInfo) {
		return couponInfo != null && couponInfo.getCouponId() == couponId;
	}
}
