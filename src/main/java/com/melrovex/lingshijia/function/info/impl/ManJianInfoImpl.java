package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.ManJianInfo;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.support.device.DeviceInfo;

/**
 * 满减规则: 满 manPrice 减 jianPrice (单位: 分)
 */
public class ManJianInfoImpl extends ManJianInfo {
    public String id = null;
    public String title = null;
    public int manPrice = 0;
    public int jianPrice = 0;

    @Override
    public String getTotalPrice() {
        return DeviceInfo.formatPrice(manPrice);
    }

    @Override
    public String getReducePrice() {
        return DeviceInfo.formatPrice(jianPrice);
    }

    @Override
    public String getName() {
        return title;
    }

    public ManJianRuleInfo copyTo() {
        ManJianRuleInfo info = new ManJianRuleInfo();
        info.id = id;
        info.title = title;
        info.manPrice = manPrice;
        info.jianPrice = jianPrice;
        return info;
    }
}
