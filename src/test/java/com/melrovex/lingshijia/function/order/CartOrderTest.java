package com.melrovex.lingshijia.function.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.function.shoppingcart.bar.DeleteBar;
import com.melrovex.lingshijia.function.shoppingcart.bar.SelectAllBar;
import com.melrovex.lingshijia.function.shoppingcart.edit.ShoppingCartEditPage;
import com.melrovex.lingshijia.function.shoppingcart.header.ShopHeaderView;
import com.melrovex.lingshijia.function.shoppingcart.item.CartItemView2;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

/** The cart, addresses, coupons, logistics and the older order flow, run from the start against the stand-in server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartOrderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private View home;
    private final List<List<JsonObject>> saved = new ArrayList<List<JsonObject>>();
    private static final String CART = "[{\"productId\":\"p101\",\"count\":2},{\"productId\":\"p103\",\"count\":1},{\"productId\":\"p108\",\"count\":3}]";
    private static final List<String> TABLES = List.of("users", "products", "orders", "coupons");

    /** The tests change the server's state (carts, addresses, orders, stock): each starts from the seeded one, its cart in CART. */
    @Before
    public void saveServerState() throws Exception {
        for (String table : TABLES) {
            List<JsonObject> copy = new ArrayList<JsonObject>();
            for (JsonObject row : StubServer.start().store.table(table)) copy.add(row.deepCopy());
            saved.add(copy);
        }
        JsonObject user = StubServer.start().store.find("users", "u9001");
        user.add("cart", JsonParser.parseString(CART));
        user.addProperty("cartSignature", "1725148800000");
    }

    @After
    public void restoreServerState() throws Exception {
        for (int i = 0; i < TABLES.size(); i++) {
            List<JsonObject> rows = StubServer.start().store.table(TABLES.get(i));
            rows.clear();
            rows.addAll(saved.get(i));
        }
    }

    /** FirstPage with 滨江大学 chosen and the seeded user signed in the way a sign-in leaves it: saved, then broadcast 1. */
    private void startSignedIn() throws Exception {
        StubServer server = StubServer.start();
        SchoolInfo school = new SchoolInfo();
        school.id = 1001;
        school.name = "滨江大学";
        AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        UserManager.getLoginUser().userId = "u9001";
        UserManager.getLoginUser().userToken = server.store.issueToken(server.store.find("users", "u9001"));
        UserManager.saveLoginUser();
        PageManager.getSharedInstance().broadcast(1);
        home = Robolectric.buildActivity(FirstPage.class, new Intent()).setup().get().getWindow().getDecorView();
        AppLauncher.run(home, 5000);
    }

    private static List<String> texts(View screen) {
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    /** The clickable view around the shown text. */
    static View find(View root, String text) {
        View view = textView(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static View open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        View screen = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        return screen;
    }

    /** The view of the given type around the text. */
    static <T extends View> T around(View root, String text, Class<T> type) {
        View view = textView(root, text);
        while (view != null && !type.isInstance(view)) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return type.cast(view);
    }

    static View textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A control that its owner view keeps in a field (a select box or a stepper). */
    static void tap(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((View) f.get(owner)).performClick();
    }

    private List<String> cartTab() throws Exception {
        find(home, "购物车").callOnClick();
        AppLauncher.run(home, 1000);
        return texts(home);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cartTabShowsTheServerCartByShopAndChecksOutTheSelection() throws Exception {
        startSignedIn();
        List<String> texts = cartTab();

        assertEquals(List.of("编辑", "示例自营店", "¥12.90", "黄油曲奇 200g", "2", "满39.00元包邮", "东门小卖部", "¥15.80", "手撕面包 500g", "1",
                "满15.00元起送", "去凑单", "宿舍零食铺", "¥4.50", "鲜榨橙汁 300ml", "3", "满10.00元起送", "去凑单", "全选", "合计", "¥0.00", "结算(0)"),
                texts.subList(texts.indexOf("编辑"), texts.size()));
        find(home, "结算(0)").performClick();
        assertEquals("未选择购物车商品～", toast());

        tap(around(home, "全选", SelectAllBar.class), "selectAllCheckBox");
        texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("¥55.10", "结算(6)", "已达到起送价格")));
        find(home, "结算(6)").performClick();
        Intent opened = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));

        find(home, "去凑单").performClick();
        opened = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.shop.detail.ShopDetailPage", opened.getComponent().getClassName());
        assertEquals("s101", opened.getStringExtra("shopId"));
    }

    @Test
    public void aShopBelowItsMinimumStopsTheCheckoutAndTheServerKeepsTheChange() throws Exception {
        startSignedIn();
        cartTab();
        tap(around(home, "全选", SelectAllBar.class), "selectAllCheckBox");
        tap(around(home, "鲜榨橙汁 300ml", CartItemView2.class), "minusButton");

        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("2", "满10.00元起送，还差1.00元", "¥50.60", "结算(5)")));
        find(home, "结算(5)").performClick();
        assertEquals("下单失败，请检查是否有店铺未达到最低起运价～", toast());
        assertNull(nextStarted());

        AppLauncher.run(home, 6000);
        JsonObject user = StubServer.start().store.find("users", "u9001");
        assertEquals("[{\"productId\":\"p101\",\"count\":2},{\"productId\":\"p103\",\"count\":1},{\"productId\":\"p108\",\"count\":2}]",
                user.get("cart").toString());
    }

    @Test
    public void theSteppersStopAtTheLimitAndTheStock() throws Exception {
        Store store = StubServer.start().store;
        store.find("products", "p103").addProperty("limitNum", 1);
        store.find("products", "p108").addProperty("stock", 3);
        startSignedIn();
        cartTab();

        tap(around(home, "手撕面包 500g", CartItemView2.class), "plusButton");
        assertEquals("抱歉亲，该商品每人限购1件！", toast());
        tap(around(home, "鲜榨橙汁 300ml", CartItemView2.class), "plusButton");
        assertEquals("抱歉亲，购买数量超过库存啦！", toast());
        tap(around(home, "黄油曲奇 200g", CartItemView2.class), "plusButton");
        assertEquals(List.of("1", "3", "3"), List.of(texts(home).get(texts(home).indexOf("手撕面包 500g") + 1),
                texts(home).get(texts(home).indexOf("鲜榨橙汁 300ml") + 1), texts(home).get(texts(home).indexOf("黄油曲奇 200g") + 1)));
    }

    @Test
    public void theEditPageDeletesTheChosenRowsAndShops() throws Exception {
        startSignedIn();
        cartTab();
        find(home, "编辑").performClick();
        Intent opened = nextStarted();
        assertEquals(ShoppingCartEditPage.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ShoppingCartEditPage.class, opened).setup().get();
        View edit = page.getWindow().getDecorView();
        AppLauncher.run(edit, 1000);

        tap(around(edit, "东门小卖部", ShopHeaderView.class), "selectBox");
        tap(around(edit, "黄油曲奇 200g", CartItemView2.class), "selectBox");
        find(edit, "删除").performClick();
        assertTrue(page.isFinishing());

        AppLauncher.run(home, 6000);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("鲜榨橙汁 300ml"));
        assertFalse(texts.toString(), texts.contains("黄油曲奇 200g") || texts.contains("东门小卖部"));
        assertEquals("[{\"productId\":\"p108\",\"count\":3}]", StubServer.start().store.find("users", "u9001").get("cart").toString());

        tap(around(edit, "全选", DeleteBar.class), "selectAllCheckBox");
        find(edit, "删除").performClick();
        AppLauncher.run(home, 1000);
        assertTrue(ShoppingCartManager.getInstance().isCartEmpty());
        find(home, "购物车").callOnClick();
        assertNull(textView(home, "编辑"));
    }
}
