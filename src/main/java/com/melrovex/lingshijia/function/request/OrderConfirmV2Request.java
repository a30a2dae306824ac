package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

// 提交订单: content(收货地址, 各店铺的商品、满减和留言), token, sign
// 返回 200 成功(payNum, orderNum), 446 订单无法提交, 447 满减规则已变
public class OrderConfirmV2Request extends EnvelopeRequest {

    public OrderConfirmData data = null;

    public OrderConfirmV2Request(NetworkCallback listener) {
        super(AppConstants.TRADE_HOST + "/order/v2/confirm.do", listener);
    }

    @Override
    void parseData(String dataJson) {
        this.data = new Gson().fromJson(dataJson, OrderConfirmData.class);
    }

    public void setContent(OrderConfirmV2Content content) {
        this.updateParams("content", DeviceInfo.urlEncode(new Gson().toJson(content)));
    }

    public static class OrderConfirmData {
        public String payNum = null;
        public String orderNum = null;
    }

    public static class OrderConfirmV2Content {
        public String expressId = null;
        public ArrayList<OrderConfirmShop> shops = new ArrayList<OrderConfirmShop>();

        public OrderConfirmV2Content(OrderInfo orderInfo) {
            expressId = orderInfo.expressId;
            for (ShopInfo shop : orderInfo.shops) {
                OrderConfirmShop s = new OrderConfirmShop();
                s.shopId = shop.shopId;
                s.manjianId = shop.manjianId;
                s.message = shop.message;
                for (ProductInfo p : shop.products) {
                    OrderConfirmProduct product = new OrderConfirmProduct();
                    product.id = p.id;
                    product.count = p.shopCartCount;
                    s.products.add(product);
                }
                shops.add(s);
            }
        }
    }

    public static class OrderConfirmShop {
        public String shopId = null;
        public String manjianId = null;
        public String message = null;
        public ArrayList<OrderConfirmProduct> products = new ArrayList<OrderConfirmProduct>();
    }

    public static class OrderConfirmProduct {
        public String id = null;
        public int count = 0;
    }
}
