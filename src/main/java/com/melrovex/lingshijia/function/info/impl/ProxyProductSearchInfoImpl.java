/*
 * Search result entry for a product offered by a proxy shop, exposing stored fields through the
 * ProxyProductSearchInfo getters. Only isSame has logic.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.ProxyProductSearchInfo;

public class ProxyProductSearchInfoImpl extends ProxyProductSearchInfo {
    public String id     = null;
    /**
     * pid, price and shopSalesVolume are stored, but no getter here returns them.
     */
    public String pid    = null;
    public String sellerId = null;
    public int salesVolume = 0;
    public int price       = 0;
    public String priceStr = null;
    public String title    = null;
    public int shopSalesVolume = 0;
    public String shopName   = null;
    public String headImg    = null;
    public String address    = null;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSellerId() {
        return sellerId;
    }

    @Override
    public String getHeadUrl() {
        return headImg;
    }

    @Override
    public String getCurrentPrice() {
        return priceStr;
    }

    @Override
    public String getProductName() {
        return title;
    }

    @Override
    public String getProxyName() {
        return shopName;
    }

    @Override
    public String getDorm() {
        return address;
    }

    @Override
    public int getMonthSales() {
        return salesVolume;
    }

    /**
     * Equal only when both id and sellerId match and all four values are non-null. The same
     * product id under two different sellers therefore counts as two entries.
     */
    @Override
    public boolean isSame(ProxyProductSearchInfo productInfo) {
        if(productInfo != null && productInfo.getId() != null && productInfo.getSellerId() != null
                && getId() != null && getSellerId() != null){
            if(getId().equals(productInfo.getId()) && getSellerId().equals(productInfo.getSellerId()) ){
                return true;
            }
        }

        return false;
    }
}
