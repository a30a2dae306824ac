// Stand-in for the backend endpoints behind the app's start and its home tabs: the temporary user of a
// device (passport host), the school list, a school's shop list, banner and shortcut menu (seller host) and the cart upload
// (merchant host). Registered by StubServer.start(); data from the tables schools, shops, products, shortcuts.
package stub.server;

import static stub.server.Store.arr;
import static stub.server.Store.bool;
import static stub.server.Store.num;
import static stub.server.Store.objects;
import static stub.server.Store.str;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class HomeEndpoints {
    private static final String[] STATES = {"", "营业中", "即将打烊", "休息中"};

    static void register(StubServer s) {
        s.route("passport.shop.example", "/tempRegister", HomeEndpoints::tempUser);
        s.route("seller.shop.example", "/getUniversityList.do", HomeEndpoints::schoolList);
        s.route("seller.shop.example", "/getShopList.do", HomeEndpoints::shopList);
        s.route("seller.shop.example", "/getUniversityBanner.do", HomeEndpoints::banner);
        s.route("seller.shop.example", "/getShortcutLinks.do", c -> ok(c.store.table("shortcuts")));
        s.route("merchant.shop.example", "/batchUpdateShopcart.do", HomeEndpoints::uploadCart);
    }

    /** One temporary user per device guid: the same guid gets the same id again. */
    static Object tempUser(StubServer.Call c) {
        if (!c.has("guid")) return obj("status", "400", "detail", "缺少guid");
        for (JsonObject t : c.store.table("tempUsers")) {
            if (c.param("guid").equals(str(t, "guid"))) return obj("status", "200", "tempUserId", str(t, "id"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", c.store.newId("t"));
        t.addProperty("guid", c.param("guid"));
        c.store.table("tempUsers").add(t);
        return obj("status", "200", "tempUserId", str(t, "id"));
    }

    /** The schools under a grey row (type 1) per city; with lat and lng nearest first, with their distance in metres. */
    static Object schoolList(StubServer.Call c) {
        boolean located = c.has("lat") && c.has("lng");
        double lat = located ? Double.parseDouble(c.param("lat")) : 0, lng = located ? Double.parseDouble(c.param("lng")) : 0;
        List<JsonObject> schools = c.store.table("schools");
        if (located) schools = StubServer.sorted(schools, Comparator.comparingDouble((JsonObject s) -> metres(s, lat, lng)), false);
        List<String> cities = new ArrayList<String>();
        for (JsonObject s : schools) {
            if (!cities.contains(str(s, "city"))) cities.add(str(s, "city"));
        }
        List<Object> rows = new ArrayList<Object>();
        for (String city : cities) {
            rows.add(obj("type", 1, "name", city));
            for (JsonObject s : schools) {
                if (!Objects.equals(city, str(s, "city"))) continue;
                rows.add(obj("type", 0, "id", Integer.parseInt(str(s, "id")), "name", str(s, "name"), "latitude", s.get("lat"),
                        "longitude", s.get("lng"), "distance", located ? Math.round(metres(s, lat, lng)) : 0));
            }
        }
        return ok(rows);
    }

    /** Great-circle distance from the school to lat/lng. */
    static double metres(JsonObject school, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(school.get("lat").getAsDouble());
        double dLng = Math.toRadians(school.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The shops of a school in the asked order: default (recommended first), sales, manjian, combination, distance. */
    static Object shopList(StubServer.Call c) {
        Store st = c.store;
        JsonObject school = st.find("schools", c.param("universityNo"));
        if (school == null) return fail(1001, "学校不存在");
        String order = c.has("orderBy") ? c.param("orderBy") : "default";
        List<JsonObject> shops = new ArrayList<JsonObject>();
        for (JsonObject shop : st.table("shops")) {
            if (!str(school, "id").equals(str(shop, "universityNo"))) continue;
            if (order.equals("manjian") && arr(shop, "manjian").size() == 0) continue;
            if (order.equals("combination") && arr(shop, "combinations").size() == 0) continue;
            shops.add(shop);
        }
        if (order.equals("default")) {
            shops = StubServer.sorted(shops, Comparator.comparing((JsonObject s) -> bool(s, "recommend")), true);
        } else if (order.equals("sales")) {
            shops = StubServer.sorted(shops, Comparator.comparingInt((JsonObject s) -> monthSales(st, s)), true);
        } else if (order.equals("distance")) {
            double lat = Double.parseDouble(c.param("lat")), lng = Double.parseDouble(c.param("lng"));
            shops = StubServer.sorted(shops, Comparator.comparingDouble((JsonObject s) ->
                    Math.hypot(s.get("lat").getAsDouble() - lat, s.get("lng").getAsDouble() - lng)), false);
        }
        JsonObject user = st.find("users", c.param("userId"));
        List<Object> out = new ArrayList<Object>();
        for (JsonObject shop : shops) out.add(shopRow(st, shop, school, user));
        return ok(out);
    }

    /** A shop as ShopInfoImpl parses it. */
    static Map<String, Object> shopRow(Store st, JsonObject shop, JsonObject school, JsonObject user) {
        int status = shop.has("status") ? num(shop, "status") : 1;
        return obj("id", str(shop, "id"), "shopName", str(shop, "name"), "headImg", str(shop, "headImg"),
                "greet", str(shop, "description"), "sendPrice", num(shop, "sendPrice"), "sendPriceStr", StubServer.yuan(num(shop, "sendPrice")),
                "status", status, "deliverStatus", STATES[status], "address", str(shop, "address"),
                "latitude", shop.get("lat"), "longitude", shop.get("lng"), "count", monthSales(st, shop),
                "schoolName", str(school, "name"), "isLastBuy", user != null && str(shop, "id").equals(str(user, "lastShopId")) ? 1 : 2,
                "manjians", arr(shop, "manjian"), "combinationList", arr(shop, "combinations"), "impressList", arr(shop, "impressions"));
    }

    static int monthSales(Store st, JsonObject shop) {
        int sales = 0;
        for (JsonObject p : st.table("products")) {
            if (str(shop, "id").equals(str(p, "shopId"))) sales += num(p, "sales");
        }
        return sales;
    }

    /** The school's banner (one picture and its link), or no data when it has none. */
    static Object banner(StubServer.Call c) {
        JsonObject school = c.store.find("schools", c.param("universityId"));
        if (school == null) return fail(1001, "学校不存在");
        JsonObject b = school.has("banner") ? school.getAsJsonObject("banner") : null;
        return ok(b == null ? null : obj("imgUrl", str(b, "img"), "link", str(b, "link")));
    }

    /** The app's whole cart replaces the user's cart on the server; the answer is the cart as requestShopcart gives it. */
    static Object uploadCart(StubServer.Call c) throws Exception {
        JsonObject user = c.store.find("users", c.param("userId"));
        if (user == null) return fail(1001, "用户不存在");
        // An empty cart is sent as an empty string.
        String str = c.has("str") ? c.encodedParam("str") : "";
        JsonObject cart = str.isEmpty() ? new JsonObject() : JsonParser.parseString(str).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject p : objects(cart, "selfCart")) items.add(item(p));
        for (JsonObject shop : objects(cart, "schoolCart")) {
            for (JsonObject g : objects(shop, "combinationList")) items.add(item(g));
            for (JsonObject p : objects(shop, "cartProductList")) items.add(item(p));
        }
        user.add("cart", items);
        user.addProperty("cartSignature", c.has("signature") ? c.param("signature") : String.valueOf(System.currentTimeMillis()));
        return CoreEndpoints.cart(c);
    }

    /** A cart line: the id of a product or of a combination, and the count. */
    private static JsonObject item(JsonObject goods) {
        JsonObject item = new JsonObject();
        item.addProperty("productId", str(goods, "id"));
        item.addProperty("count", num(goods, "shopCartCount"));
        return item;
    }
}
