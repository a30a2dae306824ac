package com.melrovex.lingshijia.function.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.home2.ProductGridItemView;
import com.melrovex.lingshijia.function.home2.ShichiTopicItemView;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.share.SharePanel;
import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.ui.titlebar.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicPagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();

    private PageDriver openTopic(String tag, String topicId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("topicId", topicId);
        return app.start(new Intent(), 1001).open(tag, extras);
    }

    private void assertOpensProductDetail(String productId) {
        app.shown(ProductGridItemView.class).get(0).performClick();
        Intent detail = PageDriver.nextStarted();
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", detail.getComponent().getClassName());
        assertEquals(productId, detail.getStringExtra("productId"));
    }

    @Test
    public void promotionTopicShowsItsProductsAndSharesItsLink() throws Exception {
        openTopic("CuxiaoTopicPage", "t201");

        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("开学季零食特惠", "黄油曲奇 200g", "全麦苏打饼干 400g")));
        assertOpensProductDetail("p101");

        app.shown(TitleBar.class).get(0).getChildAt(3).performClick();
        app.run(500);
        SharePanel panel = app.shown(SharePanel.class).get(0);
        ShareInfo share = ReflectionHelpers.getField(panel, "shareInfo");
        assertEquals("开学季零食特惠", share.title);
        assertEquals("http://m.snackshop.example/cuxiao/t201", share.targetUrl);
        assertTrue(share.imageUrl, share.imageUrl.contains("topic/t201"));
        assertTrue(app.texts().containsAll(List.of("微博", "微信", "朋友圈", "QQ")));
    }

    /** Adds products to the scene topic t401 until it holds the given number. */
    private static List<JsonObject> growSceneTopic(int size) throws Exception {
        StubServer server = StubServer.start();
        JsonArray ids = server.store.find("topics", "t401").getAsJsonArray("productIds");
        List<JsonObject> added = new ArrayList<JsonObject>();
        for (int i = ids.size(); i < size; i++) {
            JsonObject p = server.store.find("products", "p101").deepCopy();
            p.addProperty("id", "p9" + i);
            p.addProperty("title", "场景商品" + i);
            server.store.table("products").add(p);
            ids.add("p9" + i);
            added.add(p);
        }
        return added;
    }

    @Test
    public void sceneTopicPagesItsProductsUpToThePageCount() throws Exception {
        List<JsonObject> added = growSceneTopic(26);
        try {
            openTopic("UnknownTopicPage", "t401");
            assertTrue(app.texts().toString(), app.texts().containsAll(List.of("宿舍囤货季", "黄油曲奇 200g")));
            assertOpensProductDetail("p101");
            RecyclerView list = app.shown(RecyclerView.class).get(0);
            assertEquals(20 + 2, list.getAdapter().getItemCount());

            com.melrovex.support.refresh.recycler.PullToRefreshLayout layout = app.shown(com.melrovex.support.refresh.recycler.PullToRefreshLayout.class).get(0);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.run(500).pull(layout, -900);
            assertEquals(26 + 2, list.getAdapter().getItemCount());
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.run(500).pull(layout, -900);
            assertEquals(26 + 2, list.getAdapter().getItemCount());

            list.scrollToPosition(0);
            app.run(500).pull(layout, 900);
            assertEquals(20 + 2, list.getAdapter().getItemCount());
        } finally {
            JsonArray ids = StubServer.start().store.find("topics", "t401").getAsJsonArray("productIds");
            while (ids.size() > 6) ids.remove(6);
            StubServer.start().store.table("products").removeAll(added);
        }
    }

    @Test
    public void reportListPagesItsCardsAndACardOpensItsPage() throws Exception {
        List<JsonObject> topics = StubServer.start().store.table("topics");
        List<JsonObject> added = new ArrayList<JsonObject>();
        for (int i = 0; i < 9; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", "t39" + i);
            t.addProperty("kind", "report");
            t.addProperty("title", "试吃报告" + i);
            t.addProperty("linkUrl", "http://m.shop.example/report/t39" + i);
            added.add(t);
        }
        topics.addAll(added);
        try {
            app.start(new Intent(), 1001).open("TuWenTopicListPage", null);
            ListView list = app.shown(ListView.class).get(0);
            assertEquals(10 * 2 - 1, list.getAdapter().getCount());
            assertTrue(app.texts().toString(), app.texts().contains("试吃报告：海苔脆片"));

            app.shown(ShichiTopicItemView.class).get(0).performClick();
            Intent page = PageDriver.nextStarted();
            assertEquals("com.melrovex.lingshijia.function.m.MPage", page.getComponent().getClassName());
            ProductPayload info = ProductPayload.fromJsonString(page.getStringExtra("info"));
            assertEquals("http://m.shop.example/report/t302", info.name);
            assertEquals("试吃报告：海苔脆片", info.value);

            com.melrovex.support.paging.PullToRefreshLayout layout = app.shown(com.melrovex.support.paging.PullToRefreshLayout.class).get(0);
            list.setSelection(list.getAdapter().getCount() - 1);
            app.run(500).pull(layout, -900);
            assertEquals(11 * 2 - 1, list.getAdapter().getCount());
            list.setSelection(list.getAdapter().getCount() - 1);
            app.run(500).pull(layout, -900);
            assertEquals("已经到底了~", ShadowToast.getTextOfLatestToast());
            assertEquals(11 * 2 - 1, list.getAdapter().getCount());
        } finally {
            topics.removeAll(added);
        }
    }

    @Test
    public void settingsAboutUsShowsTheVersionOfThePackage() throws Exception {
        app.start(new Intent(), 0).tap("我的").tap("设置").follow(PageDriver.nextStarted()).tap("关于我们").follow(PageDriver.nextStarted());

        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("关于我们", "买零食，就用零食家", "v 1.0")));
    }
}
