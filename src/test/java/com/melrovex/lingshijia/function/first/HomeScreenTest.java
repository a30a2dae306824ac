package com.melrovex.lingshijia.function.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.melrovex.lingshijia.PageDriver.nextStarted;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();

    @Test
    public void firstStartShowsTheHomeScreenWithItsTabs() throws Exception {
        List<String> texts = app.start(new Intent(), 0).texts();

        assertEquals(List.of("校园超市", "发现", "购物车", "我的", "点击选择学校"), texts.subList(0, 5));
        assertFalse(texts.contains("特惠零食，闪电送达"));
        OverlayPanel tip = PageDriver.firstInTree(app.screen(), OverlayPanel.class);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.getChildAt(0).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(AppPreferences.getSharedInstance().getFirstDisplaySchoolTab());
        String guid = AppPreferences.getSharedInstance().getTempId();
        JsonObject tempUser = StubServer.start().store.table("tempUsers").stream().filter(t -> guid.equals(t.get("guid").getAsString())).findFirst().get();
        assertEquals(tempUser.get("id").getAsString(), UserManager.getTempUser().userId);
        assertEquals("com.melrovex.lingshijia.function.school.select.SelectSchoolPage", nextStarted().getComponent().getClassName());
    }

    @Test
    public void shopListTabListsTheChosenSchoolsShops() throws Exception {
        List<String> texts = app.start(new Intent(), 1001).texts();

        assertTrue(texts.toString(), texts.containsAll(List.of("滨江大学", "东门小卖部", "宿舍零食铺", "满30减5")));
        assertFalse(texts.contains("湖畔果子铺"));
        assertNull(nextStarted());
    }

    @Test
    public void pullingTheShopListDownReloadsItFromTheServer() throws Exception {
        app.start(new Intent(), 1001);
        JsonObject shop = StubServer.start().store.table("shops").stream().filter(s -> "东门小卖部".equals(s.get("name").getAsString())).findFirst().get();
        shop.addProperty("name", "东门便利店");
        try {
            PullToRefreshLayout layout = app.shown(PullToRefreshLayout.class).get(0);
            TextView header = layout.findViewById(R.id.pull_to_refresh_text);
            PageDriver.drag(layout, 900);
            assertEquals("正在刷新…", header.getText().toString());
            app.run(2000);
            assertTrue(app.texts().contains("东门便利店"));
            assertEquals("下拉刷新", header.getText().toString());
        } finally {
            shop.addProperty("name", "东门小卖部");
        }
    }

    @Test
    public void cartTabShowsTheEmptyCart() throws Exception {
        List<String> texts = app.start(new Intent(), 0).tap("购物车").texts();

        assertTrue(texts.toString(), texts.contains("购物车"));
        assertFalse(texts.toString(), texts.contains("全选") || texts.contains("结算(0)"));
    }

    @Test
    public void signedInUserKeepsTheSessionAndSeesTheCouponCountOnMyTab() throws Exception {
        PageDriver.signedIn("u9001");
        List<String> texts = app.start(new Intent(), 1001).texts();

        assertTrue(UserManager.isLoggedIn());
        assertEquals(List.of("校园超市", "发现", "购物车", "我的", "1"), texts.subList(0, 5));
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsSignedOut() throws Exception {
        PageDriver.signedIn("u9001");
        UserManager.getLoginUser().userToken = "expired";
        UserManager.saveLoginUser();
        app.start(new Intent(), 1001);

        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getLoginUser().userToken);
    }

    @Test
    public void backTwiceInARowLeavesTheApp() throws Exception {
        app.start(new Intent(), 1001);
        FirstPage page = (FirstPage) PageManager.getSharedInstance().findPageByTag("FirstPage");

        page.onBackPressed();
        assertEquals("再点击一次退出应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
