package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.CouponInfo;

/**
 * One coupon of the user; fees in fen.
 */
public class CouponInfoImpl extends CouponInfo {

    public long couponId = 0;
    public int manFee = 0;
    public int jianFee = 0;
    public String indate = null;
    public int status = 0;
    public int useType = 0;
    public int type = 0;

    @Override
    public long getCouponId() {
        return couponId;
    }

    @Override
    public int getManFee() {
        return manFee;
    }

    @Override
    public int getJianFee() {
        return jianFee;
    }

    @Override
    public String getIndate() {
        return indate;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getUseType() {
        return useType;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isSame(CouponInfo couponInfo) {
        return couponInfo != null && couponInfo.getCouponId() == couponId && couponInfo.getStatus() == status;
    }
}
