/*
 * Adapts the page's loaded order to the AddressInfo shape that the address view reads. Name,
 * phone, province and address are read from the order object on each call. Fields with no source
 * in the order return fixed values: not default, no user id or post code, and address id 0.
 */
package com.melrovex.lingshijia.function.order.detail;

import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.lingshijia.function.info.impl.OrderInfo1Impl;

class OrderAddressInfo extends AddressInfo {
    final OrderInfo1Impl pageOrderInfo;
    /**
     * The page reference is stored, but none of these getters read it.
     */
    final OrderDetailPage2 outerPage;

    OrderAddressInfo(OrderDetailPage2 orderDetailPage2, OrderInfo1Impl orderInfo) {
        super();
        this.outerPage = orderDetailPage2;
        this.pageOrderInfo = orderInfo;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getProvince() {
        return this.pageOrderInfo.province;
    }

    @Override
    public String getPostCode() {
        return null;
    }

    @Override
    public String getPhone() {
        return this.pageOrderInfo.phone;
    }

    @Override
    public String getName() {
        return this.pageOrderInfo.name;
    }

    @Override
    public long getAddressId() {
        return 0;
    }

    @Override
    public String getAddress() {
        return this.pageOrderInfo.address;
    }
}
