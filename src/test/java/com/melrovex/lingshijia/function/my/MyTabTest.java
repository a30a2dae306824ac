package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;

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
        PageDriver home = new PageDriver().myTab();
        for (String row : new String[]{"我的订单", "我的消息", "我是校园店长"}) {
            home.tap(row);
            assertEquals(row, "LoginPage", opened().top.getClass().getSimpleName());
        }
    }

    @Test
    public void signedInTheCouponBadgeShowsMyMessagesOpensTheImListAndTheShopManagerPageGetsTheToken() throws Exception {
        PageDriver.signedIn("u9001");
        PageDriver home = new PageDriver().myTab();
        java.util.List<String> texts = home.texts();
        assertEquals("the coupon badge", "1", texts.get(texts.indexOf("优惠券") + 1));
        home.tap("我的消息").run(1000);
        android.content.Intent im = PageDriver.nextStarted();
        assertTrue(String.valueOf(im), im.getData().getPath().endsWith("conversationlist"));
        home.tap("我是校园店长");
        android.content.Intent m = PageDriver.nextStarted();
        assertTrue(m.getStringExtra("info"), m.getStringExtra("info").contains("seller/index.do?token\\u003d" + com.melrovex.support.user.UserManager.getLoginUser().userToken));
    }

    @Test
    public void theCustomerServiceSheetOffersTheQqChatsAndThePhone() throws Exception {
        PageDriver home = new PageDriver().myTab().tap("联系客服");

        assertTrue(home.texts().containsAll(java.util.List.of("联系客服QQ1：小雨 100000001", "拨打客服电话：0000-00000000")));
        home.tap("联系客服QQ1：小雨 100000001");
        assertEquals("启动QQ对话失败", ShadowToast.getTextOfLatestToast());
        home.tap("拨打客服电话：0000-00000000");
        android.content.Intent dial = PageDriver.nextStarted();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
    }

    @Test
    public void feedbackIsSentAndShownButAnEmptyMessageIsNot() throws Exception {
        new PageDriver().myTab().tap("帮助与反馈");
        PageDriver page = opened();
        EditText input = PageDriver.firstInTree(page.screen(), EditText.class);
        page.tap("发送");
        assertFalse(page.texts().contains("我:"));
        input.setText("配送能再快一点吗");
        page.tap("发送");
        assertTrue(page.texts().toString(), page.texts().containsAll(java.util.List.of("我:", "配送能再快一点吗")));
    }
}
