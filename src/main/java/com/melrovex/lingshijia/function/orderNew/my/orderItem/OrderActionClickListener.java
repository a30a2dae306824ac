/*
 * Click handler for an OrderActionView button. It reads the button's current order and action
 * type, then either dispatches parameters to the MyOrderPageNew page through PageManager or opens
 * another page with a Bundle. OrderActionView.setInfo sets both values, so a click before any
 * order is bound does nothing. Action types outside 0 to 5 fall through the switch with no effect.
 */
package com.melrovex.lingshijia.function.orderNew.my.orderItem;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class OrderActionClickListener implements View.OnClickListener {
    final OrderActionView owner;


    OrderActionClickListener(OrderActionView actionView) {
        owner = actionView;
    }

    @Override
    public void onClick(View v) {
        // orderInfo stays null until setInfo has received an order, so clicks on an unbound button
        // are dropped here.
        if (owner.orderInfo != null) {
            switch (owner.actionType) {
                // Types 0 and 2 send the same three keys to MyOrderPageNew: displaySelectView, the
                // action type as operation, and the order serialised by toJson.
                case 0:
                    HashMap<String, Object> paramsOffline = new HashMap<>();
                    paramsOffline.put("displaySelectView", true);
                    paramsOffline.put("operation", owner.actionType);
                    paramsOffline.put("OrderInfo", owner.orderInfo.toJson());
                    PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", paramsOffline);
                    break;
                // The pay page receives the order id and a consignee address built from the
                // order's address, name and phone, serialised as JSON.
                case 1:// 支付
                    StatisticsReporter.getSharedInstance().addStatistics("v20_campus_pay_click", null, false);
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderId", owner.orderInfo.id);
                    AddressInfoImpl shopInfo = new AddressInfoImpl();
                    shopInfo.consigneeAddress = owner.orderInfo.address;
                    shopInfo.consigneeName = owner.orderInfo.name;
                    shopInfo.consigneeTel = owner.orderInfo.phone;
                    bundle.putString("address", shopInfo.toJson());
                    // Only trade types 5, 6 and 7 set hasShopSpecialProduct to true; for example,
                    // tradeType 6 gives true and tradeType 1 gives false.
                    bundle.putBoolean("hasShopSpecialProduct", owner.orderInfo.tradeType == 5
                            || owner.orderInfo.tradeType == 6
                            || owner.orderInfo.tradeType == 7
                    );
                    PageManager.getSharedInstance()
                            .openPage("PayOrderPageNew", true, bundle);
                    break;
                case 2:
                    HashMap<String, Object> paramsReceipt = new HashMap<>();
                    paramsReceipt.put("displaySelectView", true);
                    paramsReceipt.put("operation", owner.actionType);
                    paramsReceipt.put("OrderInfo", owner.orderInfo.toJson());
                    PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", paramsReceipt);
                    break;
                // The comment page and, in case 5, the logistics page receive only the order id.
                case 3://评论
                    Bundle bundleComment = new Bundle();
                    bundleComment.putString("OrderId", owner.orderInfo.id);
                    PageManager.getSharedInstance()
                            .openPage("CommentOrderPage", true, bundleComment);
                    break;
                case 4://催单
                    // Unlike types 0 and 2, this sends displayCuidanView and no operation key.
                    HashMap<String, Object> paramsCancel = new HashMap<>();
                    paramsCancel.put("displayCuidanView", true);
                    paramsCancel.put("OrderInfo", owner.orderInfo.toJson());
                    PageManager.getSharedInstance().dispatchParams("MyOrderPageNew", paramsCancel);
                    break;
                case 5://物流
                    Bundle bundleWl = new Bundle();
                    bundleWl.putString("OrderId", owner.orderInfo.id);
                    PageManager.getSharedInstance()
                            .openPage("WuLiuDetailPage", true, bundleWl);
                    break;
            }
        }
    }
}
