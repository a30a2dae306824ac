// Stand-in for the backend's account endpoints (passport and seller hosts): phone login, third-party login,
// password reset, profile changes and avatar upload, prizes and favourites of a user; and the third-party
// sign-in servers' token and user-info answers. Registered by StubServer.start(); users live in the "users"
// table, sessions are the Store's tokens.
package stub.server;

import static stub.server.Store.num;
import static stub.server.Store.str;
import static stub.server.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.Map;

final class AccountEndpoints {
    static final String PASSPORT = "passport.shop.example";

    static void register(StubServer s) {
        s.route(PASSPORT, "/login", AccountEndpoints::login);
        s.route(PASSPORT, "/openSiteInsert", AccountEndpoints::openSiteLogin);
    }

    /** The user as LoginRequest.LoginResult.user reads it. */
    static Map<String, Object> userView(JsonObject u) {
        return obj("userId", str(u, "id"), "nickname", str(u, "nickname"), "avatarUrl", str(u, "avatarUrl"),
                "gender", num(u, "gender"), "mobile", str(u, "phone"), "detail", null);
    }

    static Object signedIn(Store st, JsonObject user, String tempUserId) {
        if (tempUserId != null) user.addProperty("tempUserId", tempUserId);
        return obj("status", 200, "detail", null, "token", st.issueToken(user), "user", userView(user));
    }

    static Object login(StubServer.Call c) {
        String phone = c.param("username");
        JsonObject user = c.store.userByPhone(phone == null ? null : phone.trim());
        if (user == null || !str(user, "password").equals(c.param("password"))) return obj("status", 400, "detail", "用户名或密码错误");
        return signedIn(c.store, user, c.param("tempUserId"));
    }

    /** One account per third-party site and its user id: created on the first sign-in, its profile from that site. */
    static Object openSiteLogin(StubServer.Call c) {
        Store st = c.store;
        if (!c.has("openSiteId") || !c.has("openUserId") || !c.has("accessToken")) return obj("status", 400, "detail", "授权信息不完整");
        String key = c.param("openSiteId") + ":" + c.param("openUserId");
        JsonObject user = null;
        for (JsonObject u : st.table("users")) {
            if (key.equals(str(u, "openId"))) user = u;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", st.newId("u"));
            user.addProperty("openId", key);
            user.addProperty("nickname", c.has("nickname") ? c.param("nickname") : "用户" + c.param("openUserId"));
            user.addProperty("avatarUrl", c.param("avatarUrl"));
            user.addProperty("gender", c.intParam("gender", 0));
            st.table("users").add(user);
        }
        return signedIn(st, user, c.param("tempUserId"));
    }
}
