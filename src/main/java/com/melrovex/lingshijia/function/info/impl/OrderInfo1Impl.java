package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.OrderInfo;

import java.util.ArrayList;

/**
 * An order of the older flow as OrderDetailRequest gives it. status: 1 待付款, 2 已付款, 3 已发货, 4 关闭, 5 完成.
 */
public class OrderInfo1Impl extends OrderInfo {

	public String orderNum = null;
	public int status = 0;
	public String totalFee = null;
	public String payNum = null;
	public String name = null;
	public String phone = null;
	public String address = null;
	public String province = null;
	public String payTime = null;
	public int payType = 0;
	public String payTypeName = null;
	public String zhiFuBaoNum = null;
	public String expressPrice = null;
	public String wuliuInfo = null;
	public String wuliuTime = null;
	public ArrayList<ProductInfoImpl> productList = null;

	@Override public String getOrderId() { return orderNum; }
	@Override public String getPayTime() { return payTime; }
	@Override public String getTotalPrice() { return totalFee; }
	@Override public int getState() { return status; }
	@Override public int getPayType() { return payType; }
	@Override public String getPayTypeName() { return payTypeName; }
	@Override public String getExpressPrice() { return expressPrice; }
	@Override public String getZhiFuBaoNum() { return zhiFuBaoNum; }
	@Override public String getProvince() { return province; }
	@Override public String getAddress() { return address; }
	@Override public String getName() { return name; }
	@Override public String getPhone() { return phone; }
	@Override public String getWuliuInfo() { return wuliuInfo; }
	@Override public String getWuliuTime() { return wuliuTime; }
	@Override public ArrayList<ProductInfoImpl> getProductList() { return productList; }
	@Override public String getPayId() { return payNum; }
}
