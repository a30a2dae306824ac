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
        s.route(PASSPORT, "/askForResetPassword", AccountEndpoints::askReset);
        s.route(PASSPORT, "/resetPwdPage", AccountEndpoints::checkResetCode);
        s.route(PASSPORT, "/resetPassword", AccountEndpoints::resetPassword);
        s.route(PASSPORT, "/user/modifyUserInfo", AccountEndpoints::modifyUser);
        s.route(PASSPORT, "/user/uploadAvatar", AccountEndpoints::uploadAvatar);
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

    // ---- password reset: a code by "SMS" to a registered phone, the code gives a reset key, the key a new password ----

    static Object askReset(StubServer.Call c) {
        String phone = c.param("username");
        if (c.store.userByPhone(phone) == null) return obj("status", 400, "detail", "该手机号未注册");
        c.store.sentCodes.put(phone, String.format("%06d", c.store.random.nextInt(1000000)));
        return obj("status", 200, "detail", "验证码已发送");
    }

    static Object checkResetCode(StubServer.Call c) {
        String phone = c.param("username");
        JsonObject user = c.store.userByPhone(phone);
        String code = c.store.sentCode(phone);
        if (user == null || code == null || !code.equals(c.param("identifyingCode"))) return obj("status", 400, "detail", "验证码错误");
        c.store.sentCodes.remove(phone);
        String key = c.store.newId("key") + c.store.random.nextInt(1000000);
        user.addProperty("resetKey", key);
        return obj("status", 200, "detail", null, "resetKey", key);
    }

    static Object resetPassword(StubServer.Call c) {
        String password = c.param("newPassword");
        if (!c.has("key") || password == null || password.length() < 6 || password.length() > 20) return obj("status", 400, "detail", "密码长度要在6-20个字符");
        for (JsonObject u : c.store.table("users")) {
            if (c.param("key").equals(str(u, "resetKey"))) {
                u.remove("resetKey");
                u.addProperty("password", password);
                return obj("status", 200, "detail", null);
            }
        }
        return obj("status", 400, "detail", "重置已失效，请重新获取验证码");
    }

    // ---- profile ----

    static Object modifyUser(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("status", 400, "user", obj("detail", "登录已过期，请重新登录"));
        String nickname = c.param("nickname");
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 20) return obj("status", 400, "user", obj("detail", "昵称为1-20个字符"));
        user.addProperty("nickname", nickname.trim());
        user.addProperty("gender", c.intParam("gender", num(user, "gender")) == 0 ? 0 : 1);
        return obj("status", 200, "user", userView(user));
    }

    /** The JPEG of the multipart part "avatar" becomes the user's avatar, at a new address. */
    static Object uploadAvatar(StubServer.Call c) {
        JsonObject user = c.store.userByToken(c.param("token"));
        if (user == null) return obj("status", 400, "user", obj("detail", "登录已过期，请重新登录"));
        byte[] jpeg = c.files.get("avatar");
        if (jpeg == null || jpeg.length < 3 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) return obj("status", 400, "user", obj("detail", "请上传JPEG图片"));
        user.addProperty("avatarUrl", "http://img.images.example/avatar/" + c.store.newId(str(user, "id") + "_") + ".jpg");
        user.addProperty("avatarBytes", jpeg.length);
        return obj("status", 200, "user", userView(user));
    }
}
