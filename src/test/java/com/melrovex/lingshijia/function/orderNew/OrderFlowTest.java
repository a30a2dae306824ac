package com.melrovex.lingshijia.function.orderNew;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.address.edit.EditAddressPage;
import com.melrovex.lingshijia.function.address.list.MyAddressPage;
import com.melrovex.lingshijia.function.coupon.CouponPage;
import com.melrovex.lingshijia.function.coupon.widget.CouponItemView;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.function.order.CartOrderTest;
import com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagEditView;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagInputContainer;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserManager;
import com.melrovex.support.widget.refresh.ListRecyclerView;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.billing.PaymentGateway;
import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private View screen;

    /** Signed in as u9001 with the school chosen, the app started from FirstPage. */
    private void start(String... cart) throws Exception {
        StubServer server = StubServer.start();
        UserManager.getLoginUser().userId = "u9001";
        UserManager.getLoginUser().userToken = server.store.issueToken(server.store.find("users", "u9001"));
        UserManager.saveLoginUser();
        SchoolInfo school = new SchoolInfo();
        school.id = 1001;
        school.name = "滨江大学";
        AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
        screen = Robolectric.buildActivity(FirstPage.class, new Intent()).setup().get().getWindow().getDecorView();
        AppLauncher.run(screen, 5000);
        cartOnServer(cart);
        // What the login page sends once the user has signed in: the cart and the addresses follow the user.
        PageManager.getSharedInstance().broadcast(1);
        AppLauncher.run(screen, 2000);
    }

    private List<String> texts() {
        return AppLauncher.visibleTexts(screen, new ArrayList<String>());
    }

    private void tap(String text) throws Exception {
        View view = find(screen, text);
        if (view == null) throw new AssertionError("no " + text + " in " + texts());
        view.performClick();
        AppLauncher.run(screen, 1500);
    }

    /** Taps the check box in front of a label (the cart's 全选). */
    private void tapBox(String label) throws Exception {
        View text = text(screen, label);
        ViewGroup row = (ViewGroup) text.getParent();
        row.getChildAt(row.indexOfChild(text) - 1).performClick();
        AppLauncher.run(screen, 500);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Builds the page the app started last, as the system would, and makes it the screen. */
    private Activity follow() throws Exception {
        Intent intent = nextStarted();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        screen = page.getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        return page;
    }

    private static List<View> couponRows(View view, List<View> rows) {
        if (view instanceof CouponItemView) rows.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) couponRows(((ViewGroup) view).getChildAt(i), rows);
        return rows;
    }

    private static View find(View view, String text) {
        view = text(view, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The user's cart on the server (filled on another device), merged into the app's cart at sign-in. */
    private void cartOnServer(String... productAndCount) throws Exception {
        JsonObject user = StubServer.start().store.find("users", "u9001");
        JsonArray cart = new JsonArray();
        for (int i = 0; i < productAndCount.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("productId", productAndCount[i]);
            item.addProperty("count", Integer.parseInt(productAndCount[i + 1]));
            cart.add(item);
        }
        user.add("cart", cart);
        user.addProperty("cartSignature", String.valueOf(System.currentTimeMillis()));
    }

    /** Makes a seeded order the user's newest, so that it comes first in the lists whatever other tests ordered. */
    private static void newest(String id) throws Exception {
        List<JsonObject> orders = StubServer.start().store.table("orders");
        JsonObject order = order(id);
        orders.remove(order);
        orders.add(0, order);
    }

    private static JsonObject order(String id) throws Exception {
        return StubServer.start().store.find("orders", id);
    }

    /** The user's newest order on the server. */
    private static JsonObject newestOrder() throws Exception {
        return StubServer.start().store.table("orders").get(0);
    }

    /** Taps the first row of the open confirm popup (cancel / receive). */
    private void confirm() throws Exception {
        ListView list = find(screen, ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppLauncher.run(screen, 1500);
    }

    /** Builds the page the app started last and keeps its controller, so that the test can pause and resume it. */
    private <T extends Activity> ActivityController<T> open(Class<T> type) throws Exception {
        ActivityController<T> page = Robolectric.buildActivity(type, nextStarted()).setup();
        screen = page.get().getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        return page;
    }

    /** Brings a page paused under another one back to the top. */
    private void back(ActivityController<? extends Activity> page) throws Exception {
        page.resume();
        screen = page.get().getWindow().getDecorView();
        AppLauncher.run(screen, 1500);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void cartOrderIsCreatedWithItsDiscountAndRemarkThenPaid() throws Exception {
        start("p101", "2", "p103", "2", "p108", "3");
        tap("购物车");
        tapBox("全选");
        tap("结算(7)");
        follow();
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("收货人：林同学 13800000001", "东门小卖部", "满减优惠", "-¥5.00", "合计 ¥65.90")));
        tap("收货人：林同学 13800000001");
        Intent addresses = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.address.list.MyAddressPage", addresses.getComponent().getClassName());
        assertEquals(2, addresses.getIntExtra("PageFrom", 0));
        find(screen, EditText.class).setText("放门卫");
        tap("确认");

        JsonObject order = newestOrder();
        assertEquals(1, order.get("state").getAsInt());
        assertEquals("放门卫", order.getAsJsonArray("shops").get(0).getAsJsonObject().get("message").getAsString());
        assertTrue(ShoppingCartManager.getInstance().getCart().shops.isEmpty());
        Activity pay = follow();
        assertEquals(order.get("id").getAsString(), pay.getIntent().getStringExtra("OrderId"));
        assertTrue(texts().toString(), texts().containsAll(List.of("订单总额", "¥65.90", "有1张优惠券可用", "确认支付¥65.90")));

        tap("微信支付");
        tap("确认支付¥65.90");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1, order.get("state").getAsInt());

        tap("有1张优惠券可用");
        View payScreen = screen;
        ActivityController<CouponPage> coupons = Robolectric.buildActivity(CouponPage.class, nextStarted()).setup();
        screen = coupons.get().getWindow().getDecorView();
        AppLauncher.run(screen, 2000);
        // a tap on each coupon row: the usable one goes back to the pay page
        for (View row : couponRows(screen, new ArrayList<View>())) {
            long now = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        assertTrue(coupons.get().isFinishing());
        coupons.pause().stop().destroy();
        screen = payScreen;
        AppLauncher.run(screen, 1500);
        assertTrue(texts().toString(), texts().containsAll(List.of("¥5.00", "确认支付¥60.90")));
        tap("支付宝支付");
        PaymentGateway.setPaid(true);
        try {
            tap("确认支付¥60.90");
        } finally {
            PaymentGateway.setPaid(false);
        }
        assertTrue(pay.isFinishing());
        Activity success = follow();
        assertTrue(texts().toString(), texts().containsAll(List.of("收货人：林同学 13800000001", "已付款 ¥65.90")));
        tap("返回首页");
        assertTrue(success.isFinishing());
        screen = PageManager.getSharedInstance().findPageByTag("FirstPage").getWindow().getDecorView();
        tap("我的");
        tap("我的订单");
        follow();
        tap("待发货");
        assertTrue(texts().toString(), texts().contains("手撕面包 500g"));
        assertEquals(2, order.get("state").getAsInt());
        JsonObject k1 = StubServer.start().store.find("users", "u9001").getAsJsonArray("coupons").get(0).getAsJsonObject();
        assertTrue(k1.get("used").getAsBoolean());
        k1.addProperty("used", false);
    }

    @Test
    public void confirmWithOutdatedRulesReloadsThemAndAnOrderItCannotTakeClosesThePage() throws Exception {
        start("p103", "2");
        tap("购物车");
        tapBox("全选");
        tap("结算(2)");
        Activity create = follow();
        JsonObject shop = StubServer.start().store.find("shops", "s101");
        JsonArray rules = shop.getAsJsonArray("manjian");
        JsonObject newRule = new JsonObject();
        newRule.addProperty("id", "m9");
        newRule.addProperty("title", "满30减8");
        newRule.addProperty("manPrice", 3000);
        newRule.addProperty("jianPrice", 800);
        JsonArray changed = new JsonArray();
        changed.add(newRule);
        shop.add("manjian", changed);
        int orders = StubServer.start().store.table("orders").size();
        JsonObject bread = StubServer.start().store.find("products", "p103");
        int stock = bread.get("stock").getAsInt();
        try {
            tap("确认");
            assertEquals(orders, StubServer.start().store.table("orders").size());
            assertTrue(texts().toString(), texts().containsAll(List.of("-¥8.00", "合计 ¥23.60")));
            bread.addProperty("stock", 1);
            tap("确认");
            assertEquals(orders, StubServer.start().store.table("orders").size());
            assertTrue(create.isFinishing());
        } finally {
            shop.add("manjian", rules);
            bread.addProperty("stock", stock);
        }
    }

    @Test
    public void myOrdersTabsCancelAndReceive() throws Exception {
        newest("o9001");
        newest("o9003");
        start();
        tap("我的");
        tap("我的订单");
        follow();
        assertTrue(texts().toString(), texts().containsAll(List.of("全部", "待付款", "待发货", "待收货", "黄油曲奇 200g", "奶油瓜子 250g")));

        tap("待付款");
        assertTrue(texts().toString(), texts().contains("奶油瓜子 250g"));
        tap("付款");
        Intent pay = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.pay.PayOrderPage", pay.getComponent().getClassName());
        assertEquals("o9001", pay.getStringExtra("OrderId"));
        tap("取消");
        confirm();
        assertEquals(4, order("o9001").get("state").getAsInt());
        assertFalse(texts().toString(), texts().contains("奶油瓜子 250g"));

        tap("待收货");
        assertTrue(texts().toString(), texts().contains("黄油曲奇 200g"));
        View list = screen;
        tap("黄油曲奇 200g");
        follow();
        // the self-run shop's shipped order shows its logistics row
        assertTrue(texts().toString(), texts().containsAll(List.of("卖家已发货", "包裹已发出，正在派送")));
        screen = list;
        tap("查看物流");
        assertEquals("o9003", nextStarted().getStringExtra("OrderId"));
        tap("确认收货");
        confirm();
        assertEquals(5, order("o9003").get("state").getAsInt());
        assertFalse(texts().toString(), texts().contains("黄油曲奇 200g"));
        tap("催单");
        assertTrue(texts().toString(), texts().contains("02155500102"));
        tap("全部");
        tap("评价");
        Intent review = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.comment.CommentOrderPage", review.getComponent().getClassName());
        assertEquals("o9003", review.getStringExtra("OrderId"));
    }

    @Test
    public void reviewFromTheDetailPageTakesAtMostThreeTags() throws Exception {
        newest("o9004");
        start();
        tap("我的");
        tap("我的订单");
        follow();
        tap("奶油瓜子 250g");
        Activity detail = follow();
        assertTrue(texts().toString(), texts().containsAll(List.of("交易已完成", "收货人：林同学 13800000001", "奶油瓜子 250g")));
        tap("评价");
        follow();
        tap("好吃");
        tap("送货快");
        find(screen, TagInputContainer.class).performClick();
        TextView editor = find(screen, TagEditView.class);
        editor.setText("很好吃");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap("包装好");
        tap("提交评价");

        JsonObject review = order("o9004").getAsJsonObject("review");
        assertEquals(6, order("o9004").get("state").getAsInt());
        assertEquals("[1,2]", review.get("impressIds").toString());
        assertEquals("[\"很好吃\"]", review.get("impresses").toString());
        assertEquals(5, review.get("starLevel").getAsInt());
        screen = detail.getWindow().getDecorView();
        AppLauncher.run(screen, 1500);
        assertFalse(texts().toString(), texts().contains("评价"));
    }

    @Test
    public void shopCartBarOrdersThatShopToTheAddressChosenOnTheList() throws Exception {
        JsonArray addresses = StubServer.start().store.find("users", "u9001").getAsJsonArray("addresses");
        JsonObject second = addresses.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 5002);
        second.addProperty("consigneeName", "王同学");
        second.addProperty("defaultFlag", false);
        addresses.add(second);
        List<JsonObject> orders = StubServer.start().store.table("orders");
        List<JsonObject> seeded = new ArrayList<JsonObject>(orders);
        try {
            start("p101", "2", "p103", "2", "p105", "1");
            tap("东门小卖部");
            follow();
            tap("选好了");
            ActivityController<CreateOrderPage> create = open(CreateOrderPage.class);
            assertTrue(texts().toString(), texts().containsAll(List.of("手撕面包 500g", "奶油瓜子 250g", "收货人：林同学 13800000001")));
            assertFalse(texts().toString(), texts().contains("黄油曲奇 200g"));

            tap("收货人：林同学 13800000001");
            create.pause();
            ActivityController<MyAddressPage> list = open(MyAddressPage.class);
            tap("收货人: 王同学  13800000001");
            assertTrue(list.get().isFinishing());
            list.pause().stop().destroy();
            back(create);
            assertTrue(texts().toString(), texts().contains("收货人：王同学 13800000001"));
            tap("确认");

            JsonObject order = newestOrder();
            assertEquals("王同学", order.getAsJsonObject("address").get("name").getAsString());
            assertEquals(1, order.getAsJsonArray("shops").size());
            assertEquals("s101", order.getAsJsonArray("shops").get(0).getAsJsonObject().get("shopId").getAsString());
            assertEquals(List.of("-1000"), ShoppingCartManager.getInstance().getCart().shops.stream().map(shop -> shop.shopId).toList());
            assertEquals(order.get("id").getAsString(), follow().getIntent().getStringExtra("OrderId"));
        } finally {
            addresses.remove(second);
            orders.retainAll(seeded);
        }
    }

    @Test
    public void buyNowOrdersTheOneProductOnceAnAddressIsAdded() throws Exception {
        JsonObject user = StubServer.start().store.find("users", "u9001");
        JsonArray addresses = user.getAsJsonArray("addresses");
        user.add("addresses", new JsonArray());
        List<JsonObject> table = StubServer.start().store.table("orders");
        List<JsonObject> seeded = new ArrayList<JsonObject>(table);
        try {
            start();
            Bundle product = new Bundle();
            product.putString("productId", "p102");
            product.putInt("TradeType", 3);
            PageManager.getSharedInstance().openPage("ProductDetailPage", true, product);
            follow();
            tap("立即购买");
            tap("确定");
            ActivityController<CreateOrderPage> create = open(CreateOrderPage.class);
            assertTrue(texts().toString(), texts().containsAll(List.of("全麦苏打饼干 400g", "收货人：空")));
            tap("确认");
            assertEquals(seeded.size(), table.size());

            tap("收货人：空");
            create.pause();
            ActivityController<EditAddressPage> edit = open(EditAddressPage.class);
            CartOrderTest.type(screen, "收货人:", "王同学");
            CartOrderTest.type(screen, "手机号码:", "13900000002");
            CartOrderTest.type(screen, "邮政编码:", "310000");
            CartOrderTest.type(screen, "详情地址:", "北湖理工学院7号楼");
            CartOrderTest.pickProvince(screen, "浙江");
            tap("保存");
            assertTrue(edit.get().isFinishing());
            edit.pause().stop().destroy();
            back(create);
            assertTrue(texts().toString(), texts().contains("收货人：王同学 13900000002"));
            tap("确认");

            JsonObject order = newestOrder();
            JsonObject shop = order.getAsJsonArray("shops").get(0).getAsJsonObject();
            assertEquals("-1000", shop.get("shopId").getAsString());
            assertEquals("p102", shop.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsString());
            assertEquals("王同学", order.getAsJsonObject("address").get("name").getAsString());
        } finally {
            user.add("addresses", addresses);
            table.retainAll(seeded);
        }
    }

    @Test
    public void myOrdersLoadTheNextPageOnPullUpAndTheFirstAgainOnPullDown() throws Exception {
        List<JsonObject> table = StubServer.start().store.table("orders");
        List<JsonObject> added = new ArrayList<JsonObject>();
        for (int i = 0; i < 12; i++) {
            JsonObject copy = order("o9005").deepCopy();
            copy.addProperty("id", "o95" + i);
            added.add(copy);
        }
        table.addAll(added);
        try {
            long mine = table.stream().filter(o -> o.get("userId").getAsString().equals("u9001")).count();
            start();
            tap("我的");
            tap("我的订单");
            PageDriver app = new PageDriver();
            app.top = follow();
            assertEquals(10, OrderManager.getInstance().getAllOrders().size());
            ListRecyclerView list = find(screen, ListRecyclerView.class);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.run(500).pull(find(screen, PullToRefreshLayout.class), -900);
            assertEquals(Math.min(mine, 20), OrderManager.getInstance().getAllOrders().size());
            list.scrollToPosition(0);
            app.run(500).pull(find(screen, PullToRefreshLayout.class), 900);
            assertEquals(10, OrderManager.getInstance().getAllOrders().size());
        } finally {
            table.removeAll(added);
        }
    }
}
