package com.melrovex.lingshijia.function.orderNew;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.coupon.widget.CouponItemView;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.orderNew.create.summary.RemarkInputView;
import com.melrovex.lingshijia.function.order.CartOrderTest;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagEditView;
import com.melrovex.lingshijia.function.orderNew.comment.tag.TagInputContainer;
import com.melrovex.lingshijia.management.OrderManager;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.widget.refresh.ListRecyclerView;
import com.melrovex.support.widget.refresh.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    private final PageDriver app = new PageDriver();

    /** Signed in as u9001 with the school chosen, the app started from FirstPage. */
    private void start(String... cart) throws Exception {
        PageDriver.signedIn("u9001");
        app.start(new Intent(), 1001);
        cartOnServer(cart);
        // What the login page sends once the user has signed in: the cart and the addresses follow the user.
        PageManager.getSharedInstance().broadcast(1);
        app.run(2000);
    }

    /** Taps the check box in front of a label (the cart's 全选). */
    private void tapBox(String label) throws Exception {
        View text = PageDriver.text(app.screen(), label);
        ViewGroup row = (ViewGroup) text.getParent();
        row.getChildAt(row.indexOfChild(text) - 1).performClick();
        app.run(500);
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
    private static void confirm(PageDriver page) throws Exception {
        ListView list = page.shown(ListView.class).get(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        page.run(1500);
    }

    @Test
    public void cartOrderIsCreatedWithItsDiscountAndRemarkThenPaid() throws Exception {
        start("p101", "2", "p103", "2", "p108", "3");
        app.tap("购物车");
        tapBox("全选");
        app.tap("结算(7)");
        PageDriver create = opened();
        List<String> texts = create.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("收货人：林同学 13800000001", "东门小卖部", "满减优惠", "-¥5.00", "合计 ¥65.90")));
        create.tap("收货人：林同学 13800000001");
        Intent addresses = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.address.list.MyAddressPage", addresses.getComponent().getClassName());
        assertEquals(2, addresses.getIntExtra("PageFrom", 0));
        create.shown(EditText.class).get(0).setText("放门卫");
        create.tap("确认");

        JsonObject order = newestOrder();
        assertEquals(1, order.get("state").getAsInt());
        assertEquals("放门卫", order.getAsJsonArray("shops").get(0).getAsJsonObject().get("message").getAsString());
        assertTrue(ShoppingCartManager.getInstance().getCart().shops.isEmpty());
        PageDriver pay = opened();
        assertEquals(order.get("id").getAsString(), pay.top.getIntent().getStringExtra("OrderId"));
        assertTrue(pay.texts().toString(), pay.texts().containsAll(List.of("订单总额", "¥65.90", "有1张优惠券可用", "确认支付¥65.90")));

        pay.tap("微信支付").tap("确认支付¥65.90");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.top.isFinishing());
        assertEquals(1, order.get("state").getAsInt());

        pay.tap("有1张优惠券可用");
        PageDriver coupons = opened();
        // a tap on each coupon row: the usable one goes back to the pay page
        for (CouponItemView row : PageDriver.allInTree(coupons.screen(), CouponItemView.class)) PageDriver.touch(row, 5, 5);
        coupons.assertClosed();
        pay.run(1500);
        assertTrue(pay.texts().toString(), pay.texts().containsAll(List.of("¥5.00", "确认支付¥60.90")));
        pay.tap("支付宝支付");
        PaymentGateway.setPaid(true);
        try {
            pay.tap("确认支付¥60.90");
        } finally {
            PaymentGateway.setPaid(false);
        }
        assertTrue(pay.top.isFinishing());
        PageDriver success = opened();
        assertTrue(success.texts().toString(), success.texts().containsAll(List.of("收货人：林同学 13800000001", "已付款 ¥65.90")));
        success.tap("返回首页");
        assertTrue(success.top.isFinishing());
        app.tap("我的").tap("我的订单");
        PageDriver orders = opened().tap("待发货");
        assertTrue(orders.texts().toString(), orders.texts().contains("手撕面包 500g"));
        assertEquals(2, order.get("state").getAsInt());
        // the detail names the method it was paid with
        orders.tap("手撕面包 500g");
        assertTrue(opened().texts().contains("支付方式 ：  支付宝"));
        JsonObject k1 = StubServer.start().store.find("users", "u9001").getAsJsonArray("coupons").get(0).getAsJsonObject();
        assertTrue(k1.get("used").getAsBoolean());
        k1.addProperty("used", false);
    }

    @Test
    public void aRemarkBoxBoundToAnotherShopShowsAndKeepsThatShopsOwnRemark() throws Exception {
        app.start(new Intent(), 1001);
        RemarkInputView box = new RemarkInputView(app.top);
        ShopInfo first = new ShopInfo(), second = new ShopInfo();
        box.setInfo(first);
        EditText input = PageDriver.firstInTree(box, EditText.class);
        input.setText("放门卫");
        box.setInfo(second);
        assertEquals("", box.getText());
        input.setText("不要辣");
        assertEquals("放门卫", first.message);
        assertEquals("不要辣", second.message);
    }

    @Test
    public void confirmWithOutdatedRulesReloadsThemAndAnOrderItCannotTakeClosesThePage() throws Exception {
        start("p103", "2");
        app.tap("购物车");
        tapBox("全选");
        app.tap("结算(2)");
        PageDriver create = opened();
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
            create.tap("确认");
            assertEquals(orders, StubServer.start().store.table("orders").size());
            assertTrue(create.texts().toString(), create.texts().containsAll(List.of("-¥8.00", "合计 ¥23.60")));
            bread.addProperty("stock", 1);
            create.tap("确认");
            assertEquals(orders, StubServer.start().store.table("orders").size());
            assertTrue(create.top.isFinishing());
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
        app.tap("我的").tap("我的订单");
        PageDriver orders = opened();
        assertTrue(orders.texts().toString(), orders.texts().containsAll(List.of("全部", "待付款", "待发货", "待收货", "黄油曲奇 200g", "奶油瓜子 250g")));

        orders.tap("待付款");
        assertTrue(orders.texts().toString(), orders.texts().contains("奶油瓜子 250g"));
        // an unpaid order names no pay method
        orders.tap("奶油瓜子 250g");
        List<String> unpaid = opened().texts();
        assertTrue(unpaid.toString(), unpaid.contains("零食家订单号 ：o9001"));
        assertFalse(unpaid.toString(), unpaid.stream().anyMatch(t -> t.contains("支付宝") || t.contains("微信")));
        orders.tap("付款");
        Intent pay = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.pay.PayOrderPage", pay.getComponent().getClassName());
        assertEquals("o9001", pay.getStringExtra("OrderId"));
        orders.tap("取消");
        confirm(orders);
        assertEquals(4, order("o9001").get("state").getAsInt());
        assertFalse(orders.texts().toString(), orders.texts().contains("奶油瓜子 250g"));

        orders.tap("待收货");
        assertTrue(orders.texts().toString(), orders.texts().contains("黄油曲奇 200g"));
        orders.tap("黄油曲奇 200g");
        PageDriver detail = opened();
        // the self-run shop's shipped order shows its logistics row, empty while the order has no track
        assertEquals(List.of("订单金额 ¥12.90", "物流信息 ", "收货人：林同学 13800000001"),
                detail.texts().subList(detail.texts().indexOf("物流信息 ") - 1, detail.texts().indexOf("物流信息 ") + 2));
        Bundle tracked = new Bundle();
        tracked.putString("OrderId", "o1003");
        List<String> o1003 = new PageDriver().open("OrderDetailPageNew", tracked).texts();
        assertEquals(List.of("物流信息 ", "快件已到达上海浦东转运中心", "2024-09-04 08:10:00"), o1003.subList(o1003.indexOf("物流信息 "), o1003.indexOf("物流信息 ") + 3));
        orders.tap("查看物流");
        assertEquals("o9003", nextStarted().getStringExtra("OrderId"));
        orders.tap("确认收货");
        confirm(orders);
        assertEquals(5, order("o9003").get("state").getAsInt());
        assertFalse(orders.texts().toString(), orders.texts().contains("黄油曲奇 200g"));
        orders.tap("催单");
        assertTrue(orders.texts().toString(), orders.texts().contains("02155500102"));
        orders.tap("全部").tap("评价");
        Intent review = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.orderNew.comment.CommentOrderPage", review.getComponent().getClassName());
        assertEquals("o9003", review.getStringExtra("OrderId"));
    }

    @Test
    public void reviewFromTheDetailPageTakesAtMostThreeTags() throws Exception {
        newest("o9004");
        start();
        app.tap("我的").tap("我的订单");
        opened().tap("奶油瓜子 250g");
        PageDriver detail = opened();
        assertTrue(detail.texts().toString(), detail.texts().containsAll(List.of("交易已完成", "收货人：林同学 13800000001", "奶油瓜子 250g")));
        detail.tap("评价");
        PageDriver comment = opened().tap("好吃").tap("送货快");
        comment.shown(TagInputContainer.class).get(0).performClick();
        TextView editor = comment.shown(TagEditView.class).get(0);
        editor.setText("很好吃");
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        comment.tap("包装好").tap("提交评价");

        JsonObject review = order("o9004").getAsJsonObject("review");
        assertEquals(6, order("o9004").get("state").getAsInt());
        assertEquals("[1,2]", review.get("impressIds").toString());
        assertEquals("[\"很好吃\"]", review.get("impresses").toString());
        assertEquals(5, review.get("starLevel").getAsInt());
        detail.run(1500);
        assertFalse(detail.texts().toString(), detail.texts().contains("评价"));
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
            app.tap("东门小卖部");
            opened().tap("选好了");
            PageDriver create = opened();
            assertTrue(create.texts().toString(), create.texts().containsAll(List.of("手撕面包 500g", "奶油瓜子 250g", "收货人：林同学 13800000001")));
            assertFalse(create.texts().toString(), create.texts().contains("黄油曲奇 200g"));

            create.tap("收货人：林同学 13800000001").controller.pause();
            PageDriver list = opened().tap("收货人: 王同学  13800000001");
            list.assertClosed();
            create.resume();
            assertTrue(create.texts().toString(), create.texts().contains("收货人：王同学 13800000001"));
            create.tap("确认");

            JsonObject order = newestOrder();
            assertEquals("王同学", order.getAsJsonObject("address").get("name").getAsString());
            assertEquals(1, order.getAsJsonArray("shops").size());
            assertEquals("s101", order.getAsJsonArray("shops").get(0).getAsJsonObject().get("shopId").getAsString());
            assertEquals(List.of("-1000"), ShoppingCartManager.getInstance().getCart().shops.stream().map(shop -> shop.shopId).toList());
            assertEquals(order.get("id").getAsString(), opened().top.getIntent().getStringExtra("OrderId"));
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
            new PageDriver().open("ProductDetailPage", product).tap("立即购买").tap("确定");
            PageDriver create = opened();
            assertTrue(create.texts().toString(), create.texts().containsAll(List.of("全麦苏打饼干 400g", "收货人：空")));
            create.tap("确认");
            assertEquals(seeded.size(), table.size());

            create.tap("收货人：空").controller.pause();
            PageDriver edit = opened();
            CartOrderTest.type(edit.screen(), "收货人:", "王同学");
            CartOrderTest.type(edit.screen(), "手机号码:", "13900000002");
            CartOrderTest.type(edit.screen(), "邮政编码:", "310000");
            CartOrderTest.type(edit.screen(), "详情地址:", "北湖理工学院7号楼");
            CartOrderTest.pickProvince(edit.screen(), "浙江");
            edit.tap("保存");
            edit.assertClosed();
            create.resume();
            // postage to 浙江, in fen on the server
            assertTrue(create.texts().toString(), create.texts().containsAll(List.of("收货人：王同学 13900000002", "快递费 ¥5.00")));
            create.tap("确认");

            JsonObject order = newestOrder();
            JsonObject shop = order.getAsJsonArray("shops").get(0).getAsJsonObject();
            assertEquals("-1000", shop.get("shopId").getAsString());
            assertEquals("p102", shop.getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsString());
            assertEquals("王同学", order.getAsJsonObject("address").get("name").getAsString());
            assertEquals(500, shop.get("freight").getAsInt());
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
            app.tap("我的").tap("我的订单");
            PageDriver orders = opened();
            assertEquals(10, OrderManager.getInstance().getAllOrders().size());
            ListRecyclerView list = orders.shown(ListRecyclerView.class).get(0);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            orders.run(500).pull(orders.shown(PullToRefreshLayout.class).get(0), -900);
            assertEquals(Math.min(mine, 20), OrderManager.getInstance().getAllOrders().size());
            list.scrollToPosition(0);
            orders.run(500).pull(orders.shown(PullToRefreshLayout.class).get(0), 900);
            assertEquals(10, OrderManager.getInstance().getAllOrders().size());
        } finally {
            table.removeAll(added);
        }
    }
}
