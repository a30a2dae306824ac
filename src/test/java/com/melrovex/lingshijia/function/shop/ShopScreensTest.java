package com.melrovex.lingshijia.function.shop;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage;
import com.melrovex.lingshijia.function.school.search.ProxyProductSearchPage;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ClearCartView;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ShopCartBar;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView2;
import com.melrovex.lingshijia.function.shop.detail.productlist.ProductListContainer;
import com.melrovex.lingshijia.function.shop.list.view.SortTabBar;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.ListRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private View screen;

    /** FirstPage with 滨江大学 chosen, stored the way SchoolItemView stores it. */
    private View home() throws Exception {
        return home(1001, "滨江大学");
    }

    private View home(int schoolId, String name) throws Exception {
        SchoolInfo school = new SchoolInfo();
        school.id = schoolId;
        school.name = name;
        AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        screen = Robolectric.buildActivity(FirstPage.class, new Intent()).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 4000);
        return screen;
    }

    /** Taps the view around the text on the screen and opens the activity the app starts then. */
    private View tapAndOpen(String text) throws Exception {
        tap(text);
        Intent intent = nextStarted();
        assertNotNull(text + " opened nothing", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(page, intent).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        return screen;
    }

    private void tap(String text) throws Exception {
        View view = find(screen, text);
        assertNotNull(text + " not on " + texts(), view);
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        AppLauncher.run(screen, 1000);
    }

    private List<String> texts() {
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    /** The clickable view or the list row around the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger dragging on the view from one height to another and letting go. */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {fromY, fromY + (toY - fromY) / 10, fromY + (toY - fromY) / 2, toY, toY};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    private static <T> T findView(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private void assertBefore(String first, String second) {
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains(first) && texts.indexOf(first) < texts.indexOf(second));
    }

    @After
    public void clearLocation() {
        System.clearProperty(LocationClient.LATITUDE_PROPERTY);
        System.clearProperty(LocationClient.LONGITUDE_PROPERTY);
    }

    @Test
    public void shopListSortTabsReloadTheListInTheirOrder() throws Exception {
        // the phone is next to 宿舍零食铺
        System.setProperty(LocationClient.LATITUDE_PROPERTY, "31.2297");
        System.setProperty(LocationClient.LONGITUDE_PROPERTY, "121.4729");
        home();
        assertBefore("东门小卖部", "宿舍零食铺");

        tap("配送最快");
        assertBefore("宿舍零食铺", "东门小卖部");
        tap("优惠活动");
        tap("组合特卖");
        assertTrue(texts().contains("东门小卖部"));
        assertFalse(texts().contains("宿舍零食铺"));
        tap("优惠活动");
        tap("全部店铺");
        assertBefore("宿舍零食铺", "东门小卖部");
        tap("默认排序");
        assertBefore("东门小卖部", "宿舍零食铺");

    }

    /** On a shorter phone the list scrolls: the fixed tab bar under the school bar shows once the list's tabs pass. */
    @Test
    @Config(qualifiers = "w360dp-h480dp-xhdpi")
    public void fixedTabBarShowsOnceTheListScrolls() throws Exception {
        home();
        ViewGroup tab = findView(screen, com.melrovex.lingshijia.function.shop.list.ShopListView.class);
        View fixedTabs = null;
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof SortTabBar) fixedTabs = tab.getChildAt(i);
        }
        assertEquals(View.GONE, fixedTabs.getVisibility());
        findView(screen, com.melrovex.lingshijia.function.shop.list.view.ShopListView.class).scrollBy(0, 700);
        AppLauncher.run(screen, 500);
        assertEquals(View.VISIBLE, fixedTabs.getVisibility());
    }

    @Test
    public void shortcutCellsOpenTheirPages() throws Exception {
        home();
        tap("新人指南");
        Intent web = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.m.MPage", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("info"), web.getStringExtra("info").contains("http://m.shop.example/guide"));

        tapAndOpen("鲜榨橙汁");
        assertTrue(texts().toString(), texts().containsAll(List.of("鲜榨橙汁 300ml", "￥4.50", "宿舍零食铺")));
        assertFalse(texts().contains("东门小卖部"));
    }

    @Test
    public void schoolWithoutShopsOffersToApply() throws Exception {
        home(1003, "南山师范大学");

        assertTrue(texts().toString(), texts().contains("点击申请"));
        assertFalse(texts().contains("默认排序"));
        tap("点击申请");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());
    }

    @Test
    public void schoolBarOpensTheSchoolListAndTheSearch() throws Exception {
        home();
        tap("滨江大学");
        assertEquals("com.melrovex.lingshijia.function.school.select.SelectSchoolPage", nextStarted().getComponent().getClassName());

        AppPreferences.getSharedInstance().setSelectedSchool(null);
        magnifier().performClick();
        assertEquals("请先选择学校～", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    /** The magnifier at the right end of the school bar. */
    private View magnifier() {
        ViewGroup bar = (ViewGroup) find(screen, "滨江大学").getParent();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    @Test
    public void searchFindsTheSchoolsProductsPageByPage() throws Exception {
        home();
        magnifier().performClick();
        screen = Robolectric.buildActivity(ProxyProductSearchPage.class, nextStarted()).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 1000);
        findView(screen, EditText.class).setText("g");
        tap("搜索");
        // 5 products of 滨江大学's shops hold a "g", 4 a page, the best-selling first
        List<String> titles = List.of("榛子夹心威化 250g", "黄油曲奇 200g", "奶油瓜子 250g", "手撕面包 500g", "水果软糖 300g");
        assertTrue(texts().toString(), texts().containsAll(titles.subList(0, 4)));
        assertFalse(texts().contains(titles.get(4)));

        PullToRefreshLayout list = findView(screen, PullToRefreshLayout.class);
        drag(list, 900, 100);
        AppLauncher.run(screen, 1000);
        assertTrue(texts().toString(), texts().containsAll(titles));
        drag(list, 100, 900);
        AppLauncher.run(screen, 1000);
        assertFalse(texts().contains(titles.get(4)));

        tap("手撕面包 500g");
        assertEquals("s101", nextStarted().getStringExtra("shopId"));
    }

    @Test
    public void searchWithoutKeywordOnlyAsksForOne() throws Exception {
        home();
        magnifier().performClick();
        screen = Robolectric.buildActivity(ProxyProductSearchPage.class, nextStarted()).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 1000);
        findView(screen, EditText.class).setText("g");
        findView(screen, EditText.class).setText("");
        tap("搜索");
        assertEquals("请输入关键词~~", ShadowToast.getTextOfLatestToast());
    }

    /** The shown row of the type that holds the text. */
    private static ViewGroup row(View view, Class<? extends ViewGroup> type, String text) {
        if (type.isInstance(view) && AppLauncher.visibleTexts(view, new ArrayList<String>()).contains(text)) return (ViewGroup) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = row(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the add button of the product row (a single product unless combo). */
    private void add(String title, boolean combo) throws Exception {
        add(row(screen, combo ? ProductView2.class : ProductView.class, title));
    }

    /** Taps the add button of the view: the rightmost of its buttons. */
    private void add(ViewGroup row) throws Exception {
        button(row, 1);
    }

    /** Taps the reduce button of the view: the leftmost of its buttons. */
    private void reduce(ViewGroup row) throws Exception {
        button(row, -1);
    }

    private void button(ViewGroup row, int side) throws Exception {
        View button = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child.isShown() && child.hasOnClickListeners() && (button == null || side * (child.getLeft() - button.getLeft()) > 0)) button = child;
        }
        button.performClick();
        AppLauncher.run(screen, 300);
    }

    @Test
    public void shopPageSellsItsProductsThroughTheCartBar() throws Exception {
        home();
        tapAndOpen("东门小卖部");
        assertTrue(texts().toString(), texts().containsAll(List.of("东门小卖部", "宿舍楼下半小时送达  满30减5 满50减10 ", "零食", "百宝箱", "店铺",
                "充饥", "解馋", "购物车是空的")));
        tap("充饥");
        tap("解馋");
        assertTrue(texts().toString(), texts().containsAll(List.of("手撕面包 500g", "月销量320", "奶油瓜子 250g")));

        add("奶油瓜子 250g", false);
        assertTrue(texts().toString(), texts().containsAll(List.of("¥5.90", "还差9.10元")));
        add("手撕面包 500g", false);
        add("手撕面包 500g", false);
        reduce(row(screen, ProductView.class, "手撕面包 500g"));
        assertTrue(texts().toString(), texts().containsAll(List.of("2", "¥21.70", "选好了")));
        tap("选好了");
        Intent order = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage", order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals("s101", order.getStringExtra("params"));
        View shop = screen;
        screen = Robolectric.buildActivity(CreateOrderPage.class, order).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 1000);
        assertTrue(texts().toString(), texts().containsAll(List.of("手撕面包 500g", "奶油瓜子 250g", "收货人：空")));
        tap("收货人：空");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());
        screen = shop;

        findView(screen, ShopCartBar.class).performClick();
        AppLauncher.run(screen, 300);
        ViewGroup clear = findView(screen, ClearCartView.class);
        clear.getChildAt(clear.getChildCount() - 1).performClick();
        AppLauncher.run(screen, 300);
        assertTrue(texts().contains("购物车是空的"));
        tap("充饥");
        assertFalse(texts().contains("手撕面包 500g"));

        tap("百宝箱");
        assertTrue(texts().toString(), texts().containsAll(List.of("组合特卖", "自营", "分销")));
        tap("店铺");
        assertTrue(texts().toString(), texts().containsAll(List.of("月销730份", "送货快", "态度好", "公告与活动", "满30减5", "面包配瓜子")));
    }

    @Test
    public void productRowOpensTheProductWithTheShopsCart() throws Exception {
        home();
        tapAndOpen("东门小卖部");
        tap("充饥");
        tapAndOpen("手撕面包 500g");
        assertTrue(texts().toString(), texts().containsAll(List.of("商品详情页", "手撕面包 500g", "￥15.80", "购物车是空的")));

        add(row(screen, com.melrovex.lingshijia.function.shop.product.detail.ProductDetailView.class, "手撕面包 500g"));
        assertTrue(texts().toString(), texts().containsAll(List.of("1", "¥15.80", "选好了")));
        findView(screen, ListRecyclerView.class).scrollBy(0, 1200);
        AppLauncher.run(screen, 300);
        assertTrue(texts().toString(), texts().containsAll(List.of("基本信息", "500g/袋", "保质期7天")));
    }

    @Test
    public void chatAndShopApplicationAskASignedOutUserToSignIn() throws Exception {
        home();
        tapAndOpen("东门小卖部");
        View im = findView(screen, TitleBar.class).getChildAt(3);
        im.performClick();
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());
        tap("店铺");
        tap("成为校园店长，我也要开店");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());

    }

    @Test
    public void signedInUserChatsWithTheShopOwnerAndAppliesForAShop() throws Exception {
        StubServer server = StubServer.start();
        UserManager.getLoginUser().userId = "u9001";
        UserManager.getLoginUser().userToken = server.store.issueToken(server.store.find("users", "u9001"));
        UserManager.saveLoginUser();
        home();
        tapAndOpen("东门小卖部");
        findView(screen, TitleBar.class).getChildAt(3).performClick();
        AppLauncher.run(screen, 1000);
        Intent chat = nextStarted();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("u8101", chat.getData().getQueryParameter("targetId"));

        tap("店铺");
        tap("成为校园店长，我也要开店");
        Intent apply = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.m.MPage", apply.getComponent().getClassName());
        assertTrue(apply.getStringExtra("info"), apply.getStringExtra("info").contains("apply_guide.html?token\\u003d" + UserManager.getLoginUser().userToken));
    }

    @Test
    public void addingBeyondTheLimitOrTheStockIsRefused() throws Exception {
        Store store = StubServer.start().store;
        store.find("products", "p105").addProperty("stock", 1);
        store.find("products", "p103").addProperty("stock", 0);
        try {
            home();
            tapAndOpen("东门小卖部");
            tap("充饥");
            tap("解馋");
            assertBefore("手撕面包 500g", "已售完");
            add("奶油瓜子 250g", false);
            add("奶油瓜子 250g", false);
            assertEquals("抱歉亲，购买数量超过库存啦！", ShadowToast.getTextOfLatestToast());

            tap("百宝箱");
            tap("组合特卖");
            add("手撕面包 500g", true);
            add("手撕面包 500g", true);
            add("手撕面包 500g", true);
            assertEquals("抱歉亲，该商品每人限购2件！", ShadowToast.getTextOfLatestToast());
        } finally {
            store.find("products", "p105").addProperty("stock", 300);
            store.find("products", "p103").addProperty("stock", 40);
        }
    }

    @Test
    public void pullingTheProductListDownReloadsTheShop() throws Exception {
        JsonObject bread = StubServer.start().store.find("products", "p103");
        home();
        tapAndOpen("东门小卖部");
        tap("充饥");
        bread.addProperty("offShelf", true);
        try {
            ProductListContainer list = findView(screen, ProductListContainer.class);
            TextView header = list.findViewById(R.id.pull_to_refresh_text);
            drag(list, 300, 1200);
            assertEquals("正在刷新…", header.getText().toString());
            AppLauncher.run(screen, 1000);
            assertFalse(texts().toString(), texts().contains("手撕面包 500g") || texts().contains("充饥"));
            assertEquals("下拉刷新", header.getText().toString());
        } finally {
            bread.remove("offShelf");
        }
    }
}
