package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.function.login.Screens.opened;
import static com.melrovex.lingshijia.function.login.Screens.tap;
import static com.melrovex.lingshijia.function.login.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.login.Screens;
import com.melrovex.lingshijia.function.my.set.item.SwitchItemView;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.notification.PushRegistrar;
import com.melrovex.support.paging.ResourceSelectableView;
import com.melrovex.support.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MySetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private Activity home;

    private Activity settings() throws Exception {
        home = Screens.myTab();
        tap(home, "设置");
        return opened();
    }

    @Test
    public void signingOutClearsTheUserAndTheAddresses() throws Exception {
        Screens.signedIn("u9001");
        Activity settings = settings();
        assertTrue(texts(settings).contains("个人资料"));
        tap(settings, "退出登录");

        assertFalse(UserManager.isLoggedIn());
        assertTrue(AddressManager.getInstance().getAddressList() == null || AddressManager.getInstance().getAddressList().isEmpty());
        assertTrue(settings.isFinishing());
        assertTrue(texts(home).containsAll(java.util.List.of("登录", "注册")));
    }

    @Test
    public void signedOutTheSettingsHaveNoProfileOrSignOut() throws Exception {
        Activity settings = settings();

        assertFalse(texts(settings).contains("个人资料"));
        assertFalse(texts(settings).contains("退出登录"));
        tap(settings, "关于我们");
        assertEquals("AboutUsPage", opened().getClass().getSimpleName());
    }

    @Test
    public void thePushSwitchTurnsPushOnAndOff() throws Exception {
        Activity settings = settings();
        boolean before = PushRegistrar.isPushInitialized();
        View toggle = Screens.first(Screens.first(Screens.screen(settings), SwitchItemView.class), ResourceSelectableView.class);
        toggle.performClick();
        assertEquals(!before, PushRegistrar.isPushInitialized());
        toggle.performClick();
        assertEquals(before, PushRegistrar.isPushInitialized());
    }

    @Test
    public void theAgreementOpensInTheBrowserWhichGoesBackThroughItsHistory() throws Exception {
        Activity settings = settings();
        tap(settings, "用户服务协议");
        Activity browser = opened();

        assertTrue(texts(browser).contains("零食家"));
        WebView web = Screens.first(Screens.screen(browser), WebView.class);
        assertEquals("http://m.snackshop.example/protocol.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://m.snackshop.example/protocol.html");
        shadowOf(web).pushEntryToHistory("http://m.snackshop.example/protocol.html#terms");
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
