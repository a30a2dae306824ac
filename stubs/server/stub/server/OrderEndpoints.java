// Stand-in for the backend's order endpoints (trade and pay hosts): create, list, detail, cancel, receive, pay,
// WeChat pay parameters, review tags and reviews. One order table ("orders") for the old and the new order flow.
// An order keeps its user, state (1 unpaid, 2 paid, 3 shipped, 4 closed, 5 done, 6 rated, 7 accepted), address,
// and per shop its items (product, count, price in fen) and remark; discount and freight are worked out from the
// shop's full-reduction rules and the postage table. A payment the payment stand-in answered paid stands for the
// pay provider's notice: the order of that pay number becomes paid when orders are next read.
// Registered by StubServer.start().
package stub.server;

import static stub.server.Store.arr;
import static stub.server.Store.bool;
import static stub.server.Store.num;
import static stub.server.Store.objects;
import static stub.server.Store.str;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.yuan;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import stub.billing.PaymentGateway;

final class OrderEndpoints {
    static final String TRADE = "trade.shop.example", PAY = "pay.shop.example";
    private static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route(TRADE, "/order/v2/confirm.do", OrderEndpoints::create);
        s.route(TRADE, "/order/v2/myOrders.do", OrderEndpoints::myOrders);
        s.route(TRADE, "/order/v2/detail.do", OrderEndpoints::detail);
        s.route(TRADE, "/order/cancelOrder.do", c -> changeState(c, 4, 1));
        s.route(TRADE, "/order/receiveOrder.do", c -> changeState(c, 5, 3, 7));
        s.route(TRADE, "/order/commentTags.do", c -> obj("code", 1000, "msg", "", "data", c.store.table("commentTags")));
        s.route(TRADE, "/order/appraise.do", OrderEndpoints::appraise);
        s.route(PAY, "/pay/payInfo.do", OrderEndpoints::payInfo);
        s.route(PAY, "/pay/wxPayParams.do", OrderEndpoints::wxPayParams);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The signed-in user's order of the given number (after settling payments), or null. */
    static JsonObject order(StubServer.Call c, String orderNum) {
        settle(c.store);
        JsonObject user = c.store.userByToken(c.param("token"));
        JsonObject order = c.store.find("orders", orderNum);
        return user == null || order == null || !str(user, "id").equals(str(order, "userId")) ? null : order;
    }

    /** Unpaid orders whose payment the payment stand-in answered paid become paid. */
    static void settle(Store st) {
        for (PaymentGateway.Payment p : PaymentGateway.getPayments()) {
            if (!p.paid) continue;
            for (JsonObject o : st.table("orders")) {
                if (num(o, "state") != 1 || !(p.orderNum.equals(str(o, "payNum")) || p.orderNum.equals(str(o, "id")))) continue;
                o.addProperty("state", 2);
                o.addProperty("payType", "alipay".equals(p.channel) ? 2 : 1);
                o.addProperty("payTime", now());
                o.addProperty("tradeId", st.newId("T"));
                JsonObject user = st.find("users", str(o, "userId"));
                for (JsonObject own : objects(user, "coupons")) {
                    if (own.get("couponId").getAsString().equals(str(o, "couponId"))) own.addProperty("used", true);
                }
            }
        }
    }

    /** Goods, discount and freight per shop, and the order total (fen), from the items and today's rules. */
    static List<Map<String, Object>> price(Store st, JsonObject order) {
        List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
        JsonObject address = address(st, order);
        for (JsonObject s : objects(order, "shops")) {
            JsonObject shop = st.find("shops", str(s, "shopId"));
            int goods = 0;
            for (JsonObject item : objects(s, "items")) goods += num(item, "price") * num(item, "count");
            JsonObject best = null;
            for (JsonObject rule : objects(shop, "manjian")) {
                if (goods >= num(rule, "manPrice") && (best == null || num(rule, "jianPrice") > num(best, "jianPrice"))) best = rule;
            }
            int freight = 0;
            if (bool(shop, "self") && goods > 0 && goods < st.setting("freeLine").getAsInt() && address != null) {
                JsonElement cost = st.setting("postage").getAsJsonObject().get(str(address, "consigneeProvince"));
                freight = cost == null ? 0 : cost.getAsInt();
            }
            int discount = best == null ? 0 : num(best, "jianPrice");
            shops.add(obj("shop", shop, "sent", s, "goods", goods, "rule", best, "discount", discount, "freight", freight,
                    "total", goods - discount + freight));
        }
        return shops;
    }

    static int total(List<Map<String, Object>> shops) {
        int total = 0;
        for (Map<String, Object> s : shops) total += (Integer) s.get("total");
        return total;
    }

    static JsonObject address(Store st, JsonObject order) {
        for (JsonObject a : objects(st.find("users", str(order, "userId")), "addresses")) {
            if (str(a, "id").equals(str(order, "expressId"))) return a;
        }
        return null;
    }

    /** The order as the app's OrderInfo reads it. */
    static Map<String, Object> view(Store st, JsonObject order) {
        List<Map<String, Object>> priced = price(st, order);
        List<Object> shops = new ArrayList<Object>();
        for (Map<String, Object> s : priced) {
            JsonObject shop = (JsonObject) s.get("shop"), rule = (JsonObject) s.get("rule");
            List<Object> products = new ArrayList<Object>();
            for (JsonObject item : objects((JsonObject) s.get("sent"), "items")) {
                JsonObject p = st.find("products", str(item, "productId"));
                products.add(obj("id", str(p, "id"), "orderId", str(order, "id"), "shopId", str(shop, "id"),
                        "shopName", str(shop, "name"), "title", new String[]{str(p, "title")}, "imageUrl", new String[]{str(p, "img")},
                        "price", num(item, "price"), "priceStr", yuan(num(item, "price")), "orderCount", num(item, "count"),
                        "shopCartCount", num(item, "count"), "localType", bool(shop, "self") ? 1 : 100));
            }
            shops.add(obj("shopId", str(shop, "id"), "name", str(shop, "name"), "isSelf", bool(shop, "self"),
                    "imageUrl", str(shop, "headImg"), "sellerMobile", str(shop, "sellerMobile"), "sendPrice", num(shop, "sendPrice"),
                    "manjianId", rule == null ? null : str(rule, "id"), "manjianPrice", s.get("discount"),
                    "selfSendPrice", s.get("freight"), "totalPrice", s.get("total"),
                    "message", str((JsonObject) s.get("sent"), "message"), "products", products));
        }
        int total = total(priced);
        JsonObject a = address(st, order);
        int state = num(order, "state");
        return obj("id", str(order, "id"), "state", state, "payType", num(order, "payType"), "tradeId", str(order, "tradeId"),
                "tradeType", 1, "payTime", str(order, "payTime"), "totalPrice", total, "totalPriceStr", yuan(total),
                "expressId", str(order, "expressId"), "name", str(a, "consigneeName"), "phone", str(a, "consigneeTel"),
                "province", str(a, "consigneeProvince"), "address", str(a, "consigneeAddress"),
                "wuliuInfo", state == 3 || state >= 5 ? "包裹已发出，正在派送" : null, "wuliuTime", str(order, "payTime"), "shops", shops);
    }

    /** content = URL-encoded {expressId, shops:[{shopId, manjianId, message, products:[{id, count}]}]}. */
    static Object create(StubServer.Call c) throws Exception {
        Store st = c.store;
        JsonObject user = st.userByToken(c.param("token"));
        if (user == null) return obj("code", 401, "msg", "登录已过期，请重新登录", "data", null);
        JsonObject content;
        try {
            content = JsonParser.parseString(c.encodedParam("content")).getAsJsonObject();
        } catch (Exception e) {
            return obj("code", 400, "msg", "参数错误", "data", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", str(user, "id"));
        order.addProperty("expressId", str(content, "expressId"));
        if (address(st, order) == null) return obj("code", 446, "msg", "请先选择收货地址", "data", null);
        for (JsonObject sent : objects(content, "shops")) {
            JsonObject shop = st.find("shops", str(sent, "shopId"));
            if (shop == null) return obj("code", 446, "msg", "店铺不存在", "data", null);
            JsonObject s = new JsonObject();
            s.addProperty("shopId", str(shop, "id"));
            s.addProperty("manjianId", str(sent, "manjianId"));
            s.addProperty("message", str(sent, "message"));
            for (JsonObject line : objects(sent, "products")) {
                JsonObject p = st.find("products", str(line, "id"));
                int count = num(line, "count");
                if (p == null || !str(shop, "id").equals(str(p, "shopId")) || bool(p, "offShelf") || count <= 0 || count > num(p, "stock")) {
                    return obj("code", 446, "msg", (p == null ? "商品" : str(p, "title")) + "库存不足或已下架", "data", null);
                }
                JsonObject item = new JsonObject();
                item.addProperty("productId", str(p, "id"));
                item.addProperty("count", count);
                item.addProperty("price", num(p, "price"));
                arr(s, "items").add(item);
            }
            if (arr(s, "items").size() == 0) return obj("code", 446, "msg", "订单中没有商品", "data", null);
            arr(order, "shops").add(s);
        }
        if (arr(order, "shops").size() == 0) return obj("code", 446, "msg", "订单中没有商品", "data", null);
        for (Map<String, Object> s : price(st, order)) {
            JsonObject rule = (JsonObject) s.get("rule");
            String sentRule = str((JsonObject) s.get("sent"), "manjianId");
            if (!bool((JsonObject) s.get("shop"), "self") && !Objects.equals(sentRule, rule == null ? null : str(rule, "id"))) {
                return obj("code", 447, "msg", "满减活动有变化，已为您更新", "data", null);
            }
        }
        for (JsonObject s : objects(order, "shops")) {
            for (JsonObject item : objects(s, "items")) {
                JsonObject p = st.find("products", str(item, "productId"));
                p.addProperty("stock", num(p, "stock") - num(item, "count"));
                p.addProperty("sales", num(p, "sales") + num(item, "count"));
            }
        }
        order.addProperty("id", st.newId("o"));
        order.addProperty("payNum", st.newId("pn"));
        order.addProperty("state", 1);
        order.addProperty("createTime", now());
        st.table("orders").add(order);
        return obj("code", 200, "msg", "", "data", obj("payNum", str(order, "payNum"), "orderNum", str(order, "id")));
    }

    /** The user's orders, newest first, by tab (1 unpaid, 2 to ship, 3 to receive; none = all), 10 a page. */
    static Object myOrders(StubServer.Call c) {
        settle(c.store);
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("code", 401, "msg", "登录已过期，请重新登录", "data", null);
        int status = c.intParam("status", 0), page = c.intParam("page", 0);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject o : c.store.table("orders")) {
            int state = num(o, "state");
            boolean tab = status == 0 || status == state && status < 3 || status == 3 && (state == 3 || state == 7);
            if (tab && str(user, "id").equals(str(o, "userId"))) mine.add(0, o);
        }
        List<Object> list = new ArrayList<Object>();
        for (JsonObject o : StubServer.page(mine, page, PAGE_SIZE)) list.add(view(c.store, o));
        return obj("code", 200, "msg", "", "data", obj("page", page, "pageCount", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list));
    }

    static Object detail(StubServer.Call c) {
        JsonObject order = order(c, c.param("orderNum"));
        if (order == null) return obj("code", 404, "msg", "订单不存在", "data", null);
        return obj("code", 200, "msg", "", "data", view(c.store, order));
    }

    /** Cancel (to 4, from unpaid) or receive (to 5, from shipped or accepted): string code, as the app compares it. */
    static Object changeState(StubServer.Call c, int to, int... from) {
        JsonObject order = order(c, c.param("orderNum"));
        if (order == null) return obj("code", "404", "msg", "订单不存在", "isSuccess", false);
        for (int state : from) {
            if (num(order, "state") == state) {
                order.addProperty("state", to);
                return obj("code", "200", "msg", to == 4 ? "订单已取消" : "已确认收货", "isSuccess", true);
            }
        }
        return obj("code", "409", "msg", "订单状态已改变", "isSuccess", false);
    }

    /** What an unpaid order costs, with the user's coupon couponId when it is unused, valid and reached. */
    static Object payInfo(StubServer.Call c) {
        JsonObject order = order(c, c.param("orderNum"));
        if (order == null) return obj("code", 404, "msg", "订单不存在", "data", null);
        if (num(order, "state") != 1) return obj("code", 409, "msg", "订单已支付或已关闭", "data", null);
        int total = total(price(c.store, order)), jian = 0;
        if (c.has("couponId")) {
            JsonObject coupon = c.store.find("coupons", c.param("couponId"));
            boolean owned = false;
            for (JsonObject own : objects(c.store.find("users", str(order, "userId")), "coupons")) {
                owned |= str(own, "couponId").equals(c.param("couponId")) && !bool(own, "used");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (coupon == null || !owned || today.compareTo(str(coupon, "validTo")) > 0 || total < num(coupon, "minSpend")) {
                return obj("code", 400, "msg", "这张优惠券不能用于本订单", "data", null);
            }
            jian = Math.min(num(coupon, "amount"), total);
            order.addProperty("couponId", str(coupon, "id"));
        }
        return obj("code", 200, "msg", "", "data", obj("payNum", str(order, "payNum"), "orderNum", str(order, "id"),
                "subject", "零食订单" + str(order, "id"), "body", "订单" + str(order, "id"), "totalFee", yuan(total),
                "actualFee", yuan(total - jian), "jianFee", jian > 0 ? yuan(jian) : null,
                "notifyUrl", "http://pay.shop.example/pay/notify.do", "validTime", "30m"));
    }

    /** WeChat's prepay parameters for the unpaid order of a pay number. */
    static Object wxPayParams(StubServer.Call c) {
        settle(c.store);
        JsonObject user = c.store.userByToken(c.param("token"));
        for (JsonObject o : c.store.table("orders")) {
            if (user == null || !str(o, "userId").equals(str(user, "id")) || !str(o, "payNum").equals(c.param("payNo"))) continue;
            if (num(o, "state") != 1) return obj("code", 409, "msg", "订单已支付或已关闭", "data", null);
            String prepay = c.store.newId("wx"), nonce = Long.toHexString(c.store.random.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("code", 200, "msg", "", "data", obj("partnerid", "stub-partner", "appId", "stub-app", "_package", "Sign=WXPay",
                    "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                    "sign", Integer.toHexString((prepay + nonce + time).hashCode()), "orderNum", str(o, "id")));
        }
        return obj("code", 404, "msg", "订单不存在", "data", null);
    }

    /** content = URL-encoded {orderNo, impresses, impressIds, starLevel}: a done order's review, at most 3 impressions. */
    static Object appraise(StubServer.Call c) throws Exception {
        JsonObject review;
        try {
            review = JsonParser.parseString(c.encodedParam("content")).getAsJsonObject();
        } catch (Exception e) {
            return obj("code", 400, "msg", "参数错误");
        }
        JsonObject order = order(c, str(review, "orderNo"));
        if (order == null) return obj("code", 404, "msg", "订单不存在");
        if (num(order, "state") != 5) return obj("code", 409, "msg", "该订单现在不能评价");
        int star = num(review, "starLevel");
        if (star < 1 || star > 5 || arr(review, "impresses").size() + arr(review, "impressIds").size() > 3) {
            return obj("code", 400, "msg", "评价内容不正确");
        }
        for (JsonElement text : arr(review, "impresses")) {
            if (text.getAsString().isEmpty() || text.getAsString().length() > 6) return obj("code", 400, "msg", "印象最多6个字");
        }
        for (JsonElement id : arr(review, "impressIds")) {
            if (c.store.find("commentTags", id.getAsString()) == null) return obj("code", 400, "msg", "印象标签不存在");
        }
        order.add("review", review);
        order.addProperty("state", 6);
        return obj("code", 200, "msg", "评价成功");
    }
}
