package com.melrovex.lingshijia.wxapi;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.support.user.UserManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WXEntryActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /** The chat app answering the app: its response intent to WXEntryActivity. */
    private static Activity answer(int type, String code) {
        Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0).putExtra(WXAPIFactory.EXTRA_CODE, code);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void aSignInAnswerSignsTheChatAppsUserInAndClosesTheLoginPage() throws Exception {
        PageDriver home = new PageDriver().myTab().tap("登录");
        PageDriver login = opened();
        JsonObject code = new JsonObject();
        code.addProperty("code", "wxcode-1");
        code.addProperty("unionid", "wxu7001");
        server.store.table("wxCodes").add(code);
        Activity entry = answer(ConstantsAPI.COMMAND_SENDAUTH, "wxcode-1");
        home.run(2000);

        assertTrue(entry.isFinishing());
        assertTrue(UserManager.isLoggedIn());
        assertEquals("微信小陈", UserManager.getLoginUser().userName);
        assertEquals("女", UserManager.getLoginUser().userSex);
        assertTrue(login.top.isFinishing());
        assertTrue(home.texts().contains("微信小陈"));
    }

    @Test
    public void aCodeUsedOnceOrUnknownSignsNobodyIn() throws Exception {
        PageDriver home = new PageDriver().myTab();
        answer(ConstantsAPI.COMMAND_SENDAUTH, "never-issued");
        home.run(1000);

        assertEquals("获取微信权限失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void aShareAnswerIsReported() throws Exception {
        Activity entry = answer(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, null);

        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
