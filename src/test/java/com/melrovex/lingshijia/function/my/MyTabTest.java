package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.function.login.Screens.opened;
import static com.melrovex.lingshijia.function.login.Screens.tap;
import static com.melrovex.lingshijia.function.login.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.login.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void signedOutTheOrderMessageAndShopManagerRowsAskForASignIn() throws Exception {
        Activity home = Screens.myTab();
        for (String row : new String[]{"我的订单", "我的消息", "我是校园店长"}) {
            tap(home, row);
            assertEquals(row, "LoginPage", opened().getClass().getSimpleName());
        }
    }

    @Test
    public void signedInTheCouponBadgeShowsMyMessagesOpensTheImListAndTheShopManagerPageGetsTheToken() throws Exception {
        Screens.signedIn("u9001");
        Activity home = Screens.myTab();
        java.util.List<String> texts = texts(home);
        assertEquals("the coupon badge", "1", texts.get(texts.indexOf("优惠券") + 1));
        tap(home, "我的消息");
        Screens.run(home, 1000);
        android.content.Intent im = org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(im), im.getData().getPath().endsWith("conversationlist"));
        tap(home, "我是校园店长");
        android.content.Intent m = org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        assertTrue(m.getStringExtra("info"), m.getStringExtra("info").contains("seller/index.do?token\\u003d" + com.melrovex.support.user.UserManager.getLoginUser().userToken));
    }

    @Test
    public void theCustomerServiceSheetOffersTheQqChatsAndThePhone() throws Exception {
        Activity home = Screens.myTab();
        tap(home, "联系客服");

        assertTrue(texts(home).containsAll(java.util.List.of("联系客服QQ1：小雨 100000001", "拨打客服电话：0000-00000000")));
        tap(home, "联系客服QQ1：小雨 100000001");
        assertEquals("启动QQ对话失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndShownButAnEmptyMessageIsNot() throws Exception {
        Activity home = Screens.myTab();
        tap(home, "帮助与反馈");
        Activity page = opened();
        EditText input = Screens.first(Screens.screen(page), EditText.class);
        tap(page, "发送");
        assertFalse(texts(page).contains("我:"));
        input.setText("配送能再快一点吗");
        tap(page, "发送");
        assertTrue(texts(page).toString(), texts(page).containsAll(java.util.List.of("我:", "配送能再快一点吗")));
    }
}
