// Stand-in for the backend's order endpoints (trade and pay hosts): create, list, detail, cancel, receive, pay,
// WeChat pay parameters, reviews and review tags. One order table ("orders") for the old and the new order flow;
// each order keeps its user, state (1 unpaid, 2 paid, 3 shipped, 4 closed, 5 done, 6 rated, 7 accepted), address and
// its shops with their items, discount and freight. Registered by StubServer.start().
package stub.server;

import static stub.server.Store.str;
import static stub.server.StubServer.obj;

import com.google.gson.JsonObject;

final class OrderEndpoints {
    static final String TRADE = "trade.shop.example";

    static void register(StubServer s) {
        s.route(TRADE, "/order/cancelOrder.do", c -> changeState(c, 4, 1));
        s.route(TRADE, "/order/receiveOrder.do", c -> changeState(c, 5, 3, 7));
    }

    /** The signed-in user's order of the request's orderNum, or null. */
    static JsonObject order(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        JsonObject order = c.store.find("orders", c.param("orderNum"));
        return user == null || order == null || !str(user, "id").equals(str(order, "userId")) ? null : order;
    }

    /** Cancel (to 4, from unpaid) or receive (to 5, from shipped or accepted): string code, as the app compares it. */
    static Object changeState(StubServer.Call c, int to, int... from) {
        JsonObject order = order(c);
        if (order == null) return obj("code", "404", "msg", "订单不存在", "isSuccess", false);
        for (int state : from) {
            if (Store.num(order, "state") == state) {
                order.addProperty("state", to);
                return obj("code", "200", "msg", to == 4 ? "订单已取消" : "已确认收货", "isSuccess", true);
            }
        }
        return obj("code", "409", "msg", "订单状态已改变", "isSuccess", false);
    }
}
