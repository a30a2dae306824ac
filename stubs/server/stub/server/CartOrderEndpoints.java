// Stand-in for the app backend's endpoints of addresses (save, delete), the user's coupons, and the older order
// flow (confirm, pay info, detail, counts, list, logistics), and cancel and receipt for both flows. Orders are
// OrderEndpoints' table, read after its settle() has taken notice of payments. Every answer is computed from the
// Store and the request's parameters; a token that the server did not issue is refused.
package stub.server;

import static stub.server.Store.arr;
import static stub.server.Store.bool;
import static stub.server.Store.num;
import static stub.server.Store.objects;
import static stub.server.Store.str;
import static stub.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartOrderEndpoints {
    static final String TRADE = "trade.shop.example", PAY = "pay.shop.example";
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route(CoreEndpoints.PASSPORT, "/user/saveDeliverAddress", CartOrderEndpoints::saveAddress);
        s.route(CoreEndpoints.PASSPORT, "/user/deleteDeliverAddress", CartOrderEndpoints::deleteAddress);
        s.route(CoreEndpoints.MERCHANT, "/getUserCoupons.do", CartOrderEndpoints::coupons);
        s.route(TRADE, "/order/confirmOrder.do", CartOrderEndpoints::confirm);
        s.route(TRADE, "/order/getPayInfo.do", c -> withOrder(c, 1, o -> obj("code", "200", "msg", "", "payInfo", payInfo(c.store, o))));
        s.route(TRADE, "/order/getOrderDetail.do", c -> withOrder(c, -1, o -> obj("code", "200", "msg", "", "order", detail(c.store, o))));
        s.route(TRADE, "/order/getOrderCount.do", CartOrderEndpoints::counts);
        s.route(TRADE, "/order/getOrderList.do", CartOrderEndpoints::list);
        s.route(TRADE, "/order/cancelOrder.do", c -> withOrder(c, 1, o -> move(o, 4, "订单已取消")));
        s.route(TRADE, "/order/receiveOrder.do", c -> withOrder(c, 3, o -> move(o, 5, "已确认收货")));
        s.route(TRADE, "/order/getExpressInfo.do", CartOrderEndpoints::express);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Files the order as the user's newest, unpaid, with the address as it is now (both flows create orders so). */
    static void file(Store st, JsonObject order, JsonObject user, JsonObject address) {
        order.addProperty("id", st.newId("o"));
        order.addProperty("userId", str(user, "id"));
        order.addProperty("state", 1);
        JsonObject to = new JsonObject();
        to.addProperty("name", str(address, "consigneeName"));
        to.addProperty("phone", str(address, "consigneeTel"));
        to.addProperty("address", str(address, "consigneeAddress"));
        to.addProperty("province", str(address, "consigneeProvince"));
        order.add("address", to);
        order.addProperty("createTime", now());
        st.table("orders").add(0, order);
    }

    // ---- addresses ----

    static Object saveAddress(StubServer.Call c) throws Exception {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("status", 400, "detail", "登录已过期，请重新登录");
        String name = c.encodedParam("consigneeName"), tel = c.param("consigneeTel"), postcode = c.param("consigneePostcode"),
                address = c.encodedParam("consigneeAddress"), province = c.encodedParam("consigneeProvince");
        String error = name == null || name.trim().isEmpty() ? "请填写姓名" : tel == null || !tel.matches("1\\d{10}") ? "请正确填写手机号码"
                : postcode == null || !postcode.matches("\\d{6}") ? "请确定邮编" : province == null || province.isEmpty() ? "请选择省份"
                : address == null || address.trim().isEmpty() ? "请填写详情地址" : null;
        if (error != null) return obj("status", 400, "detail", error);
        JsonArray all = arr(user, "addresses");
        JsonObject a = null;
        long maxId = 5000;
        for (JsonObject x : objects(user, "addresses")) {
            maxId = Math.max(maxId, x.get("id").getAsLong());
            if (str(x, "id").equals(c.param("id"))) a = x;
        }
        if (c.has("id") && a == null) return obj("status", 400, "detail", "地址不存在");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", maxId + 1);
            a.addProperty("createTime", now());
            all.add(a);
        }
        boolean isDefault = "true".equals(c.param("defaultFlag")) || all.size() == 1;
        if (isDefault) for (JsonObject x : objects(user, "addresses")) x.addProperty("defaultFlag", false);
        a.addProperty("consigneeName", name.trim());
        a.addProperty("consigneeTel", tel);
        a.addProperty("consigneePostcode", postcode);
        a.addProperty("consigneeAddress", address.trim());
        a.addProperty("consigneeProvince", province);
        a.addProperty("defaultFlag", isDefault);
        a.addProperty("modifyTime", now());
        return obj("status", 200, "detail", "");
    }

    static Object deleteAddress(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("status", "400", "detail", "登录已过期，请重新登录");
        JsonArray all = arr(user, "addresses");
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), "id").equals(c.param("id"))) {
                all.remove(e);
                if (bool(e.getAsJsonObject(), "defaultFlag") && all.size() > 0) all.get(0).getAsJsonObject().addProperty("defaultFlag", true);
                return obj("status", "200", "detail", "");
            }
        }
        return obj("status", "400", "detail", "地址不存在");
    }

    // ---- coupons: status 1 usable, 2 used, 3 expired ----

    static Object coupons(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("resCode", 1001, "msg", "请先登录");
        List<JsonObject> owned = objects(user, "coupons");
        if (c.has("code")) {
            JsonObject coupon = null;
            for (JsonObject k : c.store.table("coupons")) if (c.param("code").equalsIgnoreCase(str(k, "code"))) coupon = k;
            if (coupon == null) return obj("resCode", 1002, "msg", "优惠券不存在");
            JsonObject own = null;
            for (JsonObject o : owned) if (str(coupon, "id").equals(str(o, "couponId"))) own = o;
            if (own == null) {
                own = new JsonObject();
                own.addProperty("couponId", str(coupon, "id"));
                own.addProperty("used", false);
                arr(user, "coupons").add(own);
            }
            owned = List.of(own);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> out = new ArrayList<Object>();
        for (JsonObject own : owned) {
            JsonObject k = c.store.find("coupons", str(own, "couponId"));
            if (k == null) continue;
            int status = bool(own, "used") ? 2 : today.compareTo(str(k, "validTo")) > 0 ? 3 : 1;
            out.add(obj("couponId", Long.parseLong(str(k, "id").substring(1)), "manFee", num(k, "minSpend"), "jianFee", num(k, "amount"),
                    "indate", str(k, "validTo"), "status", status, "useType", k.has("useType") ? num(k, "useType") : 3, "type", 1));
        }
        return obj("resCode", 1000, "msg", "", "couponList", out);
    }

    // ---- orders: state 1 unpaid, 2 paid, 3 shipped, 4 closed, 5 done; shops with their items and freight; fees in fen ----

    interface OrderAction {
        Object apply(JsonObject order) throws Exception;
    }

    static Map<String, Object> code(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Cancel and receipt, for both order flows. */
    static Object move(JsonObject order, int state, String msg) {
        order.addProperty("state", state);
        return obj("code", "200", "msg", msg, "isSuccess", true);
    }

    /** The user's order named by orderNum, when it is in the given state (-1: any). */
    static Object withOrder(StubServer.Call c, int status, OrderAction action) throws Exception {
        OrderEndpoints.settle(c.store);
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return code("401", "请先登录");
        JsonObject o = c.store.find("orders", c.param("orderNum"));
        if (o == null || !str(user, "id").equals(str(o, "userId"))) return code("404", "订单不存在");
        if (status >= 0 && num(o, "state") != status) return code("400", "订单状态已改变");
        return action.apply(o);
    }

    static List<JsonObject> items(JsonObject o) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject shop : objects(o, "shops")) out.addAll(objects(shop, "items"));
        return out;
    }

    static int total(JsonObject o) {
        int sum = 0;
        for (JsonObject shop : objects(o, "shops")) sum += num(shop, "freight") - num(shop, "discount");
        for (JsonObject item : items(o)) sum += num(item, "price") * num(item, "count");
        return sum;
    }

    static int freight(JsonObject o) {
        int sum = 0;
        for (JsonObject shop : objects(o, "shops")) sum += num(shop, "freight");
        return sum;
    }

    static Map<String, Object> payInfo(Store st, JsonObject o) {
        String title = st.title(str(items(o).get(0), "productId"));
        return obj("subject", title, "body", title, "payNum", "P" + str(o, "id"), "orderNum", str(o, "id"),
                "notifyUrl", "http://" + PAY + "/notify.do", "validTime", "30m", "totalFee", StubServer.yuan(total(o)));
    }

    static List<Object> products(Store st, JsonObject o) {
        List<Object> out = new ArrayList<Object>();
        for (JsonObject item : items(o)) {
            Map<String, Object> v = st.productP(st.find("products", str(item, "productId")), str(o, "userId"));
            v.put("count", num(item, "count"));
            v.put("price", num(item, "price"));
            v.put("priceStr", StubServer.yuan(num(item, "price")));
            v.put("tradeType", num(item, "tradeType"));
            out.add(v);
        }
        return out;
    }

    /** The newest entry of the order's logistics track (the track is kept newest first), or null. */
    static JsonObject latestTrack(JsonObject o) {
        List<JsonObject> track = o.has("express") ? objects(o.getAsJsonObject("express"), "track") : List.of();
        return track.isEmpty() ? null : track.get(0);
    }

    static Map<String, Object> detail(Store st, JsonObject o) {
        JsonObject a = o.getAsJsonObject("address"), track = latestTrack(o);
        return obj("orderNum", str(o, "id"), "status", num(o, "state"), "totalFee", StubServer.yuan(total(o)), "payNum", "P" + str(o, "id"),
                "name", str(a, "name"), "phone", str(a, "phone"), "address", str(a, "address"), "province", str(a, "province"),
                // this flow's order class reads 1 as Alipay and 2 as WeChat
                "payTime", str(o, "payTime"), "payType", new int[] {0, 2, 1}[num(o, "payType")],
                "expressPrice", StubServer.yuan(freight(o)), "wuliuInfo", str(track, "context"),
                "wuliuTime", str(track, "time"), "productList", products(st, o));
    }

    /** content = URL-encoded {userId, expressId, message, productList:[{id, count, tradeType}]}. */
    static Object confirm(StubServer.Call c) throws Exception {
        Store st = c.store;
        JsonObject user = st.userByToken(c.param("token"));
        if (user == null) return code("401", "请先登录");
        JsonObject content;
        try {
            content = JsonParser.parseString(c.encodedParam("content")).getAsJsonObject();
        } catch (Exception e) {
            return code("400", "参数错误");
        }
        JsonObject address = null;
        for (JsonObject a : objects(user, "addresses")) if (str(a, "id").equals(str(content, "expressId"))) address = a;
        if (address == null) return code("400", "请选择收货地址");
        List<JsonObject> lines = objects(content, "productList");
        if (lines.isEmpty()) return code("400", "请选择商品");
        JsonObject order = new JsonObject();
        JsonArray items = new JsonArray();
        List<JsonObject> stockRows = new ArrayList<JsonObject>();
        Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
        for (JsonObject line : lines) {
            JsonObject p = st.find("products", str(line, "id"));
            if (p == null || bool(p, "offShelf")) return code("400", "商品已下架");
            // a seckill line (tradeType 1) takes today's session price, stock and limit
            JsonObject stockOf = p, seckill = null;
            if (num(line, "tradeType") == 1) {
                JsonObject session = CoreEndpoints.session(st, 0);
                for (JsonObject item : session == null ? List.<JsonObject>of() : objects(session, "items")) {
                    if (str(p, "id").equals(str(item, "productId"))) seckill = item;
                }
                if (seckill == null || CoreEndpoints.status(session, num(seckill, "stock")) != 2) return code("400", "秒杀未开始或已结束");
                stockOf = seckill;
            }
            int count = num(line, "count"), limit = stockOf.has("limitNum") ? num(stockOf, "limitNum") : seckill != null ? 1 : 999;
            if (count <= 0 || count > num(stockOf, "stock")) return code("400", str(p, "title") + " 库存不足");
            if (count > limit) return code("400", str(p, "title") + " 限购" + limit + "件");
            JsonObject item = new JsonObject();
            item.addProperty("productId", str(p, "id"));
            item.addProperty("count", count);
            item.addProperty("price", num(seckill != null ? seckill : p, "price"));
            item.addProperty("tradeType", num(line, "tradeType"));
            stockRows.add(stockOf);
            // one part per shop; its freight is the highest of its products'
            JsonObject shop = shops.computeIfAbsent(str(p, "shopId"), id -> new JsonObject());
            shop.addProperty("shopId", str(p, "shopId"));
            arr(shop, "items").add(item);
            items.add(item);
            shop.addProperty("freight", Math.max(num(shop, "freight"), num(p, "freight")));
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject row = stockRows.get(i);
            row.addProperty("stock", num(row, "stock") - num(items.get(i).getAsJsonObject(), "count"));
        }
        order.add("shops", new JsonArray());
        for (JsonObject shop : shops.values()) arr(order, "shops").add(shop);
        order.addProperty("message", str(content, "message"));
        file(st, order, user, address);
        return obj("code", "200", "msg", "", "data", payInfo(st, order));
    }

    static List<JsonObject> ordersOf(Store st, JsonObject user, int status) {
        OrderEndpoints.settle(st);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : st.table("orders")) {
            if (str(user, "id").equals(str(o, "userId")) && (status == 0 || num(o, "state") == status)) out.add(o);
        }
        return out;
    }

    static Object counts(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return code("401", "请先登录");
        List<Object> out = new ArrayList<Object>();
        for (int status = 1; status <= 3; status++) out.add(obj("status", status, "cnt", ordersOf(c.store, user, status).size()));
        return obj("code", "200", "msg", "", "orderNumArr", out);
    }

    static Object list(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return code("401", "请先登录");
        List<JsonObject> all = ordersOf(c.store, user, c.intParam("status", 0));
        List<Object> out = new ArrayList<Object>();
        for (JsonObject o : StubServer.page(all, c.intParam("page", 0), PAGE_SIZE)) {
            out.add(obj("orderNum", str(o, "id"), "Status", num(o, "state"), "totalFee", StubServer.yuan(total(o)), "productList", products(c.store, o)));
        }
        return obj("code", "200", "msg", "", "pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "orders", out);
    }

    static Object express(StubServer.Call c) throws Exception {
        return withOrder(c, -1, o -> {
            JsonObject ex = o.has("express") ? o.getAsJsonObject("express") : null;
            if (ex == null) return code("400", "订单还未发货");
            return obj("code", "200", "msg", "", "comIcon", str(ex, "icon"), "company", str(ex, "company"), "codenumber", str(ex, "code"),
                    "state", str(ex, "state"), "infoList", arr(ex, "track"));
        });
    }
}
