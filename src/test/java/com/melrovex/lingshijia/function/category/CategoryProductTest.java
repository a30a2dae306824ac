package com.melrovex.lingshijia.function.category;

import static com.melrovex.lingshijia.PageDriver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.info.impl.RecommendShopInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl;
import com.melrovex.lingshijia.function.info.impl.UnknownInfoImpl;
import com.melrovex.lingshijia.function.product.detail.view.LabelItemView;
import com.melrovex.lingshijia.function.product.detail.view.QuantityPickerView;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.share.SharePanel;
import com.melrovex.support.paging.ResourceSelectableView;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.home2.CategoryItemView;
import com.melrovex.lingshijia.function.home2.SortBarView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.data.DataManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.server.Store;
import stub.server.StubServer;

/** The category screens, search and the product detail page, opened by their tags as their callers open them, against the stand-in server. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryProductTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();

    /** The app's data thread finishes its queued work (its start among it) before the app is cleared for the next test. */
    @After
    public void drainDataThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(DataManager.getSharedInstance().getLooper()).post(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    /** A finger on the sort bar's column: 0 综合, 1 热销, 2 价格. */
    List<String> sortBy(int column) throws Exception {
        PageDriver.touch(PageDriver.allInTree(app.screen(), SortBarView.class).get(0), AppConstants.SCREEN_WIDTH / 3 * column + 5, 10);
        return app.run(1500).texts();
    }

    /** A finger pulling the list by the given pixels (down positive; up negative, at the list's end) and letting go. */
    List<String> pullTheList(int pixels) throws Exception {
        for (RecyclerView list : PageDriver.allInTree(app.screen(), RecyclerView.class)) {
            if (pixels < 0) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        app.run(1500);
        ViewGroup layout = PageDriver.allInTree(app.screen(), ViewGroup.class).stream().filter(v -> v.getClass().getSimpleName().equals("PullToRefreshLayout")).findFirst().get();
        return app.pull(layout, pixels).texts();
    }

    /** The product titles on the screen, in the order shown. */
    static List<String> titles(List<String> texts) {
        List<String> out = new ArrayList<String>();
        for (String text : texts) if (text.matches(".* \\d+(g|ml|袋)")) out.add(text);
        return out;
    }

    @Test
    public void pullingTheFirstCategoryPageDownShowsTheProductsAsTheServerNowHasThem() throws Exception {
        assertTrue(app.open("FirstCategoryPage", null).texts().contains("黄油曲奇 200g"));
        JsonObject product = store().find("products", "p101");
        product.addProperty("sales", 0);
        product.addProperty("recommend", false);
        try {
            List<String> texts = pullTheList(600);
            assertEquals(texts.toString(), List.of("全麦苏打饼干 400g", "手撕面包 500g", "海苔脆片 60g", "黄油曲奇 200g"), titles(texts));
        } finally {
            product.addProperty("sales", 860);
            product.addProperty("recommend", true);
        }
    }

    @Test
    public void firstCategoryPageLeadsToSearchCategoriesListsAndDetails() throws Exception {
        List<String> texts = app.open("FirstCategoryPage", null).texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("零食分类", "饼干糕点", "进口零食", "精挑细选-饼干糕点", "更多 >", "黄油曲奇 200g")));

        PageDriver.touch(PageDriver.allInTree(app.screen(), EditText.class).get(0), 10, 10);
        assertTrue(nextStarted().getComponent().getClassName().endsWith("TextSearchPage"));

        PageDriver.find(app.screen(), "坚果炒货").performClick();
        Intent second = nextStarted();
        assertTrue(second.getComponent().getClassName().endsWith("SecondCategoryPage"));
        assertEquals("c2", second.getStringExtra("CategoryId"));
        assertEquals("坚果炒货", second.getStringExtra("SecondCategoryTitle"));

        PageDriver.touch(PageDriver.text(app.screen(), "更多 >"), 5, 10);
        Intent list = nextStarted();
        assertTrue(list.getComponent().getClassName().endsWith("ProductsPage"));
        assertEquals("c1", list.getStringExtra("CategoryId"));
        assertTrue(list.getBooleanExtra("isRecom", false));
        // the recommended products of the category alone
        List<String> recommended = new PageDriver().follow(list).texts();
        assertEquals(recommended.toString(), List.of("黄油曲奇 200g"), titles(recommended));

        PageDriver.find(app.screen(), "黄油曲奇 200g").performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith("ProductDetailPage"));
        assertEquals("p101", detail.getStringExtra("productId"));

        pullTheList(900);
        app.run(1500);
        assertEquals(5, PageDriver.allInTree(app.screen(), CategoryItemView.class).size());
    }

    @Test
    public void secondCategoryPageShowsSubcategoriesAndSortsItsProducts() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("SecondCategoryTitle", "饼干糕点");
        extras.putString("CategoryId", "c1");
        List<String> texts = app.open("SecondCategoryPage", extras).texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("饼干糕点", "这些东西很好吃", "饼干", "蛋糕点心", "综合", "热销", "价格")));
        assertEquals(List.of("黄油曲奇 200g", "全麦苏打饼干 400g", "手撕面包 500g", "海苔脆片 60g"), titles(texts));

        assertEquals(List.of("全麦苏打饼干 400g", "海苔脆片 60g", "黄油曲奇 200g", "手撕面包 500g"), titles(sortBy(2)));
        assertEquals(List.of("手撕面包 500g", "黄油曲奇 200g", "海苔脆片 60g", "全麦苏打饼干 400g"), titles(sortBy(2)));

        PageDriver.find(app.screen(), "蛋糕点心").performClick();
        Intent list = nextStarted();
        assertEquals("蛋糕点心", list.getStringExtra("CategoryTitle"));
        assertEquals("c12", list.getStringExtra("CategoryId"));
        assertFalse(list.getBooleanExtra("isRecom", true));
    }

    Bundle importList() {
        Bundle extras = new Bundle();
        extras.putString("CategoryTitle", "进口零食");
        extras.putString("CategoryId", "c5");
        extras.putBoolean("isRecom", false);
        extras.putBoolean("isImport", true);
        return extras;
    }

    @Test
    public void productsPageLoadsPageAfterPageToItsEnd() throws Exception {
        List<String> texts = app.open("ProductsPage", importList()).texts();
        assertTrue(texts.toString(), texts.contains("进口零食"));
        assertEquals(4, titles(texts).size());

        RecyclerView list = PageDriver.allInTree(app.screen(), RecyclerView.class).get(0);
        int shown = list.getAdapter().getItemCount();
        pullTheList(-900);
        assertEquals(shown + 2, list.getAdapter().getItemCount());
        pullTheList(-900);
        assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());

        PageDriver.find(app.screen(), "黄油薄饼 454g").performClick();
        assertEquals("p501", nextStarted().getStringExtra("productId"));
    }

    @Test
    public void priceOrderIsDroppedWhenAnotherSortIsChosen() throws Exception {
        app.open("ProductsPage", importList());
        assertEquals("芒果干 100g", titles(sortBy(2)).get(0));
        // best sellers first again, not the price sort's ascending order
        assertEquals(List.of("牛奶巧克力 300g", "榛子夹心威化 250g", "芒果干 100g", "黄油薄饼 454g"), titles(sortBy(1)));
        assertEquals("黄油薄饼 454g", titles(sortBy(0)).get(0));
    }

    @Test
    public void textSearchFindsByHotWordOrTypedKeyword() throws Exception {
        List<String> texts = app.open("TextSearchPage", null).texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("热门搜索", "坚果", "巧克力", "零食分类", "进口零食")));

        texts = app.tap("巧克力").texts();
        assertEquals(List.of("黑巧克力 100g", "牛奶巧克力 300g"), titles(texts));
        assertFalse(texts.contains("热门搜索"));

        EditText box = PageDriver.allInTree(app.screen(), EditText.class).get(0);
        box.setText("");
        app.tap("搜索");
        assertEquals("请输入关键词~~", ShadowToast.getTextOfLatestToast());

        box.setText("榴莲");
        assertTrue(app.tap("搜索").texts().contains("没有找到相关的宝贝"));

        box.setText("饼干");
        assertEquals(List.of("全麦苏打饼干 400g", "焦糖饼干 250g"), titles(app.tap("搜索").texts()));
        PageDriver.find(app.screen(), "焦糖饼干 250g").performClick();
        assertEquals("p505", nextStarted().getStringExtra("productId"));
        assertNull(nextStarted());
    }

    List<String> detail(String productId, int tradeType) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productId", productId);
        extras.putInt("TradeType", tradeType);
        return app.open("ProductDetailPage", extras).texts();
    }

    static Store store() throws Exception {
        return StubServer.start().store;
    }

    @Test
    public void detailPageShowsTheProductItsTabsReportsAndShare() throws Exception {
        List<String> texts = detail("p104", 3);
        assertTrue(texts.toString(), texts.containsAll(List.of("商品详情", "基本信息", "更多详情", "规格参数", "每日坚果 30袋", "月销量：1200", "立即购买", "加入购物车", "猜你喜欢")));

        List<LabelItemView> reports = PageDriver.allInTree(app.screen(), LabelItemView.class);
        assertEquals(2, reports.size());
        reports.get(0).performClick();
        String info = nextStarted().getStringExtra("info");
        assertTrue(info, info.contains("http://m.shop.example/report/") && info.contains("报告"));

        assertTrue(app.tap("规格参数").texts().contains("品类：坚果"));
        app.tap("更多详情");
        app.tap("基本信息");

        ((View) ReflectionHelpers.getField(PageDriver.allInTree(app.screen(), TitleBar.class).get(0), "rightImageView")).performClick();
        app.run(1500);
        assertEquals(1, PageDriver.allInTree(app.screen(), SharePanel.class).size());
    }

    @Test
    public void favouriteIsTurnedOffAndOnForTheSignedInUser() throws Exception {
        PageDriver.signedIn("u9001");
        detail("p104", 3);
        ResourceSelectableView collect = PageDriver.allInTree(app.screen(), ResourceSelectableView.class).get(0);
        assertTrue(collect.isSelected());

        collect.performClick();
        app.run(1500);
        assertFalse(collect.isSelected());
        assertFalse(Store.strings(store().find("users", "u9001"), "favourites").contains("p104"));

        collect.performClick();
        app.run(1500);
        assertTrue(collect.isSelected());
        assertTrue(Store.strings(store().find("users", "u9001"), "favourites").contains("p104"));
    }

    @Test
    public void quantityPickerKeepsStockAndLimitThenFillsTheCartOrTheOrder() throws Exception {
        JsonObject product = store().find("products", "p102");
        product.addProperty("limitNum", 2);
        try {
            detail("p102", 3);
            app.tap("加入购物车");
            QuantityPickerView picker = PageDriver.allInTree(app.screen(), QuantityPickerView.class).get(0);
            assertEquals(View.VISIBLE, picker.getVisibility());
            View plus = picker.findViewById(1000);
            plus.performClick();
            assertEquals("2", ((TextView) picker.findViewById(1001)).getText().toString());
            plus.performClick();
            assertEquals("抱歉亲，该商品每人限制购买2份", ShadowToast.getTextOfLatestToast());
            app.tap("确定");
            assertEquals(View.GONE, picker.getVisibility());
            assertEquals(2, ShoppingCartManager.getInstance().getShopInfo("-1000").products.get(0).shopCartCount);

            product.addProperty("limitNum", 999);
            product.addProperty("stock", 1);
            detail("p102", 3);
            picker = PageDriver.allInTree(app.screen(), QuantityPickerView.class).get(0);
            app.tap("立即购买");
            picker.findViewById(1000).performClick();
            assertEquals("抱歉亲，购买数量不能超过库存", ShadowToast.getTextOfLatestToast());
            app.tap("确定");
            Intent order = nextStarted();
            assertTrue(order.getComponent().getClassName().endsWith("orderNew.create.CreateOrderPage"));
            assertEquals(3, order.getIntExtra("type", 0));
            assertTrue(order.getStringExtra("params").contains("p102"));
        } finally {
            product.remove("limitNum");
            product.addProperty("stock", 200);
        }
    }

    @Test
    public void theCartTakesTheDetailPagesPriceToTheFen() throws Exception {
        detail("p502", 3);
        app.tap("加入购物车");
        app.tap("确定");
        assertEquals(1890, ShoppingCartManager.getInstance().getShopInfo("-1000").products.get(0).price);
    }

    @Test
    public void productOfAnotherShopIsBoughtOnItsSite() throws Exception {
        List<String> texts = detail("p103", 3);
        assertFalse(texts.contains("加入购物车"));
        app.tap("去东门小卖部购买");
        String info = nextStarted().getStringExtra("info");
        assertTrue(info, info.contains("http://m.shop.example/product/p103"));
    }

    @Test
    public void seckillBarFollowsTheSaleStatus() throws Exception {
        PageDriver.signedIn("u9001");
        JsonObject today = store().table("seckill").stream().filter(s -> s.get("day").getAsInt() == 0).findFirst().get();
        JsonObject sold = Store.objects(today, "items").get(1);
        int hour = today.get("hour").getAsInt();
        today.addProperty("hour", 0);
        today.addProperty("minutes", 24 * 60);
        sold.addProperty("stock", 0);
        try {
            // a regular detail page below the seckill one is left alone by its bar
            detail("p102", 3);
            List<String> texts = detail("p104", 1);
            assertTrue(texts.toString(), texts.containsAll(List.of("本场秒杀进行中！", "马上秒")));
            app.tap("马上秒");
            Intent order = nextStarted();
            assertTrue(order.getComponent().getClassName().endsWith("order.create.CreateOrderPage"));
            JsonObject bought = JsonParser.parseString(order.getStringExtra("productInfo")).getAsJsonObject();
            assertEquals("p104", bought.get("id").getAsString());
            assertEquals(10, bought.get("stock").getAsInt());
            assertEquals(1, bought.get("tradeType").getAsInt());
            assertNull(nextStarted());

            assertTrue(detail("p106", 1).contains("抢光啦"));
            List<String> later = detail("p504", 1);
            assertTrue(later.toString(), later.contains("刷新页面") && later.stream().anyMatch(t -> t.startsWith("离秒杀开始还有:")));

            List<String> gone = detail("p501", 1);
            assertTrue(gone.toString(), gone.contains("返回秒杀页"));
            app.tap("返回秒杀页");
            assertTrue(app.top.isFinishing());
        } finally {
            today.addProperty("hour", hour);
            today.addProperty("minutes", 60);
            sold.addProperty("stock", 5);
        }
    }

    @Test
    public void infoJumpsOpenThePagesWithTheExtrasTheyRead() throws Exception {
        ProductInfoImpl product = new ProductInfoImpl();
        product.id = "p101";
        product.jumpToProductDetailPage();
        assertEquals("p101", nextStarted().getStringExtra("productId"));
        ShopInfoImpl shop = new ShopInfoImpl();
        shop.id = "s101";
        shop.jumpToProxyDetailPage();
        Intent shopPage = nextStarted();
        assertTrue(shopPage.getComponent().getClassName().endsWith("ShopDetailPage"));
        assertEquals("s101", shopPage.getStringExtra("shopId"));
        UnknownInfoImpl topic = new UnknownInfoImpl();
        topic.id = "t301";
        topic.jumpToDetailPage();
        assertEquals("t301", nextStarted().getStringExtra("topicId"));
        RecommendShopInfoImpl recommended = new RecommendShopInfoImpl();
        recommended.linkUrl = "http://m.shop.example/shop/s101";
        recommended.jumpToShopDetailPage();
        assertTrue(nextStarted().getStringExtra("info").contains("http://m.shop.example/shop/s101"));
        new ProductDetailInfo().jumpToCreateOrderPage();
        assertTrue(nextStarted().getComponent().getClassName().endsWith("LoginPage"));
    }

    @Test
    public void fullReductionIsWorkedOutAgainWhenTheCartTotalDrops() {
        ShopInfo shop = new ShopInfo();
        ManJianRuleInfo rule = new ManJianRuleInfo();
        rule.id = "m1";
        rule.manPrice = 3000;
        rule.jianPrice = 500;
        shop.manjianRules.add(rule);
        ProductInfo product = new ProductInfo();
        product.price = 2000;
        product.shopCartCount = 2;
        product.isShopCartSelected = true;
        shop.products.add(product);
        OrderInfo order = new OrderInfo();
        order.shops.add(shop);

        order.updateTotalPrice();
        assertEquals(3500, order.totalPrice);
        assertEquals(4000, shop.getShopCartSelectedTotalPrice());
        assertEquals(500, shop.getShopCartSelectedManjianPrice());

        product.shopCartCount = 1;
        order.updateTotalPrice();
        assertEquals(2000, order.totalPrice);
        assertNull(shop.manjianId);
        shop.getShopCartSelectedTotalPrice();
        assertEquals(0, shop.getShopCartSelectedManjianPrice());
    }
}
