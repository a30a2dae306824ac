package com.melrovex.lingshijia.function.order;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.address.edit.row.AddressEditItem;
import com.melrovex.lingshijia.function.login.page.LoginPage;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.order.create.checkout.QuantityView;
import com.melrovex.lingshijia.function.order.create.checkout.RemarkInputView;
import com.melrovex.lingshijia.function.order.my.MyOrderListView;
import com.melrovex.lingshijia.function.order.my.widget.OrderTabBar;
import com.melrovex.lingshijia.function.order.pay.PayOrderPage;
import com.melrovex.lingshijia.function.shop.detail.product.ProductView2;
import com.melrovex.lingshijia.function.shoppingcart.bar.DeleteBar;
import com.melrovex.lingshijia.function.shoppingcart.bar.SelectAllBar;
import com.melrovex.lingshijia.function.shoppingcart.edit.ShoppingCartEditPage;
import com.melrovex.lingshijia.function.shoppingcart.header.ShopHeaderView;
import com.melrovex.lingshijia.function.shoppingcart.item.CartItemView2;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.paging.PullToRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    private PageDriver home;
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
        PageDriver.signedIn("u9001");
        PageManager.getSharedInstance().broadcast(1);
        start();
    }

    private void start() throws Exception {
        home = new PageDriver().start(new Intent(), 1001);
    }

    /** Taps a control that its owner view keeps in a field (a select box or a stepper). */
    static void tapPart(Object owner, String field) {
        ((View) ReflectionHelpers.getField(owner, field)).performClick();
    }

    private List<String> cartTab() throws Exception {
        return home.tap("购物车").texts();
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
        home.tap("结算(0)");
        assertEquals("未选择购物车商品～", toast());

        tapPart(PageDriver.around(home.screen(), "全选", SelectAllBar.class), "selectAllCheckBox");
        texts = home.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("¥55.10", "结算(6)", "已达到起送价格")));
        home.tap("结算(6)");
        Intent opened = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.create.CreateOrderPage", opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));

        home.tap("去凑单");
        opened = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.shop.detail.ShopDetailPage", opened.getComponent().getClassName());
        assertEquals("s101", opened.getStringExtra("shopId"));
    }

    @Test
    public void aCombinationInTheCartOutlastsSigningOutAndInAndIsOrdered() throws Exception {
        startSignedIn();
        Bundle s101 = new Bundle();
        s101.putString("shopId", "s101");
        PageDriver shop = new PageDriver().open("ShopDetailPage", s101).tap("百宝箱").tap("组合特卖");
        shop.tapButton(PageDriver.around(shop.screen(), "手撕面包 500g", ProductView2.class), 1).run(1000);

        home.tap("我的").tap("设置");
        opened().tap("退出登录");
        assertFalse(cartTab().contains("奶油瓜子 250g"));
        home.tap("我的").tap("登录");
        opened().type("手机号", "13800000001").type("密码", "secret123").tap("登    录");
        List<String> texts = cartTab();
        assertTrue(texts.toString(), texts.containsAll(List.of("东门小卖部", "¥18.90", "手撕面包 500g")));

        tapPart(PageDriver.around(home.screen(), "全选", SelectAllBar.class), "selectAllCheckBox");
        home.tap(home.texts().stream().filter(t -> t.startsWith("结算(")).findFirst().get());
        opened().tap("确认");
        JsonObject order = StubServer.start().store.table("orders").get(0);
        assertTrue(order.toString(), order.get("shops").toString().contains("{\"productId\":\"g101\",\"count\":1,\"price\":1890,\"tradeType\":3}"));
        assertEquals(19, StubServer.start().store.find("shops", "s101").getAsJsonArray("combinations").get(0).getAsJsonObject().get("stock").getAsInt());
    }

    @Test
    public void aProductAddedSignedOutIsInTheCartAndItsCheckoutAsksToSignIn() throws Exception {
        start();
        Bundle product = new Bundle();
        product.putString("productId", "p101");
        new PageDriver().open("ProductDetailPage", product).tap("加入购物车").tap("确定");
        assertEquals("成功放入购物车!", toast());

        List<String> texts = cartTab();
        assertEquals(List.of("编辑", "示例自营店", "¥12.90", "黄油曲奇 200g", "1", "满39.00元包邮"), texts.subList(texts.indexOf("编辑"), texts.indexOf("编辑") + 6));
        tapPart(PageDriver.around(home.screen(), "全选", SelectAllBar.class), "selectAllCheckBox");
        home.tap("结算(1)");
        assertEquals(LoginPage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aShopBelowItsMinimumStopsTheCheckoutAndTheServerKeepsTheChange() throws Exception {
        startSignedIn();
        cartTab();
        tapPart(PageDriver.around(home.screen(), "全选", SelectAllBar.class), "selectAllCheckBox");
        tapPart(PageDriver.around(home.screen(), "鲜榨橙汁 300ml", CartItemView2.class), "minusButton");

        List<String> texts = home.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("2", "满10.00元起送，还差1.00元", "¥50.60", "结算(5)")));
        home.tap("结算(5)");
        assertEquals("下单失败，请检查是否有店铺未达到最低起运价～", toast());
        assertNull(nextStarted());

        home.run(6000);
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

        tapPart(PageDriver.around(home.screen(), "手撕面包 500g", CartItemView2.class), "plusButton");
        assertEquals("抱歉亲，该商品每人限购1件！", toast());
        tapPart(PageDriver.around(home.screen(), "鲜榨橙汁 300ml", CartItemView2.class), "plusButton");
        assertEquals("抱歉亲，购买数量超过库存啦！", toast());
        tapPart(PageDriver.around(home.screen(), "黄油曲奇 200g", CartItemView2.class), "plusButton");
        assertEquals(List.of("1", "3", "3"), List.of(home.texts().get(home.texts().indexOf("手撕面包 500g") + 1),
                home.texts().get(home.texts().indexOf("鲜榨橙汁 300ml") + 1), home.texts().get(home.texts().indexOf("黄油曲奇 200g") + 1)));
    }

    @Test
    public void theEditPageDeletesTheChosenRowsAndShops() throws Exception {
        startSignedIn();
        cartTab();
        home.tap("编辑");
        PageDriver edit = opened();
        assertEquals(ShoppingCartEditPage.class, edit.top.getClass());

        tapPart(PageDriver.around(edit.screen(), "东门小卖部", ShopHeaderView.class), "selectBox");
        tapPart(PageDriver.around(edit.screen(), "黄油曲奇 200g", CartItemView2.class), "selectBox");
        edit.tap("删除");
        assertTrue(edit.top.isFinishing());

        home.run(6000);
        List<String> texts = home.texts();
        assertTrue(texts.toString(), texts.contains("鲜榨橙汁 300ml"));
        assertFalse(texts.toString(), texts.contains("黄油曲奇 200g") || texts.contains("东门小卖部"));
        assertEquals("[{\"productId\":\"p108\",\"count\":3}]", StubServer.start().store.find("users", "u9001").get("cart").toString());

        tapPart(PageDriver.around(edit.screen(), "全选", DeleteBar.class), "selectAllCheckBox");
        edit.tap("删除");
        home.run(1000);
        assertTrue(ShoppingCartManager.getInstance().isCartEmpty());
        home.tap("购物车");
        assertNull(PageDriver.text(home.screen(), "编辑"));
    }

    /** Types into the row of the address form that the title heads (its fields have no hint). */
    public static void type(View form, String title, String text) {
        EditText field = (EditText) ((ViewGroup) PageDriver.around(form, title, AddressEditItem.class)).getChildAt(1);
        field.setText(text);
    }

    private static JsonArray serverAddresses() throws Exception {
        return StubServer.start().store.find("users", "u9001").getAsJsonArray("addresses");
    }

    /** Picks a province in the picker that the province row opens. */
    public static void pickProvince(View form, String province) {
        PageDriver.find(form, "所在省份:").performClick();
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
        PageDriver list = new PageDriver().open("MyAddressPage", from).tap("管理");
        list.controller.pause();
        PageDriver manage = opened().tap("[默认] 收货人: 林同学  13800000001");
        manage.controller.pause();
        PageDriver edit = opened();
        assertEquals(List.of("收货地址", "保存", "收货人:", "林同学", "手机号码:", "13800000001", "邮政编码:", "200000", "所在省份:", "上海",
                "详情地址:", "滨江大学3号宿舍楼204", "设置为默认收货地址", "删除此收货地址"), edit.texts());
        type(edit.screen(), "收货人:", "林小同");
        edit.tap("保存").run(1000);
        assertEquals("地址修改成功～", toast());
        edit.assertClosed();
        assertEquals("林小同", serverAddresses().get(0).getAsJsonObject().get("consigneeName").getAsString());
        assertTrue(manage.resume().texts().contains("[默认] 收货人: 林小同  13800000001"));

        manage.tap("新建").controller.pause();
        edit = opened();
        assertFalse(edit.texts().contains("删除此收货地址"));
        type(edit.screen(), "收货人:", "王同学");
        type(edit.screen(), "手机号码:", "13900000002");
        type(edit.screen(), "邮政编码:", "310000");
        type(edit.screen(), "详情地址:", "北湖理工学院7号楼");
        pickProvince(edit.screen(), "浙江");
        edit.tap("保存").run(1000);
        edit.assertClosed();
        assertEquals("浙江", serverAddresses().get(1).getAsJsonObject().get("consigneeProvince").getAsString());
        manage.resume().tap("收货人: 王同学  13900000002").controller.pause();
        edit = opened();
        edit.tap("删除此收货地址").run(1000);
        edit.assertClosed();
        assertEquals(1, serverAddresses().size());
        assertEquals(List.of("我的收货地址", "管理", "[默认] 收货人: 林小同  13800000001", "收货地址: 上海滨江大学3号宿舍楼204"), list.resume().texts());
    }

    @Test
    public void eachAddressFieldIsCheckedBeforeSaving() throws Exception {
        startSignedIn();
        PageDriver form = new PageDriver().open("EditAddressPage", null);
        // each save's toast, then what the user types next
        String[][] steps = {{"请填写姓名~~", "收货人:", "王同学"}, {"请正确填写手机号码~~", "手机号码:", "1390000"},
                {"请正确填写手机号码~~", "手机号码:", "13900000002"}, {"请确定邮编~~", "邮政编码:", "3100"}, {"请确定邮编~~", "邮政编码:", "310000"}};
        for (String[] step : steps) {
            form.tap("保存");
            assertEquals(step[0], toast());
            type(form.screen(), step[1], step[2]);
        }
        form.tap("保存");
        assertEquals("请选择省份~~", toast());
        pickProvince(form.screen(), "浙江");
        form.tap("保存");
        assertEquals("请填写详情地址~~", toast());
        assertEquals(1, serverAddresses().size());
    }

    private static final List<String> COUPONS = List.of("¥5", "满减优惠", "优惠券", "订单满50元时可用", "有效期至 \n2099-12-31", "全部商品可用",
            "¥10", "满减优惠", "优惠券", "订单满30元时可用", "已使用", "全部商品可用",
            "¥3", "满减优惠", "优惠券", "订单满20元时可用", "有效期至 \n2020-08-31", "全部商品可用");

    @Test
    public void couponsComeFromTheServerAndACodeFindsOne() throws Exception {
        startSignedIn();
        PageDriver coupons = new PageDriver().open("CouponPage", null);
        List<String> texts = coupons.texts();
        assertEquals(COUPONS, texts.subList(2, texts.size()));

        coupons.tap("确定");
        assertEquals("请输入优惠码", toast());
        EditText code = null;
        for (View v : coupons.screen().getTouchables()) if (v instanceof EditText) code = (EditText) v;
        code.setText("NOSUCH");
        coupons.tap("确定");
        assertEquals("优惠券不存在", toast());
        code.setText("CAMPUS2");
        coupons.tap("确定");
        List<String> campus = List.of("¥2", "满减优惠", "优惠券", "订单满10元时可用", "有效期至 \n2099-12-31", "限校园商品");
        assertEquals(campus, coupons.texts().subList(2, coupons.texts().size()));
        assertEquals("", code.getText().toString());

        // pulling reloads all of the user's coupons, the one the code found among them
        coupons.pull(PageDriver.around(coupons.screen(), "¥2", PullToRefreshLayout.class), 900);
        texts = coupons.texts();
        assertEquals(COUPONS, texts.subList(2, 20));
        assertEquals(campus, texts.subList(20, texts.size()));
    }

    /** A finger's tap on a button of an order row (they read touches). */
    private static void touch(PageDriver page, String button) {
        PageDriver.touch(PageDriver.text(page.screen(), button), 5, 5);
    }

    private static int state(String orderNum) throws Exception {
        return StubServer.start().store.find("orders", orderNum).get("state").getAsInt();
    }

    @Test
    public void myOrdersListsTheOrdersByStateAndActsOnThem() throws Exception {
        startSignedIn();
        PageDriver orders = new PageDriver().open("MyOrderPage", null);
        List<String> texts = orders.texts();
        assertEquals(List.of("我的订单", "全部", "待付款", "待发货", "待收货", "订单详情", "订单未付款", "全麦苏打饼干 400g", "¥6.90", "x2", "待付款  ¥13.80", "取消订单",
                "付款", "订单详情", "买家已付款", "黄油曲奇 200g", "¥12.90", "x1", "已付款 ¥12.90", "订单详情", "卖家已发货", "每日坚果 30袋", "¥39.90", "x1",
                "已付款 ¥39.90", "查看物流", "确定收货"), texts);
        assertEquals(0xffff334d, PageDriver.text(orders.screen(), "全部").getCurrentTextColor());
        OrderTabBar tabs = PageDriver.around(orders.screen(), "全部", OrderTabBar.class);
        for (String badge : List.of("unpaidBadge", "toShipBadge", "toReceiveBadge")) assertEquals(badge, View.VISIBLE, ((View) ReflectionHelpers.getField(tabs, badge)).getVisibility());

        touch(orders, "付款");
        orders.run(1000);
        Intent pay = nextStarted();
        assertEquals(PayOrderPage.class.getName(), pay.getComponent().getClassName());
        PayInfo info = PayInfo.createFromJsonString(pay.getStringExtra("orderInfo"));
        assertEquals(List.of("o1001", "13.80", "Po1001"), List.of(info.orderNum, info.totalFee, info.payNum));

        touch(orders, "查看物流");
        Intent logistics = nextStarted();
        assertEquals("o1003", logistics.getStringExtra("OrderId"));

        touch(orders, "取消订单");
        orders.run(500);
        assertTrue(orders.texts().contains("确定取消订单？"));
        orders.tap("确定");
        assertEquals(4, state("o1001"));
        touch(orders, "确定收货");
        orders.run(500).tap("确定");
        assertEquals(5, state("o1003"));
        assertEquals(List.of("订单详情", "订单关闭", "全麦苏打饼干 400g", "¥6.90", "x2", "订单金额 ¥13.80"), orders.texts().subList(5, 11));
        assertEquals(List.of("订单详情", "交易完成", "每日坚果 30袋", "¥39.90", "x1", "已付款 ¥39.90"), orders.texts().subList(17, 23));

        orders.tap("待付款");
        assertEquals(List.of("我的订单", "全部", "待付款", "待发货", "待收货", "您还没有相关的订单"), orders.texts());
    }

    @Test
    public void theOrderListLoadsItsNextPageOnPullUpThenSaysItIsAtTheEnd() throws Exception {
        List<JsonObject> table = StubServer.start().store.table("orders");
        for (int i = 0; i < 8; i++) {
            JsonObject copy = table.get(0).deepCopy();
            copy.addProperty("id", "o1001" + i);
            table.add(copy);
        }
        startSignedIn();
        PageDriver orders = new PageDriver().open("MyOrderPage", null);
        MyOrderListView list = orders.shown(MyOrderListView.class).get(0);
        ListView rows = PageDriver.firstInTree(list, ListView.class);
        assertEquals(10 + 2, rows.getAdapter().getCount());

        rows.setSelection(rows.getAdapter().getCount() - 1);
        orders.run(500).pull(list, -900);
        assertEquals(12 + 2, rows.getAdapter().getCount());
        rows.setSelection(rows.getAdapter().getCount() - 1);
        orders.run(500).pull(list, -900);
        assertEquals("已经到底喽~", toast());
        assertEquals(12 + 2, rows.getAdapter().getCount());
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileIsRefused() throws Exception {
        startSignedIn();
        PageDriver orders = new PageDriver().open("MyOrderPage", null);
        // paid on another phone after the list was loaded
        PaymentGateway.setPaid(true);
        try {
            PaymentGateway.pay("alipay", "Po1001", "13.80");
        } finally {
            PaymentGateway.setPaid(false);
        }
        touch(orders, "取消订单");
        orders.run(500).tap("确定");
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
                new PageDriver().open("WuLiuDetailPage", order).texts());
        order.putString("OrderId", "o1001");
        new PageDriver().open("WuLiuDetailPage", order);
        assertEquals("订单还未发货", toast());
    }

    @Test
    public void logisticsOfAShipmentWithNoTrackYetShowTheCarrier() throws Exception {
        startSignedIn();
        StubServer.start().store.find("orders", "o1003").getAsJsonObject("express").add("track", new JsonArray());
        Bundle order = new Bundle();
        order.putString("OrderId", "o1003");
        assertEquals(List.of("物流详情", "顺丰速运", "运单编号：SF1000200030", "物流状态：运输中", "物流跟踪", "物流跟踪数据由快递100提供"),
                new PageDriver().open("WuLiuDetailPage", order).texts());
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
        PageDriver create = opened();
        assertEquals(List.of("确认订单", "收货人：林同学 13800000001", "收货地址：上海滨江大学3号宿舍楼204", "¥19.90", "每日坚果 30袋", "x1", "购买数量", "1",
                "配送方式", "快递 ¥0.00", "合计 ¥19.90", "确认"), create.texts());
        tapPart(PageDriver.around(create.screen(), "购买数量", QuantityView.class), "increaseButton");
        assertEquals("抱歉亲，该商品每人限制购买1份", toast());
        ((EditText) ReflectionHelpers.getField(PageDriver.firstInTree(create.screen(), RemarkInputView.class), "inputView")).setText("放门卫室");
        create.tap("确认");
        create.assertClosed();

        JsonObject order = StubServer.start().store.table("orders").get(0);
        assertEquals(1, order.get("state").getAsInt());
        assertEquals("放门卫室", order.get("message").getAsString());
        assertEquals("[{\"shopId\":\"-1000\",\"items\":[{\"productId\":\"p104\",\"count\":1,\"price\":1990,\"tradeType\":1}],\"freight\":0}]",
                order.get("shops").toString());
        PageDriver pay = opened();
        assertEquals(List.of("支付订单", "支付宝支付", "确认支付¥19.90"), pay.texts());
        pay.tap("确认支付¥19.90");
        assertEquals("支付未完成", toast());
        assertFalse(pay.top.isFinishing());
        assertNull(nextStarted());
        assertEquals(1, state(order.get("id").getAsString()));
    }

    @Test
    public void aPaidOrderShowsThePaySuccessPage() throws Exception {
        startSignedIn();
        PageDriver orders = new PageDriver().open("MyOrderPage", null);
        touch(orders, "付款");
        orders.run(1000);
        PageDriver pay = opened();
        PaymentGateway.setPaid(true);
        try {
            pay.tap("确认支付¥13.80");
        } finally {
            PaymentGateway.setPaid(false);
        }
        pay.assertClosed();

        PageDriver success = opened();
        assertEquals(List.of("支付成功", "付款成功，您的零食已经整装待发！", "收货人：林同学 13800000001", "收货地址：滨江大学3号宿舍楼204", "已付款 ¥13.80", "返回首页"),
                success.texts().subList(0, 6));
        success.tap("返回首页");
        assertTrue(orders.top.isFinishing() && success.top.isFinishing());
        assertFalse(home.top.isFinishing());
        // the server took the payment as paid when the orders were next read
        assertTrue(new PageDriver().open("MyOrderPage", null).tap("待发货").texts().contains("全麦苏打饼干 400g"));
        assertEquals(2, state("o1001"));
    }
}
