/*
 * Models the same shop as ShopInfoImpl, with identical getters, id-only isSame, detail-page jump
 * and copyTo. It differs in its data shape: combinationList and impressList hold plain strings,
 * and it keeps shopLevelImg and userId in place of shopLevel. Code reading getCombineProductList
 * or getTags through the untyped ShopInfo lists must expect String elements from this class.
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.lingshijia.page.PageManager;

import java.util.ArrayList;

/**
 * 小店对象
 */
public class ShopInfoImpl1 extends ShopInfo{
    public String id = null;
    public String greet = null;
    public String shopName = null;
    public String sendPriceStr = null;
    public int sendPrice = 0;
    public String headImg = null;
    public String deliverStatus = null;
    public float aveStarCount = 0;
    public String address = null;
    public double longitude = 0.0;
    public double latitude = 0.0;
    public int count = 0;
    public int status = 0;
    public String schoolName = null;
    /**
     * Only 1 counts as last bought; the default 2 reads as false.
     */
    public int isLastBuy = 2;
    public String selfProductSlogan = null;
    public String supplierProductSlogan = null;
    public String weixinNum = null;
    public String mobile = null;
    public String shopLevelImg = null;
    public String userId = null;
    /**
     * getCombineProductList hands this out as ArrayList<?>, so callers see Strings here, not
     * product groups.
     */
    public ArrayList<String> combinationList = null;
    public ArrayList<ManJianInfoImpl> manjians = null;
    /**
     * getTags returns these Strings, not TagInfo objects as in ShopInfoImpl.
     */
    public ArrayList<String> impressList = null;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPicUrl() {
        return headImg;
    }

    @Override
    public String getName() {
        return shopName;
    }

    @Override
    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public ArrayList<?> getManJianList() {
        return manjians;
    }

    @Override
    public String getGreet() {
        return greet;
    }

    @Override
    public String getSendPrice() {
        return sendPriceStr;
    }

    @Override
    public String getState() {
        return deliverStatus;
    }

    @Override
    public String getDorm() {
        return address;
    }

    @Override
    public ArrayList<?> getTags() {
        return impressList;
    }

    @Override
    public float getStarLevel() {
        return aveStarCount;
    }

    @Override
    public int getMonthSales() {
        return count;
    }

    @Override
    public ArrayList<?> getCombineProductList() {
        return combinationList;
    }

    @Override
    public boolean isSame(ShopInfo info) {
        // False when either id is null, so id-less shops never match each other.
        return (info != null) && (info.getId() != null) && (getId() != null) && (getId().equals(info.getId()));
    }

    @Override
    public void jumpToProxyDetailPage() {
        Bundle data = new Bundle();
        data.putString("shopId", getId());
        PageManager.getSharedInstance().openPage("ShopDetailPage", true, data);
    }
    @Override
    public int getSendPriceInt() {
        return sendPrice;
    }

    @Override
    public boolean isLastBuy() {
        return isLastBuy == 1;
    }

    @Override
    public String getSelfProductDescription() {
        return selfProductSlogan;
    }

    @Override
    public String getFenxiaoProductDescription() {
        return supplierProductSlogan;
    }


    public com.melrovex.lingshijia.function.info.base.ShopInfo copyTo()
    {
        com.melrovex.lingshijia.function.info.base.ShopInfo info = new com.melrovex.lingshijia.function.info.base.ShopInfo();
        // Flagged as not self-run, so cart conversion treats it as a school shop. Only id,
        // sendPrice, name, headImg, greet and status are copied.
        info.isSelf = false;
        info.shopId = id;
        info.sendPrice = sendPrice;
        info.name = shopName;
        info.imageUrl = headImg;
        info.greet = greet;
        info.status = status;
        // A null manjians list adds no rules; otherwise each entry is converted and appended in
        // order.
        if (manjians != null)
        {
            for(ManJianInfoImpl impl : manjians)
            {
                ManJianRuleInfo manJianRuleInfo = impl.copyTo();
                info.manjianRules.add(manJianRuleInfo);
            }
        }
        return info;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
