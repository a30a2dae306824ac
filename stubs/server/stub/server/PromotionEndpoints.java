// Stand-in for the backend endpoints of the promotion pages: the product lists of the specials, stock-up and
// hot-seller pages (content host; the flash sale and imports are in CoreEndpoints) and the shake lottery (lottery
// host): the running activity with the user's draws left today, a draw from the prize table, giving a prize up and
// the extra draw a share earns. Registered by StubServer.start(); data from the tables products, prizes, wins, users
// and the setting lottery.
package stub.server;

import static stub.server.Store.bool;
import static stub.server.Store.num;
import static stub.server.Store.str;
import static stub.server.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

final class PromotionEndpoints {
    private static final String CONTENT = "content.shop.example", LOTTERY = "lottery.shop.example";

    static void register(StubServer s) {
        s.route(CONTENT, "/promotionProducts.do", c -> CoreEndpoints.productPage(c, p -> num(p, "price") < num(p, "originalPrice")));
        s.route(CONTENT, "/stockpileProducts.do", c -> CoreEndpoints.productPage(c, p -> bool(p, "stockpile")));
        s.route(CONTENT, "/hotSaleProducts.do", c -> CoreEndpoints.productPage(c, p -> true));
        s.route(LOTTERY, "/getLotteryData.do", PromotionEndpoints::lotteryData);
        s.route(LOTTERY, "/lottery.do", PromotionEndpoints::draw);
        s.route(LOTTERY, "/abandonPrize.do", PromotionEndpoints::abandon);
        s.route(LOTTERY, "/addLotteryTimes.do", PromotionEndpoints::addTimes);
    }

    /** The lottery envelope: 200 is success. */
    private static Map<String, Object> answer(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /** Whether "sign" is the MD5 of the other parameters joined in key order, as HttpRequestTask.setSign makes it. */
    private static boolean signed(StubServer.Call c) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (String key : new TreeMap<String, String>(c.raw).keySet()) {
            if (key.equals("sign")) continue;
            joined.append(joined.length() == 0 ? "" : "&").append(key).append('=').append(c.param(key));
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        return md5.toString().equals(c.param("sign"));
    }

    /** The user's draws of today: the day's count, plus what shares added; a new day starts over. */
    private static JsonObject today(JsonObject user) {
        if (!user.has("lottery") || user.getAsJsonObject("lottery").get("day").getAsLong() != Store.dayStart(0)) {
            JsonObject draws = new JsonObject();
            draws.addProperty("day", Store.dayStart(0));
            draws.addProperty("used", 0);
            draws.addProperty("extra", 0);
            user.add("lottery", draws);
        }
        return user.getAsJsonObject("lottery");
    }

    private static int left(Store st, JsonObject user) {
        JsonObject draws = today(user);
        return num(st.setting("lottery").getAsJsonObject(), "timesPerDay") + num(draws, "extra") - num(draws, "used");
    }

    /** The running activity; the draws left are the user's (0 without a known user). */
    static Object lotteryData(StubServer.Call c) throws Exception {
        if (!signed(c)) return answer(400, "签名错误", null);
        JsonObject lottery = c.store.setting("lottery").getAsJsonObject();
        JsonObject user = c.store.find("users", c.param("userId"));
        return answer(200, "success", obj("activityId", str(lottery, "activityId"), "name", str(lottery, "name"),
                "times", user == null ? 0 : left(c.store, user)));
    }

    /** The user (known, and the activity the running one) or an error answer. */
    private static Object check(StubServer.Call c) throws Exception {
        if (!signed(c)) return answer(400, "签名错误", null);
        if (!str(c.store.setting("lottery").getAsJsonObject(), "activityId").equals(c.param("activityId"))) return answer(404, "活动已结束", null);
        JsonObject user = c.store.find("users", c.param("userId"));
        return user == null ? answer(401, "请先登录", null) : user;
    }

    /** One draw, weighted by the prizes' chance: 0 miss, 1 product, 2 coupon, 4 topic page. Each win is recorded. */
    static Object draw(StubServer.Call c) throws Exception {
        Object checked = check(c);
        if (!(checked instanceof JsonObject)) return checked;
        JsonObject user = (JsonObject) checked;
        Store st = c.store;
        if (left(st, user) <= 0) return answer(300, "今天的摇奖机会用完了，明天再来吧~", null);
        JsonObject draws = today(user);
        draws.addProperty("used", num(draws, "used") + 1);
        int total = 0;
        for (JsonObject p : st.table("prizes")) total += num(p, "chance");
        int roll = total <= 0 ? 0 : st.random.nextInt(total);
        JsonObject prize = null;
        for (JsonObject p : st.table("prizes")) {
            roll -= num(p, "chance");
            if (roll < 0) {
                prize = p;
                break;
            }
        }
        if (prize == null || (str(prize, "productId") == null && str(prize, "couponId") == null && str(prize, "topicUrl") == null)) {
            return answer(200, "success", obj("type", 0, "name", prize == null ? null : str(prize, "title")));
        }
        // a win goes to the user's prizes (AccountEndpoints lists those of products), free and valid for a week
        JsonObject win = new JsonObject();
        win.addProperty("id", st.newId("w"));
        win.addProperty("userId", str(user, "id"));
        win.addProperty("prizeId", str(prize, "id"));
        win.addProperty("price", 0);
        win.addProperty("validTo", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Store.dayStart(7))));
        win.addProperty("used", false);
        st.table("wins").add(win);
        JsonObject product = st.find("products", str(prize, "productId"));
        int type = product != null ? 1 : str(prize, "couponId") != null ? 2 : 4;
        return answer(200, "success", obj("id", str(win, "id"), "prizeId", str(prize, "id"), "type", type, "name", str(prize, "title"),
                "priceStr", "0.00", "originalPriceStr", product == null ? null : StubServer.yuan(num(product, "price")),
                "imgUrl", str(prize, "img"), "zhuantiUrl", str(prize, "topicUrl")));
    }

    /** Gives up a win: it leaves the user's prizes. */
    static Object abandon(StubServer.Call c) throws Exception {
        if (!signed(c)) return answer(400, "签名错误", null);
        for (JsonObject win : c.store.table("wins")) {
            if (str(win, "id").equals(c.param("id")) && str(win, "prizeId").equals(c.param("prizeId"))) {
                if ("1".equals(c.param("isAbandon"))) c.store.table("wins").remove(win);
                return answer(200, "success", null);
            }
        }
        return answer(404, "奖品不存在", null);
    }

    /** A share adds the activity's shareTimes once a day; the answer is the new number of draws left. */
    static Object addTimes(StubServer.Call c) throws Exception {
        Object checked = check(c);
        if (!(checked instanceof JsonObject)) return checked;
        JsonObject user = (JsonObject) checked;
        JsonObject draws = today(user);
        if (num(draws, "extra") > 0) return answer(300, "今天已经分享过了", null);
        draws.addProperty("extra", num(c.store.setting("lottery").getAsJsonObject(), "shareTimes"));
        return answer(200, "success", obj("times", left(c.store, user)));
    }
}
