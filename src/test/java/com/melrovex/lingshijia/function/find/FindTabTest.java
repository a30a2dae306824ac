package com.melrovex.lingshijia.function.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.find.flashsale.ProductGridItemView;
import com.melrovex.lingshijia.function.find.flashsale.ProductItemView;
import com.melrovex.lingshijia.function.find.flashsale.TopicCardView;
import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.lingshijia.R;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.refresh.recycler.PullToRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();

    private PageDriver findTab(int schoolId) throws Exception {
        return app.start(new Intent(), schoolId).tap("发现");
    }

    @Test
    public void findTabOpensTheFlashSaleTheTopicItsProductAndTheShop() throws Exception {
        findTab(1001).tap("整点秒杀");
        assertEquals("com.melrovex.lingshijia.function.miaosha.MiaoShaPage", PageDriver.nextStarted().getComponent().getClassName());

        app.shown(TopicCardView.class).get(0).getChildAt(0).performClick();
        Intent topic = PageDriver.nextStarted();
        assertEquals("com.melrovex.lingshijia.function.find.topic.FindTopicPage", topic.getComponent().getClassName());
        assertEquals("t101", FindTopicInfo.createFromJsonString(topic.getStringExtra("topicInfo")).topicId);

        app.shown(ProductItemView.class).get(0).performClick();
        Intent product = PageDriver.nextStarted();
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", product.getComponent().getClassName());
        assertEquals("p103", product.getStringExtra("productId"));

        List<RecyclerView> lists = app.shown(RecyclerView.class);
        lists.get(0).scrollToPosition(lists.get(0).getAdapter().getItemCount() - 1);
        app.run(500);
        app.shown(ProductGridItemView.class).get(0).performClick();
        Intent shop = PageDriver.nextStarted();
        assertEquals("com.melrovex.lingshijia.function.shop.detail.ShopDetailPage", shop.getComponent().getClassName());
        assertEquals("-1000", shop.getStringExtra("shopId"));
        assertTrue(shop.getBooleanExtra("displaySecondTab", false));
        // the self-run shop: its products in the 百宝箱 tab's 自营 section
        PageDriver selfShop = new PageDriver().follow(shop).tap("自营");
        assertTrue(selfShop.texts().toString(), selfShop.texts().containsAll(List.of("自营小店", "自营", "推荐 黄油曲奇 200g", "全麦苏打饼干 400g", "黑巧克力 100g")));
    }

    /** Today's session moved so that it is on sale (from midnight on) or not yet started (from midnight next). */
    private static void todaysSession(int hour) throws Exception {
        for (JsonObject s : StubServer.start().store.table("seckill")) {
            if (Store.num(s, "day") == 0) {
                s.addProperty("hour", hour);
                s.addProperty("minutes", 1500);
            }
        }
    }

    private static String countdown(PageDriver app) {
        return app.texts().stream().filter(t -> t.startsWith("离本场")).findFirst().orElse(app.texts().toString());
    }

    @Test
    public void countdownTellsASessionOnSaleFromOneToCome() throws Exception {
        try {
            todaysSession(0);
            assertTrue(countdown(app.start(new Intent(), 1001).tap("发现")).startsWith("离本场结束："));
            todaysSession(24);
            PullToRefreshLayout layout = app.shown(PullToRefreshLayout.class).get(0);
            app.pull(layout, 900);
            assertTrue(countdown(app).startsWith("离本场开始："));
            assertEquals("下拉刷新", ((TextView) layout.findViewById(R.id.pull_to_refresh_text)).getText().toString());
        } finally {
            todaysSession(21);
        }
    }

    @Test
    public void withNoSchoolNothingIsAskedAndNoLoadingStays() throws Exception {
        findTab(0);

        assertTrue(app.shown(LoadingDialog.class).isEmpty());
        assertFalse(app.texts().contains("整点秒杀"));
    }

    @Test
    public void serverRefusalIsShownAsItsMessage() throws Exception {
        findTab(4242);

        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        assertTrue(app.shown(LoadingDialog.class).isEmpty());
    }
}
