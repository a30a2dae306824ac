// Stand-in for the backend's endpoints of the new order flow (trade and pay hosts): create, list, detail, pay with a
// coupon, WeChat pay parameters, review tags and reviews. It shares the order table ("orders", newest first) and its
// shape with the older flow's endpoints (CartOrderEndpoints, which also answer cancel and receive): state (1 unpaid,
// 2 paid, 3 shipped, 4 closed, 5 done, 6 rated, 7 accepted), the address, and per shop its items (product, count,
// price in fen), freight, full-reduction rule and discount, and remark.
// A payment that the payment stand-in answered paid stands for the pay provider's notice: the order of that pay
// number ("P" + order id) becomes paid when orders are next read. Registered by StubServer.start().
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
        s.route(TRADE, "/order/commentTags.do", c -> obj("code", 1000, "msg", "", "data", c.store.table("commentTags")));
        s.route(TRADE, "/order/appraise.do", OrderEndpoints::appraise);
        s.route(PAY, "/pay/payInfo.do", OrderEndpoints::payInfo);
        s.route(PAY, "/pay/wxPayParams.do", OrderEndpoints::wxPayParams);
    }

    /** The signed-in user's order of the given number (after settling payments), or null. */
    static JsonObject order(StubServer.Call c, String orderNum) {
        settle(c.store);
        JsonObject user = c.store.userByToken(c.param("token"));
        JsonObject order = c.store.find("orders", orderNum);
        return user == null || order == null || !str(user, "id").equals(str(order, "userId")) ? null : order;
    }

    /**
     * Unpaid orders whose payment the payment stand-in answered paid become paid, with the pay method (2 Alipay,
     * 1 WeChat) recorded and the coupon used spent. Each payment is noticed once, as a provider's notice arrives once.
     */
    static void settle(Store st) {
        List<PaymentGateway.Payment> payments = PaymentGateway.getPayments();
        for (PaymentGateway.Payment p : payments.subList(st.noticedPayments, payments.size())) {
            for (JsonObject o : st.table("orders")) {
                if (!p.paid || num(o, "state") != 1 || !(p.orderNum.equals("P" + str(o, "id")) || p.orderNum.equals(str(o, "id")))) continue;
                o.addProperty("state", 2);
                o.addProperty("payType", "alipay".equals(p.channel) ? 2 : 1);
                o.addProperty("payTime", CartOrderEndpoints.now());
                o.addProperty("tradeNo", st.newId("T"));
                for (JsonObject own : objects(st.find("users", str(o, "userId")), "coupons")) {
                    if (own.get("couponId").getAsString().equals(str(o, "couponId"))) own.addProperty("used", true);
                }
            }
        }
        st.noticedPayments = payments.size();
    }

    /** The shop's best full-reduction rule for the goods price, or null. */
    static JsonObject rule(JsonObject shop, int goods) {
        JsonObject best = null;
        for (JsonObject rule : objects(shop, "manjian")) {
            if (goods >= num(rule, "manPrice") && (best == null || num(rule, "jianPrice") > num(best, "jianPrice"))) best = rule;
        }
        return best;
    }

    /** The order as the app's OrderInfo reads it. */
    static Map<String, Object> view(Store st, JsonObject order) {
        List<Object> shops = new ArrayList<Object>();
        for (JsonObject s : objects(order, "shops")) {
            JsonObject shop = st.find("shops", str(s, "shopId"));
            boolean self = bool(shop, "self");
            List<Object> products = new ArrayList<Object>();
            int goods = 0;
            for (JsonObject item : objects(s, "items")) {
                // a combination shows the titles and pictures of its products
                JsonObject group = Store.combinationOf(shop, str(item, "productId"));
                List<String> titles = new ArrayList<String>(), images = new ArrayList<String>();
                for (String id : group == null ? List.of(str(item, "productId")) : Store.strings(group, "productIds")) {
                    JsonObject part = st.find("products", id);
                    titles.add(str(part, "title"));
                    images.add(str(part, "img"));
                }
                goods += num(item, "price") * num(item, "count");
                products.add(obj("id", str(item, "productId"), "orderId", str(order, "id"), "shopId", str(shop, "id"),
                        "shopName", str(shop, "name"), "title", titles, "imageUrl", images,
                        "price", num(item, "price"), "priceStr", yuan(num(item, "price")), "orderCount", num(item, "count"),
                        "shopCartCount", num(item, "count"), "localType", group != null ? 101 : self ? 1 : 100,
                        "localDisplayType", group != null ? 1 : 2));
            }
            shops.add(obj("shopId", str(shop, "id"), "name", str(shop, "name"), "isSelf", self, "imageUrl", str(shop, "headImg"),
                    "sellerMobile", str(shop, "sellerMobile"), "sendPrice", num(shop, "sendPrice"), "manjianId", str(s, "manjianId"),
                    "manjianPrice", num(s, "discount"), "selfSendPrice", num(s, "freight"),
                    "totalPrice", goods - num(s, "discount") + num(s, "freight"), "message", str(s, "message"), "products", products));
        }
        JsonObject a = order.getAsJsonObject("address"), track = CartOrderEndpoints.latestTrack(order);
        int status = num(order, "state"), total = CartOrderEndpoints.total(order);
        return obj("id", str(order, "id"), "state", status, "payType", num(order, "payType"),
                "tradeId", str(order, "tradeNo"), "tradeType", 1, "payTime", str(order, "payTime"), "totalPrice", total,
                "totalPriceStr", yuan(total), "name", str(a, "name"), "phone", str(a, "phone"), "province", str(a, "province"),
                "address", str(a, "address"), "wuliuInfo", str(track, "context"), "wuliuTime", str(track, "time"), "shops", shops);
    }

    /**
     * content = URL-encoded {expressId, shops:[{shopId, manjianId, message, products:[{id, count}]}]}: 446 for an
     * order it cannot take, 447 when a shop's sent full-reduction rule is no longer the one that applies.
     */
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
        JsonObject address = null;
        for (JsonObject a : objects(user, "addresses")) if (str(a, "id").equals(str(content, "expressId"))) address = a;
        if (address == null) return obj("code", 446, "msg", "请先选择收货地址", "data", null);
        JsonObject order = new JsonObject();
        List<JsonObject> sold = new ArrayList<JsonObject>();
        for (JsonObject sent : objects(content, "shops")) {
            JsonObject shop = st.find("shops", str(sent, "shopId")), s = new JsonObject();
            if (shop == null || objects(sent, "products").isEmpty()) return obj("code", 446, "msg", "订单中没有商品", "data", null);
            int goods = 0;
            for (JsonObject line : objects(sent, "products")) {
                // a product of the shop, else one of its combinations, each with its own price, stock and limit
                JsonObject p = st.find("products", str(line, "id"));
                if (p == null || !str(shop, "id").equals(str(p, "shopId"))) p = Store.combinationOf(shop, str(line, "id"));
                int count = num(line, "count"), limit = p != null && p.has("limitNum") ? num(p, "limitNum") : 999;
                if (p == null || bool(p, "offShelf") || count <= 0 || count > num(p, "stock") || count > limit) {
                    return obj("code", 446, "msg", (p == null ? "商品" : st.title(str(p, "id"))) + "库存不足或已下架", "data", null);
                }
                sold.add(p);
                JsonObject item = new JsonObject();
                item.addProperty("productId", str(p, "id"));
                item.addProperty("count", count);
                item.addProperty("price", num(p, "price"));
                item.addProperty("tradeType", 3);
                arr(s, "items").add(item);
                goods += num(p, "price") * count;
            }
            JsonObject rule = bool(shop, "self") ? null : rule(shop, goods);
            if (!bool(shop, "self") && !Objects.equals(str(sent, "manjianId"), str(rule, "id"))) {
                return obj("code", 447, "msg", "满减活动有变化，已为您更新", "data", null);
            }
            int freight = 0;
            if (bool(shop, "self") && goods < st.setting("freeLine").getAsInt()) {
                JsonElement cost = st.setting("postage").getAsJsonObject().get(str(address, "consigneeProvince"));
                freight = cost == null ? 0 : cost.getAsInt();
            }
            s.addProperty("shopId", str(shop, "id"));
            s.addProperty("freight", freight);
            s.addProperty("manjianId", str(rule, "id"));
            s.addProperty("discount", num(rule, "jianPrice"));
            s.addProperty("message", str(sent, "message"));
            arr(order, "shops").add(s);
        }
        if (arr(order, "shops").size() == 0) return obj("code", 446, "msg", "订单中没有商品", "data", null);
        List<JsonObject> items = CartOrderEndpoints.items(order);
        for (int i = 0; i < items.size(); i++) sold.get(i).addProperty("stock", num(sold.get(i), "stock") - num(items.get(i), "count"));
        CartOrderEndpoints.file(st, order, user, address);
        return obj("code", 200, "msg", "", "data", obj("payNum", "P" + str(order, "id"), "orderNum", str(order, "id")));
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
            if (tab && str(user, "id").equals(str(o, "userId"))) mine.add(o);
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

    /** What an unpaid order costs, with the user's coupon couponId when it is unused, valid and reached. */
    static Object payInfo(StubServer.Call c) {
        JsonObject order = order(c, c.param("orderNum"));
        if (order == null) return obj("code", 404, "msg", "订单不存在", "data", null);
        if (num(order, "state") != 1) return obj("code", 409, "msg", "订单已支付或已关闭", "data", null);
        int total = CartOrderEndpoints.total(order), jian = 0;
        if (c.has("couponId")) {
            // The coupon list gives the app a coupon's number ("k1" goes out as 1).
            String id = "k" + c.param("couponId");
            JsonObject coupon = c.store.find("coupons", id);
            boolean owned = false;
            for (JsonObject own : objects(c.store.find("users", str(order, "userId")), "coupons")) {
                owned |= str(own, "couponId").equals(id) && !bool(own, "used");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (coupon == null || !owned || today.compareTo(str(coupon, "validTo")) > 0 || total < num(coupon, "minSpend")) {
                return obj("code", 400, "msg", "这张优惠券不能用于本订单", "data", null);
            }
            jian = Math.min(num(coupon, "amount"), total);
            order.addProperty("couponId", str(coupon, "id"));
        }
        String title = c.store.title(str(CartOrderEndpoints.items(order).get(0), "productId"));
        return obj("code", 200, "msg", "", "data", obj("payNum", "P" + str(order, "id"), "orderNum", str(order, "id"),
                "subject", title, "body", title, "totalFee", yuan(total), "actualFee", yuan(total - jian), "jianFee", jian > 0 ? yuan(jian) : null,
                "notifyUrl", "http://" + PAY + "/notify.do", "validTime", "30m"));
    }

    /** WeChat's prepay parameters for the unpaid order of a pay number. */
    static Object wxPayParams(StubServer.Call c) {
        String payNo = c.param("payNo");
        JsonObject order = payNo == null || !payNo.startsWith("P") ? null : order(c, payNo.substring(1));
        if (order == null) return obj("code", 404, "msg", "订单不存在", "data", null);
        if (num(order, "state") != 1) return obj("code", 409, "msg", "订单已支付或已关闭", "data", null);
        String prepay = c.store.newId("wx"), nonce = Long.toHexString(c.store.random.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("code", 200, "msg", "", "data", obj("partnerid", "stub-partner", "appId", "stub-app", "_package", "Sign=WXPay",
                "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                "sign", Integer.toHexString((prepay + nonce + time).hashCode()), "orderNum", str(order, "id")));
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
