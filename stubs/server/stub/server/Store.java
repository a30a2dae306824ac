// Stand-in for the app backend's database: the in-memory state of the stand-in server (StubServer). Seeded from
// stubs/server/data.json: every top-level array of objects there is a table (schools, shops, categories, products,
// banners, topics, seckill, coupons, prizes, hotWords, users, ...), every other top-level value a setting. Users,
// tokens, carts, favourites, stock and sales change with the requests.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final JsonObject settings = new JsonObject();
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Captcha codes sent by "SMS": phone -> code. */
    final Map<String, String> sentCodes = new HashMap<String, String>();
    final SecureRandom random = new SecureRandom();
    /** How many of the payment stand-in's payments the server has taken notice of (OrderEndpoints.settle). */
    int noticedPayments = 0;
    private int nextId = 1;

    Store(File data) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray() && v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonObject()) {
                    List<JsonObject> rows = table(e.getKey());
                    for (JsonElement row : v.getAsJsonArray()) rows.add(row.getAsJsonObject());
                } else {
                    settings.add(e.getKey(), v);
                }
            }
        }
    }

    // ---- tables ----

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<JsonObject>());
    }

    /** The row of a table whose "id" is the given one, or null. */
    public synchronized JsonObject find(String table, String id) {
        if (id == null) return null;
        for (JsonObject row : table(table)) {
            if (id.equals(str(row, "id"))) return row;
        }
        return null;
    }

    public JsonElement setting(String name) {
        return settings.get(name);
    }

    public synchronized String newId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + (nextId++);
    }

    // ---- users ----

    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : find("users", tokens.get(token));
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : table("users")) {
            if (phone != null && phone.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    /** A new session token for the user. */
    public synchronized String issueToken(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), str(user, "id"));
        return token.toString();
    }

    /** The last captcha the server "sent by SMS" to a phone: what its owner would read on the phone. */
    public synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    // ---- views of products, as the request classes parse them ----

    /** The shop of a product ("-1000" is the self-run shop). */
    public JsonObject shopOf(JsonObject product) {
        return find("shops", str(product, "shopId"));
    }

    /** A shop's combination (products sold together at one price) of the given id, or null. */
    public static JsonObject combinationOf(JsonObject shop, String id) {
        for (JsonObject g : shop == null ? List.<JsonObject>of() : objects(shop, "combinations")) {
            if (str(g, "id").equals(id)) return g;
        }
        return null;
    }

    /** The shop that sells the combination of the given id, or null. */
    public synchronized JsonObject shopOfCombination(String id) {
        for (JsonObject shop : table("shops")) {
            if (combinationOf(shop, id) != null) return shop;
        }
        return null;
    }

    /** The name of what a cart or order line sells: a product's title, else a combination's spec. */
    public synchronized String title(String id) {
        JsonObject p = find("products", id);
        return p != null ? str(p, "title") : str(combinationOf(shopOfCombination(id), id), "combinSpec");
    }

    public boolean isLiked(String userId, String productId) {
        JsonObject user = find("users", userId);
        return user != null && strings(user, "favourites").contains(productId);
    }

    /** A product as ProductInfoImpl ("P"): ids, prices in fen and as text, stock, sales, the user's "like". */
    public Map<String, Object> productP(JsonObject p, String userId) {
        JsonObject shop = shopOf(p);
        boolean self = shop != null && bool(shop, "self");
        int stock = num(p, "stock");
        return StubServer.obj("id", str(p, "id"), "sellerId", str(p, "shopId"), "shopCartCount", 0, "type", self ? 1 : 2,
                "recordId", null, "postage", num(p, "freight"), "imgUrl", str(p, "img"), "title", str(p, "title"),
                "originalPrice", num(p, "originalPrice"), "price", num(p, "price"),
                "originalPriceStr", StubServer.yuan(num(p, "originalPrice")), "priceStr", StubServer.yuan(num(p, "price")),
                "salesVolume", String.valueOf(num(p, "sales")), "website", shop == null ? null : str(shop, "name"),
                "linkUrl", "http://m.shop.example/product/" + str(p, "id"), "like", isLiked(userId, str(p, "id")) ? 1 : 0,
                "inspectReportUrl", str(p, "inspectReportUrl"), "tryReportUrl", str(p, "tryReportUrl"),
                "isSelf", self ? 1 : 0, "freight", StubServer.yuan(num(p, "freight")),
                "limitNum", p.has("limitNum") ? num(p, "limitNum") : 999, "stock", stock, "tradeType", 3,
                "seckillStatus", 0, "startTimeStamp", 0, "endTimeStamp", 0, "categoryName", categoryName(p),
                "topicTitle", null, "count", 0, "status", bool(p, "offShelf") ? 2 : stock > 0 ? 1 : 3,
                "productType", bool(p, "isImport") ? 2 : 1, "isRecommend", bool(p, "recommend") ? 2 : 1,
                "shopName", shop == null ? null : str(shop, "name"));
    }

    /** A product as HomeProduct / ImportBulkProduct ("H"). */
    public Map<String, Object> productH(JsonObject p) {
        return StubServer.obj("productId", str(p, "id"), "freight", num(p, "freight"), "freightStr", StubServer.yuan(num(p, "freight")),
                "stock", num(p, "stock"), "limitNum", p.has("limitNum") ? num(p, "limitNum") : 999, "title", str(p, "title"),
                "imgUrl", str(p, "img"), "price", num(p, "price"), "priceStr", StubServer.yuan(num(p, "price")),
                "originalPrice", num(p, "originalPrice"), "originalPriceStr", StubServer.yuan(num(p, "originalPrice")),
                "salesVolume", num(p, "sales"), "isNew", bool(p, "isNew") ? 1 : 0, "isHot", bool(p, "isHot") ? 1 : 0,
                "originName", str(p, "origin"), "iconUrl", str(p, "originIcon"), "shortDesc", str(p, "shortDesc"),
                "packProductId", str(p, "packProductId"));
    }

    private String categoryName(JsonObject p) {
        JsonObject c = find("categories", str(p, "categoryId"));
        return c == null ? null : str(c, "name");
    }

    /** Today's midnight (server clock) plus days, in ms. */
    public static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    // ---- field access ----

    public static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    public static int num(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    /** An array field, created empty when absent (so callers can add to it). */
    public static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : arr(o, key)) out.add(e.getAsString());
        return out;
    }

    public static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(o, key)) out.add(e.getAsJsonObject());
        return out;
    }
}
