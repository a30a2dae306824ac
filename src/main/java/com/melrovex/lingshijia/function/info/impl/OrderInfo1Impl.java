package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.OrderInfo;

import java.util.ArrayList;

/**
 * One order as the order detail request returns it. status: 1 waiting for payment, 2 paid, 3 sent,
 * 4 received, 5 closed; payType 2 is WeChat, any other Alipay.
 */
public class OrderInfo1Impl extends OrderInfo {

    public String orderNum = null;
    public String payNum = null;
    public String payTime = null;
    public int payType = 0;
    public int status = 0;
    public String totalFee = null;
    public String expressPrice = null;
    public String name = null;
    public String phone = null;
    public String province = null;
    public String address = null;
    public String wuliuInfo = null;
    public String wuliuTime = null;
    public ArrayList<ProductInfoImpl> productList = null;

    @Override
    public String getOrderId() {
        return orderNum;
    }

    @Override
    public String getPayTime() {
        return payTime;
    }

    @Override
    public String getTotalPrice() {
        return totalFee;
    }

    @Override
    public int getState() {
        return status;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public String getPayTypeName() {
        return payType == 2 ? "微信支付" : "支付宝支付";
    }

    @Override
    public String getExpressPrice() {
        return expressPrice;
    }

    @Override
    public String getZhiFuBaoNum() {
        return payNum;
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getWuliuInfo() {
        return wuliuInfo;
    }

    @Override
    public String getWuliuTime() {
        return wuliuTime;
    }

    @Override
    public ArrayList<ProductInfoImpl> getProductList() {
        return productList;
    }

    @Override
    public String getPayId() {
        return payNum;
    }
}
