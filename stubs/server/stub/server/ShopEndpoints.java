// Stand-in for the backend endpoints behind a school's shops (seller host): a shop with its products by
// section, a product of a shop, the shops of a school that sell a product, and a keyword search in a school's
// shops. Registered by StubServer.start(); data from the tables shops, products, categories, schools, users
// and the settings shopCateTypes (top category -> section 1 充饥, 2 解馋, 3 解渴) and shopSearchPageSize.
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

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShopEndpoints {
    /** Sections of a shop: 1-3 its own products, 4 the self-run products it sells, 5 the suppliers' ones. */
    private static final int SELF = 4, SUPPLIER = 5;

    static void register(StubServer s) {
        s.route(CoreEndpoints.SELLER, "/getSellerProducts.do", ShopEndpoints::sellerProducts);
        s.route(CoreEndpoints.SELLER, "/getSellerProductDetail.do", ShopEndpoints::productDetail);
        s.route(CoreEndpoints.SELLER, "/getShopListByProduct.do", ShopEndpoints::shopsOfProduct);
        s.route(CoreEndpoints.SELLER, "/searchProduct.do", ShopEndpoints::search);
    }

    /** The section (cateType 1-5) a shop sells a product in, or 0 when it does not sell it. */
    static int section(Store st, JsonObject shop, JsonObject p) {
        if (p == null || bool(p, "offShelf")) return 0;
        if (str(shop, "id").equals(str(p, "shopId"))) {
            // the self-run shop's own products are its self-run section
            if (bool(shop, "self")) return SELF;
            JsonObject c = st.find("categories", str(p, "categoryId"));
            while (c != null && c.has("parentId")) c = st.find("categories", str(c, "parentId"));
            JsonObject types = st.setting("shopCateTypes").getAsJsonObject();
            return c != null && types.has(str(c, "id")) ? types.get(str(c, "id")).getAsInt() : 1;
        }
        if (strings(shop, "selfProducts").contains(str(p, "id"))) return SELF;
        return strings(shop, "supplierProducts").contains(str(p, "id")) ? SUPPLIER : 0;
    }

    /** The school shops that sell the product, in the order of the shops table. */
    static List<JsonObject> sellers(Store st, JsonObject school, JsonObject p) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject shop : st.table("shops")) {
            if (str(school, "id").equals(str(shop, "universityNo")) && section(st, shop, p) > 0) out.add(shop);
        }
        return out;
    }

    /** A product as sold by a shop: the shop is its seller, so that the cart files it under that shop. */
    static Map<String, Object> product(Store st, JsonObject shop, JsonObject p, String userId) {
        Map<String, Object> view = st.productP(p, userId);
        view.put("sellerId", str(shop, "id"));
        view.put("shopName", str(shop, "name"));
        view.put("status", 1);
        return view;
    }

    /** A combination of a shop as the app's ProductGroupInfoImpl reads it: its products, its price and theirs. */
    static Map<String, Object> combination(Store st, JsonObject shop, JsonObject g) {
        List<Object> parts = new ArrayList<Object>();
        int original = 0;
        for (String id : strings(g, "productIds")) {
            JsonObject p = st.find("products", id);
            parts.add(product(st, shop, p, null));
            original += num(p, "price");
        }
        return obj("id", str(g, "id"), "sellerId", str(shop, "id"), "shopCartCount", 0, "combProducts", parts,
                "originalPrice", original, "price", num(g, "price"), "originalPriceStr", StubServer.yuan(original),
                "priceStr", StubServer.yuan(num(g, "price")), "limitNum", g.has("limitNum") ? num(g, "limitNum") : 999,
                "stock", num(g, "stock"), "combinSpec", str(g, "combinSpec"), "count", 0, "status", 1);
    }

    /** The shop (SELLERSHOP), its combinations and its products by section; the self-run shop "-1000" has no school. */
    static Object sellerProducts(StubServer.Call c) {
        Store st = c.store;
        JsonObject shop = st.find("shops", c.param("sellerId"));
        if (shop == null || !shop.has("universityNo") && !bool(shop, "self")) return fail(1001, "店铺不存在");
        JsonObject school = st.find("schools", str(shop, "universityNo"));
        Map<String, Object> seller = HomeEndpoints.shopRow(st, shop, school, st.find("users", c.param("userId")));
        List<String> combos = new ArrayList<String>(), tags = new ArrayList<String>();
        for (JsonObject g : objects(shop, "combinations")) combos.add(str(g, "combinSpec"));
        for (JsonObject t : objects(shop, "impressions")) tags.add(str(t, "impress"));
        seller.put("combinationList", combos);
        seller.put("impressList", tags);
        seller.put("userId", str(shop, "ownerId"));
        seller.put("shopLevelImg", "http://img.images.example/size/level/" + Math.min(3, 1 + HomeEndpoints.monthSales(st, shop) / 500) + ".png");

        List<Object> groups = new ArrayList<Object>();
        for (JsonObject g : objects(shop, "combinations")) groups.add(combination(st, shop, g));

        List<Object> sections = new ArrayList<Object>();
        for (int type = 1; type <= SUPPLIER; type++) {
            List<Object> products = new ArrayList<Object>();
            for (JsonObject p : st.table("products")) {
                if (section(st, shop, p) == type) products.add(product(st, shop, p, c.param("userId")));
            }
            if (!products.isEmpty()) sections.add(obj("cateType", type, "pList", products));
        }
        return ok(obj("sellerShop", seller, "combinationList", groups, "ptList", sections));
    }

    /** A product of a shop (type 4 its own, 5 self-run, 6 a supplier's) with its spec and description pictures. */
    static Object productDetail(StubServer.Call c) {
        Store st = c.store;
        JsonObject shop = st.find("shops", c.param("sellerId"));
        JsonObject p = st.find("products", c.param("productId"));
        int section = shop == null ? 0 : section(st, shop, p);
        int type = c.intParam("type", 4);
        boolean sold = type == 5 ? section == SELF : type == 6 ? section == SUPPLIER : section > 0 && section < SELF;
        if (!sold) return fail(1001, "商品不存在");
        Map<String, Object> view = product(st, shop, p, c.param("userId"));
        view.put("price", StubServer.yuan(num(p, "price")));
        view.put("originalPrice", StubServer.yuan(num(p, "originalPrice")));
        view.put("spec", arr(p, "spec"));
        List<Object> pictures = new ArrayList<Object>();
        pictures.add(obj("picUrl", str(p, "img")));
        view.put("description", pictures);
        return ok(view);
    }

    /** The product (picture, title, price, description) and the shops of a school that sell it. */
    static Object shopsOfProduct(StubServer.Call c) {
        Store st = c.store;
        JsonObject school = st.find("schools", c.param("universityNo"));
        JsonObject p = st.find("products", c.param("productId"));
        if (school == null) return fail(1001, "学校不存在");
        if (p == null || bool(p, "offShelf")) return fail(1001, "商品不存在");
        JsonObject user = st.find("users", c.param("userId"));
        List<Object> shops = new ArrayList<Object>();
        for (JsonObject shop : sellers(st, school, p)) shops.add(HomeEndpoints.shopRow(st, shop, school, user));
        return ok(obj("title", str(p, "title"), "imgUrl", str(p, "img"), "priceStr", StubServer.yuan(num(p, "price")),
                "description", str(p, "shortDesc"), "shopList", shops));
    }

    /** The products of a school's shops whose title holds the keyword, best-selling first, one row per shop, by page. */
    static Object search(StubServer.Call c) {
        Store st = c.store;
        String keyword = c.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return fail(1002, "请输入关键词");
        JsonObject school = st.find("schools", c.param("universityId"));
        List<Object> rows = new ArrayList<Object>();
        List<JsonObject> products = StubServer.sorted(st.table("products"), Comparator.comparingInt((JsonObject p) -> num(p, "sales")), true);
        for (JsonObject p : products) {
            if (school == null || !str(p, "title").contains(keyword.trim())) continue;
            for (JsonObject shop : sellers(st, school, p)) {
                rows.add(obj("id", str(p, "id"), "pid", str(p, "id"), "sellerId", str(shop, "id"), "salesVolume", num(p, "sales"),
                        "price", num(p, "price"), "priceStr", StubServer.yuan(num(p, "price")), "title", str(p, "title"),
                        "shopSalesVolume", HomeEndpoints.monthSales(st, shop), "shopName", str(shop, "name"),
                        "headImg", str(p, "img"), "address", str(shop, "address")));
            }
        }
        int size = st.setting("shopSearchPageSize").getAsInt();
        return ok(obj("pageCount", (rows.size() + size - 1) / size, "productList", StubServer.page(rows, c.intParam("pageNum", 0), size)));
    }
}
