// Stand-in for the backend endpoints of the category, search and product detail screens: a category's
// sub-categories and products, keyword search (cmsproxy host), product details (content host), flash-sale
// details and stock (flashsale host). Registered by StubServer.start(); data from the tables categories,
// products, shops, seckill and the users' favourites.
package stub.server;

import static stub.server.CoreEndpoints.inCategory;
import static stub.server.CoreEndpoints.products;
import static stub.server.CoreEndpoints.session;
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
import java.util.function.Predicate;

final class CategoryEndpoints {
    /** Products per page of a list or a search. */
    static final int PAGE_SIZE = 4;

    static void register(StubServer s) {
        s.route(CoreEndpoints.CMS, "/getCate2List.do", CategoryEndpoints::subCategories);
        s.route(CoreEndpoints.CMS, "/getProductList.do", c -> {
            String id = c.param("categoryId");
            boolean imports = "true".equals(c.param("isImport")), recommended = "true".equals(c.param("isRecom"));
            return productPage(c, p -> id != null && inCategory(c.store, p, id) && (!imports || bool(p, "isImport"))
                    && (!recommended || bool(p, "recommend")));
        });
        s.route(CoreEndpoints.CMS, "/searchProducts.do", c -> {
            String word = c.has("keyword") ? c.param("keyword").trim().toLowerCase() : "";
            return productPage(c, p -> !word.isEmpty() && str(p, "title").toLowerCase().contains(word));
        });
        s.route(CoreEndpoints.CONTENT, "/productDetail.do", CategoryEndpoints::productDetail);
        s.route(CoreEndpoints.FLASHSALE, "/getSeckillDetail.do", CategoryEndpoints::seckillDetail);
        s.route(CoreEndpoints.FLASHSALE, "/getGoodsStock.do", CategoryEndpoints::stock);
    }

    static Object subCategories(StubServer.Call c) {
        List<Object> out = new ArrayList<Object>();
        for (JsonObject cat : c.store.table("categories")) {
            if (c.has("categoryId") && c.param("categoryId").equals(str(cat, "parentId"))) {
                out.add(obj("id", str(cat, "id"), "cateName", str(cat, "name"), "isImport", bool(cat, "isImport")));
            }
        }
        return ok(out);
    }

    /** One page of the matching products: default order puts the recommended first, else by sales (most first) or price (lowest first), sortOrder asc|desc turning either. */
    static Object productPage(StubServer.Call c, Predicate<JsonObject> filter) {
        List<JsonObject> all = StubServer.sorted(products(c.store, filter), Comparator.comparing(p -> !bool(p, "recommend")), false);
        String sortType = c.has("sortType") ? c.param("sortType") : "default";
        if (sortType.equals("sales")) {
            all = StubServer.sorted(all, Comparator.comparingInt(p -> num(p, "sales")), !"asc".equals(c.param("sortOrder")));
        } else if (sortType.equals("price")) {
            all = StubServer.sorted(all, Comparator.comparingInt(p -> num(p, "price")), "desc".equals(c.param("sortOrder")));
        }
        int pageCount = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return ok(obj("pageCount", pageCount, "productList",
                CoreEndpoints.viewsP(c.store, StubServer.page(all, c.intParam("pageNum", 0), PAGE_SIZE), null)));
    }

    static Object productDetail(StubServer.Call c) {
        JsonObject p = c.store.find("products", c.param("productId"));
        if (p == null || bool(p, "offShelf")) return obj("code", "1001", "msg", "商品不存在", "data", null);
        return obj("code", "1000", "msg", "success", "data", detail(c.store, p, c.store.productP(p, c.param("userId"))));
    }

    /** The flash-sale session of a product: today's, else tomorrow's, else yesterday's. */
    static JsonObject[] seckillItem(Store st, String productId) {
        for (int day : new int[] {0, 1, -1}) {
            JsonObject s = session(st, day);
            if (s == null) continue;
            for (JsonObject item : objects(s, "items")) {
                if (str(item, "productId").equals(productId)) return new JsonObject[] {s, item};
            }
        }
        return null;
    }

    static Object seckillDetail(StubServer.Call c) {
        JsonObject[] found = seckillItem(c.store, c.param("id"));
        if (found == null) return obj("code", "1001", "msg", "秒杀商品不存在", "data", null);
        Map<String, Object> v = CoreEndpoints.seckillP(c.store, found[0], found[1]);
        v.put("isSelf", 1);
        return obj("code", "1000", "msg", "success", "data", detail(c.store, c.store.find("products", c.param("id")), v));
    }

    /** A product view as ProductDetailInfo ("D"): prices as text, description images, spec lines, products to guess. */
    static Map<String, Object> detail(Store st, JsonObject p, Map<String, Object> v) {
        v.put("price", StubServer.yuan((Integer) v.get("price")));
        v.put("originalPrice", StubServer.yuan((Integer) v.get("originalPrice")));
        List<Object> images = new ArrayList<Object>();
        images.add(obj("picUrl", str(p, "img").replace(".jpg", "_detail_720x960.jpg")));
        v.put("description", images);
        List<String> spec = new ArrayList<String>(strings(p, "spec"));
        if (v.get("categoryName") != null) spec.add("品类：" + v.get("categoryName"));
        if (str(p, "origin") != null) spec.add("产地：" + str(p, "origin"));
        v.put("spec", spec);
        JsonObject cat = st.find("categories", str(p, "categoryId"));
        String top = cat == null ? null : str(cat, "parentId") != null ? str(cat, "parentId") : str(cat, "id");
        List<JsonObject> like = products(st, o -> top != null && !str(o, "id").equals(str(p, "id")) && inCategory(st, o, top));
        v.put("guessLikeList", CoreEndpoints.viewsP(st, StubServer.page(StubServer.sorted(like,
                Comparator.comparingInt(o -> num(o, "sales")), true), 0, 6), null));
        return v;
    }

    /** Stock left: a flash-sale item's (tradeType 1) or the product's own. */
    static Object stock(StubServer.Call c) {
        if (c.intParam("tradeType", 3) == 1) {
            JsonObject[] found = seckillItem(c.store, c.param("data"));
            return found == null ? fail(1001, "秒杀商品不存在") : ok(num(found[1], "stock"));
        }
        JsonObject p = c.store.find("products", c.param("data"));
        return p == null ? fail(1001, "商品不存在") : ok(num(p, "stock"));
    }
}
