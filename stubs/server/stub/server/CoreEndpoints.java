// Stand-in for the app backend's endpoints that the request classes of the first commit call (function/request/*
// and support/statistics/task/LogUploadRequest): home, find, topics, categories, hot words, imports, flash sale,
// favourites, coupons, cart, postage, addresses, captcha, registration, login state, IM token, statistics upload.
// Every answer is computed from the Store and the request's parameters.
package stub.server;

import static stub.server.Store.arr;
import static stub.server.Store.bool;
import static stub.server.Store.num;
import static stub.server.Store.objects;
import static stub.server.Store.str;
import static stub.server.Store.strings;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CoreEndpoints {
    static final String CONTENT = "content.shop.example", SELLER = "seller.shop.example", PASSPORT = "passport.shop.example",
            ACCOUNT = "account.shop.example", MERCHANT = "merchant.shop.example", ORDERS = "orders.shop.example",
            CMS = "cmsproxy.shop.example", FLASHSALE = "flashsale.shop.example", LOG = "dc.log.search.example";

    private static final Comparator<JsonObject> BY_SALES = Comparator.comparingInt(p -> num(p, "sales"));
    private static final Comparator<JsonObject> BY_PRICE = Comparator.comparingInt(p -> num(p, "price"));

    static void register(StubServer s) {
        s.route(CONTENT, "/indexB2CData.do", CoreEndpoints::home);
        s.route(CONTENT, "/hotwords.do", c -> ok(hotWords(c.store)));
        s.route(CONTENT, "/importBulkProducts.do", CoreEndpoints::importProducts);
        s.route(CONTENT, "/seckillList.do", CoreEndpoints::seckillList);
        s.route(CONTENT, "/addFav.do", c -> favourite(c, true));
        s.route(CMS, "/deleteFav.do", c -> favourite(c, false));
        s.route(CMS, "/getFindData.do", CoreEndpoints::findData);
        s.route(CMS, "/getFindTopicById.do", CoreEndpoints::findTopic);
        s.route(CMS, "/salesProducts.do", CoreEndpoints::salesTopic);
        s.route(CMS, "/getCate1ListAndProducts.do", CoreEndpoints::firstCategories);
        s.route(FLASHSALE, "/getCurrentTime.do", c -> ok(System.currentTimeMillis()));
        s.route(MERCHANT, "/getUserCouponCount.do", CoreEndpoints::couponCount);
        s.route(MERCHANT, "/requestShopcart.do", CoreEndpoints::cart);
        s.route(SELLER, "/deleteShopcart.do", CoreEndpoints::deleteFromCart);
        s.route(SELLER, "/getManjianList.do", CoreEndpoints::manjian);
        s.route(SELLER, "/api/postAge.do", c -> ok(obj("postTemplateMap", c.store.setting("postage"), "time", c.store.setting("postageTime"))));
        s.route(ORDERS, "/order/m/getSlr.do", c -> obj("code", 200, "msg", "success", "data", obj("rule", obj("freeLine", c.store.setting("freeLine")))));
        s.route(SELLER, "/getRongToken.do", CoreEndpoints::imToken);
        s.route(SELLER, "/register.do", CoreEndpoints::register);
        s.route(PASSPORT, "/askForRegister", CoreEndpoints::captcha);
        s.route(PASSPORT, "/user/getDeliverAddress", CoreEndpoints::addresses);
        s.route(ACCOUNT, "/isLogin", c -> obj("status", c.store.userByToken(c.param("token")) != null ? 1 : 0));
        s.route(LOG, "/multistatistics.do", CoreEndpoints::statistics);
    }

    // ---- catalogue ----

    static List<JsonObject> products(Store store, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : store.table("products")) {
            if (!bool(p, "offShelf") && filter.test(p)) out.add(p);
        }
        return out;
    }

    static List<Map<String, Object>> viewsP(Store store, List<JsonObject> products, String userId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JsonObject p : products) out.add(store.productP(p, userId));
        return out;
    }

    static List<Map<String, Object>> viewsH(Store store, List<JsonObject> products) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JsonObject p : products) out.add(store.productH(p));
        return out;
    }

    static List<JsonObject> byIds(Store store, List<String> ids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids) {
            JsonObject p = store.find("products", id);
            if (p != null && !bool(p, "offShelf")) out.add(p);
        }
        return out;
    }

    /** Whether a product is in a category or one of its sub-categories. */
    static boolean inCategory(Store store, JsonObject p, String categoryId) {
        for (JsonObject c = store.find("categories", str(p, "categoryId")); c != null; c = store.find("categories", str(c, "parentId"))) {
            if (categoryId.equals(str(c, "id"))) return true;
        }
        return false;
    }

    static Object home(StubServer.Call c) {
        Store st = c.store;
        List<Object> banners = new ArrayList<Object>();
        for (JsonObject b : st.table("banners")) {
            banners.add(obj("type", num(b, "type"), "topicId", str(b, "topicId"), "title", str(b, "title"), "picUrl", str(b, "img"), "linkUrl", str(b, "linkUrl")));
        }
        Object report = null;
        for (JsonObject t : st.table("topics")) {
            if ("report".equals(str(t, "kind"))) {
                report = obj("img1", str(t, "img"), "title", str(t, "title"), "reportComment", str(t, "comment"), "linkUrl", str(t, "linkUrl"), "id", str(t, "id"));
            }
        }
        List<Object> shops = new ArrayList<Object>();
        for (JsonObject s : st.table("shops")) {
            if (bool(s, "recommend")) {
                shops.add(obj("picUrl", str(s, "headImg"), "title", str(s, "name"), "description", str(s, "description"),
                        "linkUrl", "http://m.shop.example/shop/" + str(s, "id"), "id", str(s, "id")));
            }
        }
        // specials: the largest discounts first
        List<JsonObject> specials = StubServer.sorted(products(st, p -> num(p, "price") < num(p, "originalPrice")),
                Comparator.comparingDouble(p -> (double) num(p, "price") / num(p, "originalPrice")), false);
        return ok(obj("bannerList", banners, "reportList", report, "recommendShopList", shops,
                "seckillProduct", currentSeckillProduct(st),
                "stockpileProductList", viewsH(st, StubServer.page(products(st, p -> bool(p, "stockpile")), 0, 6)),
                "importBulkProductList", viewsH(st, StubServer.page(StubServer.sorted(products(st, p -> bool(p, "isImport")), BY_SALES, true), 0, 6)),
                "salesList", viewsH(st, StubServer.page(specials, 0, 6))));
    }

    static List<Object> hotWords(Store st) {
        List<Object> out = new ArrayList<Object>();
        for (JsonObject w : StubServer.sorted(st.table("hotWords"), Comparator.comparingInt(w -> num(w, "hits")), true)) {
            out.add(obj("title", str(w, "title")));
        }
        return out;
    }

    static Object importProducts(StubServer.Call c) {
        return productPage(c, p -> bool(p, "isImport"));
    }

    /** One page of the products that pass the filter; sortType 1 overall (recommended first), 2 best sellers, 3 price (sortOrder 1 rising, 0 falling). */
    static Object productPage(StubServer.Call c, java.util.function.Predicate<JsonObject> filter) {
        int page = c.intParam("page", 0), pageSize = c.intParam("pageSize", 20), sortType = c.intParam("sortType", 1);
        if (pageSize <= 0 || page < 0) return fail(1001, "分页参数错误");
        List<JsonObject> all = products(c.store, filter);
        if (sortType == 2) all = StubServer.sorted(all, BY_SALES, true);
        else if (sortType == 3) all = StubServer.sorted(all, BY_PRICE, c.intParam("sortOrder", 0) == 0);
        else all = StubServer.sorted(all, Comparator.comparing(p -> !bool(p, "recommend")), false);
        return ok(obj("page", page, "pageSize", pageSize, "itemCount", all.size(), "pList", viewsH(c.store, StubServer.page(all, page, pageSize))));
    }

    static Object firstCategories(StubServer.Call c) {
        Store st = c.store;
        int limit = c.intParam("limit", 6);
        boolean recom = "true".equals(c.param("isRecom"));
        List<Object> cats = new ArrayList<Object>(), lists = new ArrayList<Object>();
        for (JsonObject cat : st.table("categories")) {
            if (str(cat, "parentId") != null) continue;
            String id = str(cat, "id");
            cats.add(obj("id", id, "cateName", str(cat, "name"), "smallImgUrl", str(cat, "img"), "isImport", bool(cat, "isImport")));
            List<JsonObject> items = StubServer.sorted(products(st, p -> inCategory(st, p, id)), BY_SALES, true);
            if (recom) items = StubServer.sorted(items, Comparator.comparing(p -> !bool(p, "recommend")), false);
            lists.add(obj("id", id, "cateName", str(cat, "name"), "isImport", bool(cat, "isImport"),
                    "productList", viewsP(st, StubServer.page(items, 0, limit), null)));
        }
        return ok(obj("categoryList", cats, "categoryProductList", lists));
    }

    // ---- topics ----

    static Map<String, Object> findTopicView(Store st, JsonObject t, String userId) {
        return obj("type", 1, "title", str(t, "title"), "bannerImg", str(t, "img"), "topicId", str(t, "id"),
                "bannerUrl", str(t, "bannerImg"), "productList", viewsP(st, byIds(st, strings(t, "productIds")), userId));
    }

    static Object findData(StubServer.Call c) {
        Store st = c.store;
        String school = c.param("universityNo");
        if (st.find("schools", school) == null) return fail(1001, "请先选择学校");
        List<Object> blocks = new ArrayList<Object>();
        for (JsonObject t : st.table("topics")) {
            if ("find".equals(str(t, "kind")) && (str(t, "universityNo") == null || school.equals(str(t, "universityNo")))) {
                blocks.add(findTopicView(st, t, null));
            }
        }
        // the school's best sellers: its shops' products and the self-run ones
        List<JsonObject> local = products(st, p -> {
            JsonObject shop = st.shopOf(p);
            return shop != null && (bool(shop, "self") || school.equals(str(shop, "universityNo")));
        });
        blocks.add(obj("type", 2, "title", st.find("schools", school).get("name").getAsString() + "热卖", "bannerImg", null, "topicId", null,
                "bannerUrl", null, "productList", viewsP(st, StubServer.page(StubServer.sorted(local, BY_SALES, true), 0, 6), null)));
        return ok(obj("seckillProduct", currentSeckillProduct(st), "blockList", blocks));
    }

    static Object findTopic(StubServer.Call c) {
        JsonObject t = c.store.find("topics", c.param("topicId"));
        if (t == null || !"find".equals(str(t, "kind"))) return fail(1001, "专题不存在");
        return ok(findTopicView(c.store, t, null));
    }

    static Object salesTopic(StubServer.Call c) {
        JsonObject t = c.store.find("topics", c.param("topicId"));
        if (t == null || !"sales".equals(str(t, "kind"))) return fail(1001, "专题不存在");
        return ok(obj("picUrl", str(t, "img"), "title", str(t, "title"), "productList", viewsP(c.store, byIds(c.store, strings(t, "productIds")), null)));
    }

    // ---- flash sale: sessions at day offsets -1, 0, 1 ----

    static JsonObject session(Store st, int day) {
        for (JsonObject s : st.table("seckill")) {
            if (num(s, "day") == day) return s;
        }
        return null;
    }

    static long start(JsonObject session) {
        return Store.dayStart(num(session, "day")) + num(session, "hour") * 3600000L;
    }

    static long end(JsonObject session) {
        return start(session) + num(session, "minutes") * 60000L;
    }

    /** 1 over, 2 on sale, 4 not started, 5 sold out. */
    static int status(JsonObject session, int stock) {
        long now = System.currentTimeMillis();
        return now < start(session) ? 4 : now >= end(session) ? 1 : stock <= 0 ? 5 : 2;
    }

    static int sessionStatus(JsonObject session) {
        if (session == null) return 0;
        int stock = 0;
        for (JsonObject item : objects(session, "items")) stock += num(item, "stock");
        return status(session, stock);
    }

    static Map<String, Object> seckillP(Store st, JsonObject session, JsonObject item) {
        JsonObject p = st.find("products", str(item, "productId"));
        Map<String, Object> v = st.productP(p, null);
        v.put("originalPrice", num(p, "price"));
        v.put("originalPriceStr", StubServer.yuan(num(p, "price")));
        v.put("price", num(item, "price"));
        v.put("priceStr", StubServer.yuan(num(item, "price")));
        v.put("stock", num(item, "stock"));
        v.put("limitNum", item.has("limitNum") ? num(item, "limitNum") : 1);
        v.put("tradeType", 1);
        v.put("seckillStatus", status(session, num(item, "stock")));
        v.put("startTimeStamp", start(session));
        v.put("endTimeStamp", end(session));
        return v;
    }

    /** Today's first item still in stock (else its first item), as the home and find pages show it. */
    static Object currentSeckillProduct(Store st) {
        JsonObject today = session(st, 0);
        if (today == null || objects(today, "items").isEmpty()) return null;
        for (JsonObject item : objects(today, "items")) {
            if (num(item, "stock") > 0) return seckillP(st, today, item);
        }
        return seckillP(st, today, objects(today, "items").get(0));
    }

    static Object seckillList(StubServer.Call c) {
        Store st = c.store;
        JsonObject s = session(st, c.intParam("t", 99));
        if (s == null) return fail(1001, "没有这一场秒杀");
        List<Object> items = new ArrayList<Object>();
        for (JsonObject item : objects(s, "items")) items.add(seckillP(st, s, item));
        return ok(obj("productList", items, "allSeckillStatus", obj("yestodayStatus", sessionStatus(session(st, -1)),
                "todayStatus", sessionStatus(session(st, 0)), "tomorrowStatus", sessionStatus(session(st, 1))),
                "startTime", start(s), "endTime", end(s)));
    }

    // ---- user data ----

    static Object favourite(StubServer.Call c, boolean add) {
        JsonObject user = c.store.find("users", c.param("userId"));
        if (user == null) return obj("code", "1001", "msg", "请先登录", "data", null);
        int type = c.intParam("type", 0);
        String table = type == 2 ? "products" : type == 1 ? "shops" : null;
        if (table == null || c.store.find(table, c.param("id")) == null) return obj("code", "1002", "msg", "收藏的对象不存在", "data", null);
        JsonArray favs = arr(user, type == 2 ? "favourites" : "favouriteShops");
        JsonPrimitive id = new JsonPrimitive(c.param("id"));
        boolean changed = add ? !favs.contains(id) : favs.remove(id);
        if (add && changed) favs.add(id);
        return obj("code", "1000", "msg", "success", "data", obj("isSuccess", changed ? 1 : 0));
    }

    static Object couponCount(StubServer.Call c) {
        JsonObject user = c.store.find("users", c.param("userId"));
        if (user == null) return fail(1001, "用户不存在");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int count = 0;
        for (JsonObject own : objects(user, "coupons")) {
            JsonObject coupon = c.store.find("coupons", str(own, "couponId"));
            if (coupon != null && !bool(own, "used") && today.compareTo(str(coupon, "validTo")) <= 0) count++;
        }
        return ok(obj("count", count));
    }

    /** The cart: self-run products in selfCart, the others and the combinations grouped by shop in schoolCart. */
    static Object cart(StubServer.Call c) {
        Store st = c.store;
        JsonObject user = st.find("users", c.param("userId"));
        if (user == null) return fail(1001, "用户不存在");
        String onlySeller = c.has("sellerId") ? c.param("sellerId") : null;
        List<Object> self = new ArrayList<Object>();
        Map<String, Map<String, Object>> shops = new LinkedHashMap<String, Map<String, Object>>();
        for (JsonObject item : objects(user, "cart")) {
            String id = str(item, "productId");
            JsonObject p = st.find("products", id);
            JsonObject shop = p != null ? st.shopOf(p) : st.shopOfCombination(id);
            if (shop == null || onlySeller != null && !onlySeller.equals(str(shop, "id"))) continue;
            Map<String, Object> v = p != null ? st.productP(p, str(user, "id")) : ShopEndpoints.combination(st, shop, Store.combinationOf(shop, id));
            v.put("shopCartCount", num(item, "count"));
            v.put("count", num(item, "count"));
            if (bool(shop, "self")) {
                self.add(v);
                continue;
            }
            Map<String, Object> group = shops.get(str(shop, "id"));
            if (group == null) {
                group = obj("sellerId", str(shop, "id"), "combinationList", new ArrayList<Object>(), "cartProductList", new ArrayList<Object>(),
                        "headImg", str(shop, "headImg"), "shopName", str(shop, "name"), "sendPriceStr", StubServer.yuan(num(shop, "sendPrice")),
                        "sendPrice", num(shop, "sendPrice"), "manjians", shop.get("manjian") == null ? new JsonArray() : shop.get("manjian"));
                shops.put(str(shop, "id"), group);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get(p != null ? "cartProductList" : "combinationList");
            list.add(v);
        }
        return ok(obj("selfCart", self, "schoolCart", new ArrayList<Object>(shops.values()), "signature", str(user, "cartSignature")));
    }

    static Object deleteFromCart(StubServer.Call c) {
        JsonObject user = c.store.find("users", c.param("userId"));
        if (user == null) return fail(1001, "用户不存在");
        int count = c.intParam("count", 0);
        JsonArray cart = arr(user, "cart");
        for (JsonElement e : cart) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("productId").getAsString().equals(c.param("id"))) {
                if (count > 0 && count < num(item, "count")) item.addProperty("count", num(item, "count") - count);
                else cart.remove(e);
                user.addProperty("cartSignature", String.valueOf(System.currentTimeMillis()));
                return obj("code", 1000, "msg", "删除成功");
            }
        }
        return fail(1002, "购物车中没有这件商品");
    }

    /** content = URL-encoded {"list":[sellerId, ...]}: each shop's rules (full price / reduction, in fen). */
    static Object manjian(StubServer.Call c) throws Exception {
        JsonArray sellers;
        try {
            sellers = JsonParser.parseString(c.encodedParam("content")).getAsJsonObject().getAsJsonArray("list");
        } catch (Exception e) {
            return fail(1001, "参数错误");
        }
        List<Object> out = new ArrayList<Object>();
        for (JsonElement id : sellers) {
            JsonObject shop = c.store.find("shops", id.getAsString());
            if (shop != null) out.add(obj("sellerId", str(shop, "id"), "list", arr(shop, "manjian")));
        }
        return ok(out);
    }

    static Object addresses(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("status", 400, "detail", "登录已过期，请重新登录");
        JsonArray list = new JsonArray();
        for (JsonObject a : objects(user, "addresses")) {
            if (!c.has("id") || c.param("id").equals(str(a, "id"))) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("userId", str(user, "id"));
                list.add(copy);
            }
        }
        return obj("status", 200, "detail", null, "user", obj("address", list));
    }

    static Object imToken(StubServer.Call c) {
        JsonObject user = c.store.find("users", c.param("userId"));
        if (user == null) return fail(1001, "用户不存在");
        if (c.has("userName")) user.addProperty("imName", c.param("userName"));
        if (c.has("headImg")) user.addProperty("imHead", c.param("headImg"));
        if (str(user, "imToken") == null) user.addProperty("imToken", str(user, "id") + "@" + c.store.issueToken(user));
        return ok(obj("token", str(user, "imToken")));
    }

    // ---- registration ----

    static Object captcha(StubServer.Call c) {
        String phone = c.param("username");
        if (phone == null || !phone.matches("1\\d{10}")) return obj("status", "400", "detail", "请输入正确的手机号");
        if (c.store.userByPhone(phone) != null) return obj("status", "400", "detail", "该手机号已注册");
        c.store.sentCodes.put(phone, String.format("%06d", c.store.random.nextInt(1000000)));
        return obj("status", "200", "detail", "验证码已发送");
    }

    static Object register(StubServer.Call c) throws Exception {
        Store st = c.store;
        String phone = c.encodedParam("username"), password = c.encodedParam("password"), nickname = c.encodedParam("nickname");
        String error = phone == null || !phone.matches("1\\d{10}") ? "请输入正确的手机号"
                : st.userByPhone(phone) != null ? "该手机号已注册"
                : st.sentCode(phone) == null || !st.sentCode(phone).equals(c.param("identifyingCode")) ? "验证码错误"
                : password == null || password.length() < 6 ? "密码至少6位"
                : nickname == null || nickname.trim().isEmpty() ? "请输入昵称" : null;
        if (error != null) return obj("status", 400, "message", null, "detail", error);
        st.sentCodes.remove(phone);
        JsonObject user = new JsonObject();
        String id = st.newId("u");
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickname", nickname.trim());
        user.addProperty("avatarUrl", "http://img.images.example/avatar/" + id + ".png");
        user.addProperty("gender", 0);
        user.addProperty("guid", c.param("guid"));
        user.addProperty("tempUserId", c.param("tempUserId"));
        st.table("users").add(user);
        return obj("status", 200, "message", "注册成功", "detail", null, "token", st.issueToken(user),
                "user", obj("userId", id, "nickname", str(user, "nickname"), "avatarUrl", str(user, "avatarUrl")));
    }

    // ---- statistics: logs = a JSON array of flat events ----

    static Object statistics(StubServer.Call c) {
        try {
            JsonArray logs = JsonParser.parseString(c.param("logs")).getAsJsonArray();
            for (JsonElement e : logs) c.store.table("statistics").add(e.getAsJsonObject());
            return logs.size() > 0 ? "true" : "false";
        } catch (Exception e) {
            return "false";
        }
    }
}
