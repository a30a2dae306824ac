package com.melrovex.lingshijia.function.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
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

    private View screen;

    /** Starts FirstPage; with a school chosen first, stored the way SchoolItemView stores it. */
    private List<String> start(Intent intent, int schoolId) throws Exception {
        if (schoolId != 0) {
            SchoolInfo school = new SchoolInfo();
            school.id = schoolId;
            school.name = "滨江大学";
            AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        }
        screen = Robolectric.buildActivity(FirstPage.class, intent).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 5000);
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    private List<String> tapTab(String label) throws Exception {
        find(screen, label).callOnClick();
        AppLauncher.run(screen, 1000);
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    /** The clickable view around the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static OverlayPanel overlay(View view) {
        if (view instanceof OverlayPanel) return (OverlayPanel) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OverlayPanel found = overlay(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheHomeScreenWithItsTabs() throws Exception {
        List<String> texts = start(new Intent(), 0);

        assertEquals(List.of("校园超市", "发现", "购物车", "我的", "点击选择学校"), texts.subList(0, 5));
        assertFalse(texts.contains("特惠零食，闪电送达"));
        OverlayPanel tip = overlay(screen);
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
        List<String> texts = start(new Intent(), 1001);

        assertTrue(texts.toString(), texts.containsAll(List.of("滨江大学", "东门小卖部", "宿舍零食铺", "满30减5")));
        assertFalse(texts.contains("湖畔果子铺"));
        assertNull(nextStarted());
    }

    /** A finger pulling the list down by the given pixels and letting go. */
    private static void pullDown(View layout, int pixels) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {100, 300, 100 + pixels, 100 + pixels};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    private static PullToRefreshLayout refreshLayout(View view) {
        if (view instanceof PullToRefreshLayout && view.isShown()) return (PullToRefreshLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullToRefreshLayout found = refreshLayout(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pullingTheShopListDownReloadsItFromTheServer() throws Exception {
        start(new Intent(), 1001);
        JsonObject shop = StubServer.start().store.table("shops").stream().filter(s -> "东门小卖部".equals(s.get("name").getAsString())).findFirst().get();
        shop.addProperty("name", "东门便利店");
        try {
            PullToRefreshLayout layout = refreshLayout(screen);
            TextView header = layout.findViewById(R.id.pull_to_refresh_text);
            pullDown(layout, 900);
            assertEquals("正在刷新…", header.getText().toString());
            AppLauncher.run(screen, 2000);
            assertTrue(AppLauncher.visibleTexts(screen, new ArrayList<String>()).contains("东门便利店"));
            assertEquals("下拉刷新", header.getText().toString());
        } finally {
            shop.addProperty("name", "东门小卖部");
        }
    }

    @Test
    public void findTabShowsTheBlocksTheServerSent() throws Exception {
        start(new Intent(), 1001);
        List<String> texts = tapTab("发现");

        assertTrue(texts.toString(), texts.containsAll(List.of("整点秒杀", "宿舍夜宵清单", "手撕面包 500g", "期末复习补给")));
    }

    @Test
    public void cartTabShowsTheEmptyCart() throws Exception {
        start(new Intent(), 0);
        List<String> texts = tapTab("购物车");

        assertTrue(texts.toString(), texts.contains("购物车"));
        assertFalse(texts.toString(), texts.contains("全选") || texts.contains("结算(0)"));
    }

    @Test
    public void myTabShowsTheMyPage() throws Exception {
        start(new Intent(), 0);
        List<String> texts = tapTab("我的");

        assertTrue(texts.toString(), texts.containsAll(List.of("注册", "登录", "我的订单", "优惠券", "设置")));
    }

    /** A user who signed in on an earlier run, stored the way the app stores its login user. */
    private static void signedIn(String token) {
        UserManager.getLoginUser().userId = "u9001";
        UserManager.getLoginUser().userToken = token;
        UserManager.saveLoginUser();
    }

    @Test
    public void signedInUserKeepsTheSessionAndSeesTheCouponCountOnMyTab() throws Exception {
        StubServer server = StubServer.start();
        signedIn(server.store.issueToken(server.store.find("users", "u9001")));
        List<String> texts = start(new Intent(), 1001);

        assertTrue(UserManager.isLoggedIn());
        assertEquals(List.of("校园超市", "发现", "购物车", "我的", "1"), texts.subList(0, 5));
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsSignedOut() throws Exception {
        signedIn("expired");
        start(new Intent(), 1001);

        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getLoginUser().userToken);
    }

    @Test
    public void backTwiceInARowLeavesTheApp() throws Exception {
        start(new Intent(), 1001);
        FirstPage page = (FirstPage) PageManager.getSharedInstance().findPageByTag("FirstPage");

        page.onBackPressed();
        assertEquals("再点击一次退出应用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deepLinkOpensItsPage() throws Exception {
        start(new Intent().putExtra("jumpUrl", "lingshijia://m.snackshop.example/item/p104.html"), 1001);

        Intent opened = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", opened.getComponent().getClassName());
        assertEquals("p104", opened.getStringExtra("productId"));
    }
}
