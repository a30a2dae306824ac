package com.melrovex.lingshijia.function.order;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrovex.lingshijia.AppLauncher;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.address.edit.row.AddressEditItem;
import com.melrovex.lingshijia.function.first.FirstPage;
import com.melrovex.lingshijia.function.login.page.LoginPage;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.order.create.checkout.QuantityView;
import com.melrovex.lingshijia.function.order.create.checkout.RemarkInputView;
import com.melrovex.lingshijia.function.order.my.widget.OrderTabBar;
import com.melrovex.lingshijia.function.order.pay.PayOrderPage;
import com.melrovex.lingshijia.function.shoppingcart.bar.DeleteBar;
import com.melrovex.lingshijia.function.shoppingcart.bar.SelectAllBar;
import com.melrovex.lingshijia.function.shoppingcart.edit.ShoppingCartEditPage;
import com.melrovex.lingshijia.function.shoppingcart.header.ShopHeaderView;
import com.melrovex.lingshijia.function.shoppingcart.item.CartItemView2;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.paging.PullToRefreshLayout;
import com.melrovex.support.info.SchoolInfo;
import com.melrovex.support.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.billing.PaymentGateway;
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
    private static final List<String> TABLES = List.of("users", "products", "orders", "coupons", "seckill");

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
        // The lists here show the older flow's seeded orders alone (o100x; the others are the newer flow's or left by other tests).
        StubServer.start().store.table("orders").removeIf(o -> !o.get("id").getAsString().startsWith("o100"));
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
        UserManager.getLoginUser().userId = "u9001";
        UserManager.getLoginUser().userToken = server.store.issueToken(server.store.find("users", "u9001"));
        UserManager.saveLoginUser();
        PageManager.getSharedInstance().broadcast(1);
        start();
    }

    private void start() throws Exception {
        SchoolInfo school = new SchoolInfo();
        school.id = 1001;
        school.name = "滨江大学";
        AppPreferences.getSharedInstance().setSelectedSchool(new Gson().toJson(school));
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
        part(owner, field).performClick();
    }

    static View part(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (View) f.get(owner);
    }

    /** The first view of the type in the tree. */
    static <T extends View> T ofType(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = ofType(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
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
    public void aProductAddedSignedOutIsInTheCartAndItsCheckoutAsksToSignIn() throws Exception {
        start();
        Bundle product = new Bundle();
        product.putString("productId", "p101");
        View detail = screen(openByTag("ProductDetailPage", product));
        find(detail, "加入购物车").performClick();
        AppLauncher.run(detail, 500);
        find(detail, "确定").performClick();
        assertEquals("成功放入购物车!", toast());

        List<String> texts = cartTab();
        assertEquals(List.of("编辑", "示例自营店", "¥12.90", "黄油曲奇 200g", "1", "满39.00元包邮"), texts.subList(texts.indexOf("编辑"), texts.indexOf("编辑") + 6));
        tap(around(home, "全选", SelectAllBar.class), "selectAllCheckBox");
        find(home, "结算(1)").performClick();
        assertEquals(LoginPage.class.getName(), nextStarted().getComponent().getClassName());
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

    /** Opens a page by its tag, as its callers do, and builds the activity that was started. */
    private static ActivityController<? extends Activity> openByTag(String tag, Bundle extras) throws Exception {
        PageManager.getSharedInstance().openPage(tag, true, extras);
        return started();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> started() throws Exception {
        Intent intent = nextStarted();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, intent).setup();
        AppLauncher.run(screen(page), 2000);
        return page;
    }

    /** A page that closed itself: it goes through its end, as the system takes a finished activity down. */
    private static void assertClosed(ActivityController<? extends Activity> page) {
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    private static View screen(ActivityController<? extends Activity> page) {
        return page.get().getWindow().getDecorView();
    }

    /** A shown text view whose text holds the part. */
    static View containing(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = containing(((ViewGroup) view).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the list row that shows the text, as a finger on an AdapterView row does. */
    private static void tapRow(View root, String part) {
        View row = containing(root, part);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        if (!list.performItemClick(row, position, list.getItemIdAtPosition(position))) row.performClick();
    }

    public static void type(View form, String title, String text) {
        EditText field = (EditText) ((ViewGroup) around(form, title, AddressEditItem.class)).getChildAt(1);
        field.setText(text);
    }

    private static JsonArray serverAddresses() throws Exception {
        return StubServer.start().store.find("users", "u9001").getAsJsonArray("addresses");
    }

    /** Picks a province in the picker that the province row opens. */
    public static void pickProvince(View form, String province) {
        find(form, "所在省份:").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (province.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        assertFalse(picker.isShowing());
    }

    @Test
    public void addressesAreEditedAddedAndDeletedAndTheListsFollow() throws Exception {
        startSignedIn();
        Bundle from = new Bundle();
        from.putInt("PageFrom", 1);
        ActivityController<? extends Activity> list = openByTag("MyAddressPage", from);
        find(screen(list), "管理").performClick();
        list.pause();
        ActivityController<? extends Activity> manage = started();
        tapRow(screen(manage), "林同学");
        manage.pause();
        ActivityController<? extends Activity> edit = started();
        View form = screen(edit);
        assertEquals(List.of("收货地址", "保存", "收货人:", "林同学", "手机号码:", "13800000001", "邮政编码:", "200000", "所在省份:", "上海",
                "详情地址:", "滨江大学3号宿舍楼204", "设置为默认收货地址", "删除此收货地址"), texts(form));
        type(form, "收货人:", "林小同");
        find(form, "保存").performClick();
        AppLauncher.run(form, 2000);
        assertEquals("地址修改成功～", toast());
        assertClosed(edit);
        assertEquals("林小同", serverAddresses().get(0).getAsJsonObject().get("consigneeName").getAsString());
        manage.resume();
        AppLauncher.run(screen(manage), 2000);
        assertTrue(texts(screen(manage)).contains("[默认] 收货人: 林小同  13800000001"));

        find(screen(manage), "新建").performClick();
        manage.pause();
        edit = started();
        form = screen(edit);
        assertFalse(texts(form).contains("删除此收货地址"));
        type(form, "收货人:", "王同学");
        type(form, "手机号码:", "13900000002");
        type(form, "邮政编码:", "310000");
        type(form, "详情地址:", "北湖理工学院7号楼");
        pickProvince(form, "浙江");
        find(form, "保存").performClick();
        AppLauncher.run(form, 2000);
        assertClosed(edit);
        assertEquals("浙江", serverAddresses().get(1).getAsJsonObject().get("consigneeProvince").getAsString());
        manage.resume();
        AppLauncher.run(screen(manage), 2000);
        tapRow(screen(manage), "王同学");
        manage.pause();
        edit = started();
        find(screen(edit), "删除此收货地址").performClick();
        AppLauncher.run(screen(edit), 2000);
        assertClosed(edit);
        assertEquals(1, serverAddresses().size());
        list.resume();
        AppLauncher.run(screen(list), 2000);
        assertEquals(List.of("我的收货地址", "管理", "[默认] 收货人: 林小同  13800000001", "收货地址: 上海滨江大学3号宿舍楼204"), texts(screen(list)));
    }

    @Test
    public void eachAddressFieldIsCheckedBeforeSaving() throws Exception {
        startSignedIn();
        View form = screen(openByTag("EditAddressPage", null));
        // each save's toast, then what the user types next
        String[][] steps = {{"请填写姓名~~", "收货人:", "王同学"}, {"请正确填写手机号码~~", "手机号码:", "1390000"},
                {"请正确填写手机号码~~", "手机号码:", "13900000002"}, {"请确定邮编~~", "邮政编码:", "3100"}, {"请确定邮编~~", "邮政编码:", "310000"}};
        for (String[] step : steps) {
            find(form, "保存").performClick();
            assertEquals(step[0], toast());
            type(form, step[1], step[2]);
        }
        find(form, "保存").performClick();
        assertEquals("请选择省份~~", toast());
        pickProvince(form, "浙江");
        find(form, "保存").performClick();
        assertEquals("请填写详情地址~~", toast());
        assertEquals(1, serverAddresses().size());
    }

    /** A finger pulling the view down by the given pixels and letting go. */
    private static void pullDown(View layout, int pixels) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {100, 300, 100 + pixels, 100 + pixels};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
    }

    private static final List<String> COUPONS = List.of("¥5", "满减优惠", "优惠券", "订单满50元时可用", "有效期至 \n2099-12-31", "全部商品可用",
            "¥10", "满减优惠", "优惠券", "订单满30元时可用", "已使用", "全部商品可用",
            "¥3", "满减优惠", "优惠券", "订单满20元时可用", "有效期至 \n2020-08-31", "全部商品可用");

    @Test
    public void couponsComeFromTheServerAndACodeFindsOne() throws Exception {
        startSignedIn();
        View coupons = screen(openByTag("CouponPage", null));
        List<String> texts = texts(coupons);
        assertEquals(COUPONS, texts.subList(2, texts.size()));

        find(coupons, "确定").performClick();
        assertEquals("请输入优惠码", toast());
        EditText code = null;
        for (View v : coupons.getTouchables()) if (v instanceof EditText) code = (EditText) v;
        code.setText("NOSUCH");
        find(coupons, "确定").performClick();
        AppLauncher.run(coupons, 1000);
        assertEquals("优惠券不存在", toast());
        code.setText("CAMPUS2");
        find(coupons, "确定").performClick();
        AppLauncher.run(coupons, 1000);
        List<String> campus = List.of("¥2", "满减优惠", "优惠券", "订单满10元时可用", "有效期至 \n2099-12-31", "限校园商品");
        assertEquals(campus, texts(coupons).subList(2, texts(coupons).size()));
        assertEquals("", code.getText().toString());

        // pulling reloads all of the user's coupons, the one the code found among them
        pullDown(around(coupons, "¥2", PullToRefreshLayout.class), 900);
        AppLauncher.run(coupons, 2000);
        texts = texts(coupons);
        assertEquals(COUPONS, texts.subList(2, 20));
        assertEquals(campus, texts.subList(20, texts.size()));
    }

    /** A finger's tap on a view that reads touches (the order rows' buttons). */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static int state(String orderNum) throws Exception {
        return StubServer.start().store.find("orders", orderNum).get("state").getAsInt();
    }

    @Test
    public void myOrdersListsTheOrdersByStateAndActsOnThem() throws Exception {
        startSignedIn();
        View orders = screen(openByTag("MyOrderPage", null));
        List<String> texts = texts(orders);
        assertEquals(List.of("我的订单", "全部", "待付款", "待发货", "待收货", "订单详情", "订单未付款", "全麦苏打饼干 400g", "¥6.90", "x2", "待付款  ¥13.80", "取消订单",
                "付款", "订单详情", "买家已付款", "黄油曲奇 200g", "¥12.90", "x1", "已付款 ¥12.90", "订单详情", "卖家已发货", "每日坚果 30袋", "¥39.90", "x1",
                "已付款 ¥39.90", "查看物流", "确定收货"), texts);
        assertEquals(0xffff334d, ((TextView) textView(orders, "全部")).getCurrentTextColor());
        OrderTabBar tabs = around(orders, "全部", OrderTabBar.class);
        for (String badge : List.of("unpaidBadge", "toShipBadge", "toReceiveBadge")) assertEquals(badge, View.VISIBLE, part(tabs, badge).getVisibility());

        touch(textView(orders, "付款"));
        AppLauncher.run(orders, 1000);
        Intent pay = nextStarted();
        assertEquals(PayOrderPage.class.getName(), pay.getComponent().getClassName());
        PayInfo info = PayInfo.createFromJsonString(pay.getStringExtra("orderInfo"));
        assertEquals(List.of("o1001", "13.80", "Po1001"), List.of(info.orderNum, info.totalFee, info.payNum));

        touch(textView(orders, "查看物流"));
        Intent logistics = nextStarted();
        assertEquals("o1003", logistics.getStringExtra("OrderId"));

        touch(textView(orders, "取消订单"));
        AppLauncher.run(orders, 500);
        assertTrue(texts(orders).contains("确定取消订单？"));
        find(orders, "确定").performClick();
        AppLauncher.run(orders, 1000);
        assertEquals(4, state("o1001"));
        touch(textView(orders, "确定收货"));
        find(orders, "确定").performClick();
        AppLauncher.run(orders, 1000);
        assertEquals(5, state("o1003"));
        assertEquals(List.of("订单详情", "订单关闭", "全麦苏打饼干 400g", "¥6.90", "x2", "订单金额 ¥13.80"), texts(orders).subList(5, 11));
        assertEquals(List.of("订单详情", "交易完成", "每日坚果 30袋", "¥39.90", "x1", "已付款 ¥39.90"), texts(orders).subList(17, 23));

        find(orders, "待付款").performClick();
        AppLauncher.run(orders, 1000);
        assertEquals(List.of("我的订单", "全部", "待付款", "待发货", "待收货", "您还没有相关的订单"), texts(orders));
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileIsRefused() throws Exception {
        startSignedIn();
        View orders = screen(openByTag("MyOrderPage", null));
        // paid on another phone after the list was loaded
        new URL("http://pay.shop.example/notify.do?payNum=Po1001").openStream().close();
        touch(textView(orders, "取消订单"));
        AppLauncher.run(orders, 500);
        find(orders, "确定").performClick();
        AppLauncher.run(orders, 1000);
        assertEquals("订单状态已改变", toast());
        assertEquals(2, state("o1001"));
    }

    @Test
    public void logisticsShowTheCarrierAndTheTrackOfTheOrder() throws Exception {
        startSignedIn();
        Bundle order = new Bundle();
        order.putString("OrderId", "o1003");
        assertEquals(List.of("物流详情", "顺丰速运", "运单编号：SF1000200030", "物流状态：运输中", "物流跟踪", "2024-09-04 08:10:00", "快件已到达上海浦东转运中心",
                "2024-09-03 20:30:00", "快件已从杭州发出", "2024-09-03 18:00:00", "顺丰速运已收取快件", "物流跟踪数据由快递100提供"),
                texts(screen(openByTag("WuLiuDetailPage", order))));
        order.putString("OrderId", "o1001");
        openByTag("WuLiuDetailPage", order);
        assertEquals("订单还未发货", toast());
    }

    /** Today's flash sale running now, p104 at 19.90 with 10 left and a limit of 1, as the product page shows it. */
    private static ProductDetailInfo seckillNow() throws Exception {
        for (JsonObject session : StubServer.start().store.table("seckill")) {
            if (session.get("day").getAsInt() == 0) session.addProperty("hour", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
        }
        ProductDetailInfo product = new ProductDetailInfo();
        product.id = "p104";
        product.title = "每日坚果 30袋";
        product.imgUrl = "http://img.images.example/size/p/p104.jpg";
        product.price = "19.90";
        product.originalPrice = "39.90";
        product.freight = "0.00";
        product.limitNum = 1;
        product.stock = 10;
        product.tradeType = 1;
        return product;
    }

    @Test
    public void aFlashSaleBuyCreatesTheOrderAndAnUnpaidPaymentKeepsThePayPage() throws Exception {
        startSignedIn();
        seckillNow().jumpToCreateOrderPage();
        ActivityController<? extends Activity> create = started();
        View form = screen(create);
        assertEquals(List.of("确认订单", "收货人：林同学 13800000001", "收货地址：上海滨江大学3号宿舍楼204", "¥19.90", "每日坚果 30袋", "x1", "购买数量", "1",
                "配送方式", "快递 ¥0.00", "合计 ¥19.90", "确认"), texts(form));
        tap(around(form, "购买数量", QuantityView.class), "increaseButton");
        assertEquals("抱歉亲，该商品每人限制购买1份", toast());
        ((EditText) part(ofType(form, RemarkInputView.class), "inputView")).setText("放门卫室");
        find(form, "确认").performClick();
        AppLauncher.run(form, 1000);
        assertClosed(create);

        JsonObject order = StubServer.start().store.table("orders").get(0);
        assertEquals(1, order.get("state").getAsInt());
        assertEquals("放门卫室", order.get("message").getAsString());
        assertEquals("[{\"shopId\":\"-1000\",\"items\":[{\"productId\":\"p104\",\"count\":1,\"price\":1990,\"tradeType\":1}],\"freight\":0}]",
                order.get("shops").toString());
        ActivityController<? extends Activity> pay = started();
        assertEquals(List.of("支付订单", "支付宝支付", "确认支付¥19.90"), texts(screen(pay)));
        find(screen(pay), "确认支付¥19.90").performClick();
        assertEquals("支付未完成", toast());
        assertFalse(pay.get().isFinishing());
        assertNull(nextStarted());
        assertEquals(1, state(order.get("id").getAsString()));
    }

    @Test
    public void aPaidOrderShowsThePaySuccessPage() throws Exception {
        startSignedIn();
        ActivityController<? extends Activity> orders = openByTag("MyOrderPage", null);
        touch(textView(screen(orders), "付款"));
        AppLauncher.run(screen(orders), 1000);
        ActivityController<? extends Activity> pay = started();
        PaymentGateway.setPaid(true);
        try {
            find(screen(pay), "确认支付¥13.80").performClick();
        } finally {
            PaymentGateway.setPaid(false);
        }
        assertClosed(pay);
        // the payment provider tells the server
        new URL("http://pay.shop.example/notify.do?payNum=Po1001").openStream().close();
        assertEquals(2, state("o1001"));

        ActivityController<? extends Activity> success = started();
        assertEquals(List.of("支付成功", "付款成功，您的零食已经整装待发！", "收货人：林同学 13800000001", "收货地址：滨江大学3号宿舍楼204", "已付款 ¥13.80", "返回首页"),
                texts(screen(success)).subList(0, 6));
        find(screen(success), "返回首页").performClick();
        assertTrue(orders.get().isFinishing() && success.get().isFinishing());
        assertFalse(home.getContext() instanceof Activity && ((Activity) home.getContext()).isFinishing());
    }
}
