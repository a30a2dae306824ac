package com.melrovex.lingshijia.function.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.find.flashsale.TopicCardView;
import com.melrovex.lingshijia.function.find.topic.list.TopicItemView;
import com.melrovex.lingshijia.page.PageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindTopicPageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void topicPageShowsItsProductsAndItsCartIconFillsTheCart() throws Exception {
        StubServer.start().store.find("products", "p104").addProperty("stock", 0);
        try {
            PageDriver app = new PageDriver();
            Activity home = app.start(new Intent(), 1001).tap("发现").top;
            app.shown(RecyclerView.class).get(0).scrollToPosition(6);
            List<TopicCardView> cards = app.run(500).shown(TopicCardView.class);
            cards.get(cards.size() - 1).getChildAt(0).performClick();
            app.follow(PageDriver.nextStarted());

            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("期末复习补给", "黄油曲奇 200g", "每日坚果 30袋", "黑巧克力 100g")));
            List<TopicItemView> cells = app.shown(TopicItemView.class);
            cells.get(0).performClick();
            Intent detail = PageDriver.nextStarted();
            assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", detail.getComponent().getClassName());
            assertEquals("p101", detail.getStringExtra("productId"));

            PageDriver.clickable(cells.get(1).getChildAt(cells.get(1).getChildCount() - 1)).performClick();
            assertEquals("抱歉亲，库存不足了，请稍后再买～", ShadowToast.getTextOfLatestToast());
            PageDriver.clickable(cells.get(0).getChildAt(cells.get(0).getChildCount() - 1)).performClick();
            assertEquals("成功放入购物车!", ShadowToast.getTextOfLatestToast());

            PageManager.getSharedInstance().finishTopAutoPage();
            app.top = home;
            List<String> cart = app.tap("购物车").texts();
            assertTrue(cart.toString(), cart.contains("黄油曲奇 200g") && !cart.contains("每日坚果 30袋"));
        } finally {
            StubServer.start().store.find("products", "p104").addProperty("stock", 80);
        }
    }
}
