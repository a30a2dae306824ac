package com.melrovex.lingshijia.function;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.yaojiang.YaojiangPage;
import com.melrovex.lingshijia.function.yaojiang.dialog.MissDialog;
import com.melrovex.lingshijia.function.yaojiang.dialog.NoChanceView;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.AppPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** The promotion pages, opened as the app opens them, against the stand-in server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();

    /** The titles of the product cells shown, in their order. */
    private List<String> titles(List<String> texts) throws Exception {
        List<String> out = new ArrayList<String>();
        for (String t : texts) {
            for (JsonObject p : StubServer.start().store.table("products")) {
                if (t.equals(p.get("title").getAsString())) out.add(t);
            }
        }
        return out;
    }

    // ---- specials (TehuiPage) ----

    @Test
    public void specialsShowTheDiscountedProductsWithTheirSavingAndAddToTheCart() throws Exception {
        List<String> texts = app.open("TehuiPage", null).texts();

        assertTrue(texts.toString(), texts.containsAll(List.of("特惠马上抢", "综合", "热销", "价格", "黄油曲奇 200g", "¥12.90", "3.00元")));
        assertFalse(texts.contains("奶油瓜子 250g"));
        PageDriver.find(app.screen(), "黄油曲奇 200g").performClick();
        Intent detail = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", detail.getComponent().getClassName());
        assertEquals("p101", detail.getStringExtra("productId"));
    }

    // ---- flash sale (MiaoShaPage) ----

    /** The countdown's time left in seconds, from its "距离开始:hh:mm:ss" text. */
    private int countdown() {
        String[] hms = app.texts().stream().filter(t -> t.startsWith("距离开始:")).findFirst().get().substring(5).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void flashSaleOpensFromTheFindTabsCardWithItsSessionsAndOpensARowsDetail() throws Exception {
        JsonObject today = StubServer.start().store.table("seckill").get(1);
        int hour = today.get("hour").getAsInt();
        // today's session starts in two hours, whenever the test runs
        today.addProperty("hour", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 2);
        try {
            app.start(new Intent(), 1001).tap("发现").tap("整点秒杀");
            List<String> texts = app.follow(nextStarted()).texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("秒杀", "限时限量 疯狂秒杀", "昨日场\n秒杀结束", "21:00\n即将开抢",
                    "每日坚果 30袋", "¥ 19.90", "¥39.90", "限量10件", "即将开始")));
            int left = countdown();
            app.run(2000);
            assertEquals(2, left - countdown(), 1);

            texts = app.tap("昨日场\n秒杀结束").texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("黑巧克力 100g", "¥ 9.90", "限量0件", "秒杀结束")));
            assertFalse(texts.contains("每日坚果 30袋"));
            View row = PageDriver.firstInTree(app.screen(), com.melrovex.lingshijia.function.miaosha.MiaoShaItemView.class);
            PageDriver.touch(row, 50, 50);
            Intent detail = nextStarted();
            assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", detail.getComponent().getClassName());
            assertEquals("p106", detail.getStringExtra("productId"));
            assertEquals(1, detail.getIntExtra("TradeType", 0));
            // with a detail page open, a row still opens a new one
            Robolectric.buildActivity(com.melrovex.lingshijia.function.product.detail.ProductDetailPage.class, detail).setup();
            PageDriver.touch(row, 50, 50);
            assertEquals("p106", nextStarted().getStringExtra("productId"));

            texts = app.tap("明日场\n即将开抢").texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("牛奶巧克力 300g", "限量8件", "即将开始")));
        } finally {
            today.addProperty("hour", hour);
        }
    }

    @Test
    public void flashSaleRefreshShowsTheNewStockAndTheCountdownKeepsOneTickASecond() throws Exception {
        JsonObject today = StubServer.start().store.table("seckill").get(1);
        int hour = today.get("hour").getAsInt();
        today.addProperty("hour", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 2);
        try {
            assertTrue(app.open("MiaoShaPage", null).texts().contains("限量10件"));
            today.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("stock", 7);
            for (int i = 0; i < 2; i++) {
                PageDriver.drag(PageDriver.firstInTree(app.screen(), com.melrovex.support.paging.PullToRefreshLayout.class), 600);
                app.run(1000);
            }
            int before = countdown();
            app.run(3000);
            assertEquals(3, before - countdown(), 1);
            assertTrue(app.texts().contains("限量7件"));
        } finally {
            today.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("stock", 10);
            today.addProperty("hour", hour);
        }
    }

    /** The clickable views inside a cell (its buttons), in their order. */
    private static List<View> buttons(View cell, List<View> out) {
        for (int i = 0; cell instanceof ViewGroup && i < ((ViewGroup) cell).getChildCount(); i++) {
            View child = ((ViewGroup) cell).getChildAt(i);
            if (child.hasOnClickListeners()) out.add(child);
            buttons(child, out);
        }
        return out;
    }

    private static View button(View cell) {
        return buttons(cell, new ArrayList<View>()).get(0);
    }

    @Test
    public void specialsSortByTabAndTheCartButtonAddsOneOrTellsItIsOutOfStock() throws Exception {
        app.open("TehuiPage", null);

        assertEquals(List.of("鲜榨橙汁 300ml", "全麦苏打饼干 400g", "水果软糖 300g"), titles(app.tap("价格").texts()).subList(0, 3));
        assertEquals("每日坚果 30袋", titles(app.tap("价格").texts()).get(0));
        assertEquals(List.of("牛奶巧克力 300g", "每日坚果 30袋"), titles(app.tap("热销").texts()).subList(0, 2));

        app.tap("价格");
        int before = ShoppingCartManager.getInstance().getProductCount();
        button(PageDriver.find(app.screen(), "鲜榨橙汁 300ml")).performClick();
        assertEquals("成功放入购物车!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShoppingCartManager.getInstance().getProductCount());
        button(PageDriver.find(app.screen(), "水果软糖 300g")).performClick();
        assertEquals("抱歉亲，库存不足了，请稍后再买～", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShoppingCartManager.getInstance().getProductCount());
    }

    @Test
    public void notificationExtrasSetTheFirstSort() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("fromNotification", "1");
        extras.putInt("sortType", 3);
        extras.putInt("sortOrder", 0);
        List<String> texts = app.open("TehuiPage", extras).texts();

        assertEquals("每日坚果 30袋", titles(texts).get(0));
    }

    /** More discounted products than one page holds: those of the seed data and 15 more. */
    @Test
    public void pullingUpLoadsTheNextTwentyUntilTheLastPageAndBackTopReturnsToTheTop() throws Exception {
        List<JsonObject> products = StubServer.start().store.table("products");
        List<JsonObject> added = new ArrayList<JsonObject>();
        for (int i = 0; i < 15; i++) {
            JsonObject p = products.get(0).deepCopy();
            p.addProperty("id", "x" + i);
            p.addProperty("title", "加量曲奇 " + i);
            added.add(p);
        }
        products.addAll(added);
        try {
            long all = products.stream().filter(p -> p.get("price").getAsInt() < p.get("originalPrice").getAsInt()).count();
            app.open("TehuiPage", null);
            android.support.v7.widget.RecyclerView grid = PageDriver.firstInTree(app.screen(), android.support.v7.widget.RecyclerView.class);
            int firstPage = grid.getAdapter().getItemCount();
            assertEquals(20 + 1, firstPage);
            grid.smoothScrollToPosition(firstPage - 1);
            app.run(1500);
            View backTop = ((ViewGroup) PageDriver.firstInTree(app.screen(), com.melrovex.lingshijia.function.tehui.TehuiView.class)).getChildAt(3);
            assertEquals(View.VISIBLE, backTop.getVisibility());
            backTop.performClick();
            app.run(500);
            assertEquals(View.GONE, backTop.getVisibility());
            assertTrue(app.texts().contains("黄油曲奇 200g"));
            grid.scrollToPosition(firstPage - 1);
            app.run(500).pull((View) grid.getParent(), -600);
            assertEquals(all + 1, grid.getAdapter().getItemCount());

            grid.scrollToPosition((int) all);
            app.run(500).pull((View) grid.getParent(), -600);
            assertEquals("已经拉到底了～", ShadowToast.getTextOfLatestToast());
            assertEquals(all + 1, grid.getAdapter().getItemCount());
        } finally {
            products.removeAll(added);
        }
    }

    @Test
    public void stockUpShowsItsProductsWithTheMarketPrice() throws Exception {
        List<String> texts = app.open("TunhuoPage", null).texts();

        assertTrue(texts.toString(), texts.containsAll(List.of("黄油曲奇 200g", "¥12.90", "¥15.90", "全麦苏打饼干 400g", "每日坚果 30袋")));
        assertEquals(3, titles(texts).size());
        PageDriver.find(app.screen(), "全麦苏打饼干 400g").performClick();
        assertEquals("p102", nextStarted().getStringExtra("productId"));
        int before = ShoppingCartManager.getInstance().getProductCount();
        button(PageDriver.find(app.screen(), "全麦苏打饼干 400g")).performClick();
        assertEquals(before + 1, ShoppingCartManager.getInstance().getProductCount());
    }

    @Test
    public void hotSellersShowHowManyBoughtEach() throws Exception {
        List<String> texts = app.open("RemaiPage", null).tap("热销").texts();

        assertEquals(List.of("牛奶巧克力 300g", "每日坚果 30袋", "榛子夹心威化 250g"), titles(texts).subList(0, 3));
        assertTrue(texts.toString(), texts.containsAll(List.of("1510人购买", "¥32.90")));
        PageDriver.find(app.screen(), "牛奶巧克力 300g").performClick();
        assertEquals("p504", nextStarted().getStringExtra("productId"));
    }

    @Test
    public void importedBulkListsCountryAndDescriptionAndOpensTheFullBuyProduct() throws Exception {
        List<String> texts = app.open("JinkouPage", null).texts();

        assertTrue(texts.toString(), texts.containsAll(List.of("进口散装", "黄油薄饼 454g", "丹麦", "铁盒装黄油饼干", "¥29.90")));
        List<View> buttons = buttons(PageDriver.find(app.screen(), "黄油薄饼 454g"), new ArrayList<View>());
        int before = ShoppingCartManager.getInstance().getProductCount();
        buttons.get(1).performClick();
        assertEquals("成功放入购物车!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShoppingCartManager.getInstance().getProductCount());
        // 整买: the product that sells it by the case
        buttons.get(0).performClick();
        PageDriver whole = PageDriver.opened();
        assertEquals("p511", whole.top.getIntent().getStringExtra("productId"));
        assertTrue(whole.texts().toString(), whole.texts().contains("黄油薄饼 454g×6 整箱"));
    }

    // ---- shake lottery (YaojiangPage) ----

    private YaojiangPage lottery;
    private Sensor accelerometer;

    /** Signs u9001 in, stored the way the app stores its login user, and opens the lottery by its tag. */
    private List<String> openLottery() throws Exception {
        PageDriver.signedIn("u9001");
        PageManager.getSharedInstance().openPage("YaojiangPage", true, null);
        org.robolectric.android.controller.ActivityController<YaojiangPage> page = Robolectric.buildActivity(YaojiangPage.class, nextStarted()).create();
        lottery = page.get();
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) lottery.getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(accelerometer);
        page.start().postCreate(null).resume().visible();
        app.top = lottery;
        app.controller = page;
        return app.run(1500).texts();
    }

    /** Only the given prize can be drawn. */
    private static void onlyPrize(String id) throws Exception {
        for (JsonObject prize : StubServer.start().store.table("prizes")) prize.addProperty("chance", id.equals(prize.get("id").getAsString()) ? 1 : 0);
    }

    /** The phone shaken with the given acceleration along x; a reply (a change on screen) is awaited without moving the clock. */
    private void shake(float x) throws Exception {
        List<String> before = app.texts();
        sense(x);
        await(before);
    }

    /** Runs the main thread's messages, the clock standing still, until the screen's texts change. */
    private void await(List<String> before) throws Exception {
        for (int i = 0; i < 200 && app.texts().equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private void sense(float x) {
        shadowOf((SensorManager) lottery.getSystemService(android.content.Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.8f}).build());
    }

    @Test
    public void lotteryShowsTheActivityAndItsRulesAndAShakeDrawsAPrizeThatCanBeGivenUp() throws Exception {
        JsonObject user = StubServer.start().store.find("users", "u9001");
        user.remove("lottery");
        onlyPrize("z1");
        List<String> texts = openLottery();

        assertTrue(texts.toString(), texts.containsAll(List.of("摇一摇 天天有礼", "活动规则", "今天剩余次数：3")));
        app.tap("活动规则");
        assertTrue(PageDriver.firstInTree(app.screen(), com.melrovex.lingshijia.function.yaojiang.dialog.RulesDialog.class).isShown());
        PageDriver.firstInTree(app.screen(), com.melrovex.lingshijia.function.yaojiang.dialog.RulesDialog.class).hide2();

        shake(20);
        assertEquals(500, shadowOf((Vibrator) lottery.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("今天剩余次数：2", "恭喜你，摇到每日坚果一盒", "放弃", "领取")));
        List<JsonObject> wins = StubServer.start().store.table("wins");
        JsonObject win = wins.get(wins.size() - 1);
        assertEquals("z1", win.get("prizeId").getAsString());
        app.tap("放弃");
        assertFalse(wins.contains(win));
        assertFalse(app.texts().contains("放弃"));
    }

    @Test
    public void lotteryCouponAndTopicPrizes() throws Exception {
        StubServer.start().store.find("users", "u9001").remove("lottery");
        onlyPrize("z2");
        openLottery();

        shake(-20);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("获得5元优惠券", "领取")));
        PageDriver.find(app.screen(), "领取").performClick();
        assertEquals("优惠券领取成功！", ShadowToast.getTextOfLatestToast());

        onlyPrize("z4");
        Thread.sleep(1000);
        shake(20);
        PageDriver.find(app.screen(), "去看看").performClick();
        Intent topic = nextStarted();
        assertEquals("com.melrovex.lingshijia.function.m.MPage", topic.getComponent().getClassName());
        assertTrue(topic.getStringExtra("info"), topic.getStringExtra("info").contains("http://m.shop.example/topic/t102"));
    }

    @Test
    public void aWeakShakeOrOneWithinASecondDrawsNothing() throws Exception {
        StubServer.start().store.find("users", "u9001").remove("lottery");
        onlyPrize("z3");
        openLottery();

        Vibrator vibrator = (Vibrator) lottery.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        sense(16);
        assertFalse(shadowOf(vibrator).isVibrating());
        List<String> before = app.texts();
        sense(18);
        assertTrue(shadowOf(vibrator).isVibrating());
        vibrator.cancel();
        // a second shake in the same second neither vibrates nor draws
        sense(18);
        assertFalse(shadowOf(vibrator).isVibrating());
        await(before);
        assertTrue(app.texts().contains("今天剩余次数：2"));
        MissDialog miss = PageDriver.firstInTree(app.screen(), MissDialog.class);
        assertTrue(miss.isShown());
        miss.getChildAt(0).performClick();
        app.run(1000);
        Thread.sleep(1000);
        shake(18);
        assertTrue(app.texts().contains("今天剩余次数：1"));
    }

    @Test
    public void withNoDrawsLeftTheSharePromptLeadsToMomentsAndASharedAnswerAddsADraw() throws Exception {
        JsonObject user = StubServer.start().store.find("users", "u9001");
        JsonObject draws = new JsonObject();
        draws.addProperty("day", stub.server.Store.dayStart(0));
        draws.addProperty("used", 3);
        draws.addProperty("extra", 0);
        user.add("lottery", draws);
        List<String> texts = openLottery();
        assertTrue(texts.toString(), texts.contains("今天剩余次数：0"));

        shake(20);
        assertTrue(app.texts().toString(), app.texts().contains("机会用完了，分享到朋友圈，赢取多一次摇奖机会~"));
        assertFalse(app.tap("分享").texts().contains("机会用完了，分享到朋友圈，赢取多一次摇奖机会~"));
        app.tap("分享至微信朋友圈");
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());

        // what WXEntryActivity sends when WeChat answers that the share went out
        java.util.HashMap<String, Object> shared = new java.util.HashMap<String, Object>();
        shared.put("shareSuccess", true);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", shared);
        app.run(1000);
        assertTrue(app.texts().toString(), app.texts().contains("今天剩余次数：1"));
        assertTrue(AppPreferences.getSharedInstance().isSharedWithinDay());
        assertEquals(1, StubServer.start().store.find("users", "u9001").getAsJsonObject("lottery").get("extra").getAsInt());

        draws.addProperty("used", 4);
        app.run(1000);
        openLottery();
        shake(20);
        assertTrue(PageDriver.firstInTree(app.screen(), NoChanceView.class).isShown());
    }
}
