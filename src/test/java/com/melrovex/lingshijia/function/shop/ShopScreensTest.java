package com.melrovex.lingshijia.function.shop;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.IM.ConversationActivity;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ClearCartView;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ShopCartBar;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView2;
import com.melrovex.lingshijia.function.shop.detail.productlist.ProductListContainer;
import com.melrovex.lingshijia.function.shop.list.view.SortTabBar;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.ListRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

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

    private final PageDriver app = new PageDriver();

    /** FirstPage with 滨江大学 chosen. */
    private PageDriver home() throws Exception {
        return app.start(new Intent(), 1001);
    }

    private void assertBefore(String first, String second) {
        List<String> texts = app.texts();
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

        app.tap("配送最快");
        assertBefore("宿舍零食铺", "东门小卖部");
        app.tap("优惠活动");
        app.tap("组合特卖");
        assertTrue(app.texts().contains("东门小卖部"));
        assertFalse(app.texts().contains("宿舍零食铺"));
        app.tap("优惠活动");
        app.tap("全部店铺");
        assertBefore("宿舍零食铺", "东门小卖部");
        app.tap("默认排序");
        assertBefore("东门小卖部", "宿舍零食铺");

    }

    /** On a shorter phone the list scrolls: the fixed tab bar under the school bar shows once the list's tabs pass. */
    @Test
    @Config(qualifiers = "w360dp-h480dp-xhdpi")
    public void fixedTabBarShowsOnceTheListScrolls() throws Exception {
        home();
        ViewGroup tab = app.shown(com.melrovex.lingshijia.function.shop.list.ShopListView.class).get(0);
        View fixedTabs = null;
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof SortTabBar) fixedTabs = tab.getChildAt(i);
        }
        assertEquals(View.GONE, fixedTabs.getVisibility());
        app.shown(com.melrovex.lingshijia.function.shop.list.view.ShopListView.class).get(0).scrollBy(0, 700);
        app.run(500);
        assertEquals(View.VISIBLE, fixedTabs.getVisibility());
    }

    @Test
    public void shortcutCellsOpenTheirPages() throws Exception {
        home();
        app.tap("新人指南");
        Intent web = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.m.MPage", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("info"), web.getStringExtra("info").contains("http://m.shop.example/guide"));

        app.tap("鲜榨橙汁").follow(nextStarted());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("鲜榨橙汁 300ml", "￥4.50", "宿舍零食铺")));
        assertFalse(app.texts().contains("东门小卖部"));
    }

    @Test
    public void schoolWithoutShopsOffersToApply() throws Exception {
        app.start(new Intent(), 1003);

        assertTrue(app.texts().toString(), app.texts().contains("点击申请"));
        assertFalse(app.texts().contains("默认排序"));
        app.tap("点击申请");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());
    }

    @Test
    public void schoolBarOpensTheSchoolListAndTheSearch() throws Exception {
        home();
        app.tap("滨江大学");
        assertEquals("com.melrovex.lingshijia.function.school.select.SelectSchoolPage", nextStarted().getComponent().getClassName());

        AppPreferences.getSharedInstance().setSelectedSchool(null);
        magnifier().performClick();
        assertEquals("请先选择学校～", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    /** The magnifier at the right end of the school bar. */
    private View magnifier() {
        ViewGroup bar = (ViewGroup) PageDriver.find(app.screen(), "滨江大学").getParent();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    @Test
    public void searchFindsTheSchoolsProductsPageByPage() throws Exception {
        home();
        magnifier().performClick();
        app.follow(nextStarted());
        app.shown(EditText.class).get(0).setText("g");
        app.tap("搜索");
        // 5 products of 滨江大学's shops hold a "g", 4 a page, the best-selling first
        List<String> titles = List.of("榛子夹心威化 250g", "黄油曲奇 200g", "奶油瓜子 250g", "手撕面包 500g", "水果软糖 300g");
        assertTrue(app.texts().toString(), app.texts().containsAll(titles.subList(0, 4)));
        assertFalse(app.texts().contains(titles.get(4)));

        PullToRefreshLayout list = app.shown(PullToRefreshLayout.class).get(0);
        app.pull(list, -800);
        assertTrue(app.texts().toString(), app.texts().containsAll(titles));
        app.pull(list, 800);
        assertFalse(app.texts().contains(titles.get(4)));

        app.tap("手撕面包 500g");
        assertEquals("s101", nextStarted().getStringExtra("shopId"));
    }

    @Test
    public void searchWithoutKeywordOnlyAsksForOne() throws Exception {
        home();
        magnifier().performClick();
        app.follow(nextStarted());
        app.shown(EditText.class).get(0).setText("g");
        app.shown(EditText.class).get(0).setText("");
        app.tap("搜索");
        assertEquals("请输入关键词~~", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the add button of the product row (a single product unless combo). */
    private void add(String title, boolean combo) throws Exception {
        add(combo ? PageDriver.around(app.screen(), title, ProductView2.class) : PageDriver.around(app.screen(), title, ProductView.class));
    }

    /** Taps the add button of the view: the rightmost of its buttons. */
    private void add(ViewGroup row) throws Exception {
        app.tapButton(row, 1);
    }

    /** Taps the reduce button of the view: the leftmost of its buttons. */
    private void reduce(ViewGroup row) throws Exception {
        app.tapButton(row, -1);
    }

    @Test
    public void shopPageSellsItsProductsThroughTheCartBar() throws Exception {
        home();
        app.tap("东门小卖部").follow(nextStarted());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("东门小卖部", "宿舍楼下半小时送达  满30减5 满50减10 ", "零食", "百宝箱", "店铺",
                "充饥", "解馋", "购物车是空的")));
        app.tap("充饥");
        app.tap("解馋");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("手撕面包 500g", "月销量320", "奶油瓜子 250g")));

        add("奶油瓜子 250g", false);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("¥5.90", "还差9.10元")));
        add("手撕面包 500g", false);
        add("手撕面包 500g", false);
        reduce(PageDriver.around(app.screen(), "手撕面包 500g", ProductView.class));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("2", "¥21.70", "选好了")));
        app.tap("选好了");
        Intent order = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage", order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals("s101", order.getStringExtra("params"));
        PageDriver create = new PageDriver().follow(order);
        assertTrue(create.texts().toString(), create.texts().containsAll(List.of("手撕面包 500g", "奶油瓜子 250g", "收货人：空")));
        create.tap("收货人：空");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());

        app.shown(ShopCartBar.class).get(0).performClick();
        app.run(300);
        ViewGroup clear = app.shown(ClearCartView.class).get(0);
        clear.getChildAt(clear.getChildCount() - 1).performClick();
        app.run(300);
        assertTrue(app.texts().contains("购物车是空的"));
        app.tap("充饥");
        assertFalse(app.texts().contains("手撕面包 500g"));

        app.tap("百宝箱");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("组合特卖", "自营", "分销")));
        app.tap("店铺");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("月销730份", "送货快", "态度好", "公告与活动", "满30减5", "面包配瓜子")));
    }

    @Test
    public void productRowOpensTheProductWithTheShopsCart() throws Exception {
        home();
        app.tap("东门小卖部").follow(nextStarted());
        app.tap("充饥");
        app.tap("手撕面包 500g").follow(nextStarted());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("商品详情页", "手撕面包 500g", "￥15.80", "购物车是空的")));

        add(PageDriver.around(app.screen(), "手撕面包 500g", com.melrovex.lingshijia.function.shop.product.detail.ProductDetailView.class));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("1", "¥15.80", "选好了")));
        app.shown(ListRecyclerView.class).get(0).scrollBy(0, 1200);
        app.run(300);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("基本信息", "500g/袋", "保质期7天")));
    }

    @Test
    public void chatAndShopApplicationAskASignedOutUserToSignIn() throws Exception {
        home();
        app.tap("东门小卖部").follow(nextStarted());
        View im = app.shown(TitleBar.class).get(0).getChildAt(3);
        im.performClick();
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());
        app.tap("店铺");
        app.tap("成为校园店长，我也要开店");
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", nextStarted().getComponent().getClassName());

    }

    /** Signed in as u9001, the chat button of 东门小卖部's page: the chat it starts. */
    private Intent chatWithTheOwner() throws Exception {
        PageDriver.signedIn("u9001");
        home();
        app.tap("东门小卖部").follow(nextStarted());
        app.shown(TitleBar.class).get(0).getChildAt(3).performClick();
        app.run(1000);
        return nextStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp-xhdpi")
    public void productSearchPullsUpItsNextPageInPlaceAndTheSamePageAgainAfterAFailedPull() throws Exception {
        home();
        PageDriver search = app.open("ProxyProductSearchPage", null);
        search.type("搜索你想要的零食", "g").tap("搜索").run(1500);
        ListView list = search.shown(ListView.class).get(0);
        assertEquals(4, list.getAdapter().getCount());
        PullToRefreshLayout layout = search.shown(PullToRefreshLayout.class).get(0);
        list.setSelection(3);
        search.run(500);
        // the network is down for one pull
        System.setProperty("http.proxyPort", "1");
        try {
            search.pull(layout, -600);
        } finally {
            StubServer.start();
        }
        assertEquals("网络不太给力哦～", ShadowToast.getTextOfLatestToast());
        // a finger touches the list and scrolls it to its end
        list.requestFocusFromTouch();
        PageDriver.drag(list, -400);
        search.run(500);
        search.pull(layout, -600);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void signedInUserChatsWithTheShopOwnerAndAppliesForAShop() throws Exception {
        Intent chat = chatWithTheOwner();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("u8101", chat.getData().getQueryParameter("targetId"));

        app.tap("店铺");
        app.tap("成为校园店长，我也要开店");
        Intent apply = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.m.MPage", apply.getComponent().getClassName());
        assertTrue(apply.getStringExtra("info"), apply.getStringExtra("info").contains("https://m.snackshop.example/activity/apply_guide.html?token\\u003d" + UserManager.getLoginUser().userToken));
    }

    @Test
    public void theChatOpensOnAPhoneSetToTurkish() throws Exception {
        Intent chat = chatWithTheOwner().setClassName("com.melrovex.lingshijia", ConversationActivity.class.getName());
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(List.of("对话中", "发送"), new PageDriver().follow(chat).texts());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void addingBeyondTheLimitOrTheStockIsRefused() throws Exception {
        Store store = StubServer.start().store;
        store.find("products", "p105").addProperty("stock", 1);
        store.find("products", "p103").addProperty("stock", 0);
        try {
            home();
            app.tap("东门小卖部").follow(nextStarted());
            app.tap("充饥");
            app.tap("解馋");
            assertBefore("手撕面包 500g", "已售完");
            add("奶油瓜子 250g", false);
            add("奶油瓜子 250g", false);
            assertEquals("抱歉亲，购买数量超过库存啦！", ShadowToast.getTextOfLatestToast());

            app.tap("百宝箱");
            app.tap("组合特卖");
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
        app.tap("东门小卖部").follow(nextStarted());
        app.tap("充饥");
        bread.addProperty("offShelf", true);
        try {
            ProductListContainer list = app.shown(ProductListContainer.class).get(0);
            TextView header = list.findViewById(R.id.pull_to_refresh_text);
            PageDriver.drag(list, 900);
            assertEquals("正在刷新…", header.getText().toString());
            app.run(1000);
            assertFalse(app.texts().toString(), app.texts().contains("手撕面包 500g") || app.texts().contains("充饥"));
            assertEquals("下拉刷新", header.getText().toString());
        } finally {
            bread.remove("offShelf");
        }
    }
}
