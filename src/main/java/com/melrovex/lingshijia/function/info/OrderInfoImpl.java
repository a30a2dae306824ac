/*
 * Represents one order parsed by Gson, with field names acting as the JSON keys, and exposes it
 * through OrderInfo getters. productList holds ProductInfoImpl items, so Gson builds each product
 * with that class's own field mapping. Prices, state and payment data all stay strings exactly as
 * received.
 */
package com.melrovex.lingshijia.function.info;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.widget.info.OrderInfo;

import java.util.ArrayList;

public class OrderInfoImpl extends OrderInfo {

    public String id = null;
    public String state = null;
    public String price = null;
    public String expressPrice = null;
    public String name = null;
    public String phone = null;
    public String address = null;
    public String wuliuInfo = null;
    public String wuliuTime = null;
    public String payType = null;
    public String payId = null;
    public String payTime = null;
    public String province = null;
    public ArrayList<ProductInfoImpl> productList = null;

    public OrderInfoImpl() {
    }

    /**
     * Unlike AddressInfoImpl, null goes straight to Gson, which returns null for a null string;
     * malformed JSON makes Gson throw.
     */
    public static OrderInfoImpl createFromJsonString(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, OrderInfoImpl.class);
    }

    @Override
    public String getOrderId() {
        return id;
    }

    @Override
    public String getState() {
        return state;
    }

    /**
     * Returns the raw string from the JSON; no parsing or arithmetic happens here.
     */
    @Override
    public String getTotalPrice() {
        return price;
    }

    @Override
    public String getExpressPrice() {
        return expressPrice;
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
    public String getAddress() {
        return address;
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
    public String getPayType() {
        return payType;
    }

    @Override
    public String getPayId() {
        return payId;
    }

    @Override
    public String getPayTime() {
        return payTime;
    }

    @Override
    public ArrayList<?> getProductList() {
        // Returns the field itself, typed as ArrayList<?> by the superclass, so callers get the
        // list Gson built, or null when the JSON had none.
        return productList;
    }
}
