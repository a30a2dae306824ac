package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.function.login.Screens.opened;
import static com.melrovex.lingshijia.function.login.Screens.tap;
import static com.melrovex.lingshijia.function.login.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.function.login.Screens;
import com.melrovex.lingshijia.function.my.prize.list.PrizeRecyclerView;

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
public class PrizeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static Activity prizes(String userId) throws Exception {
        Screens.signedIn(userId);
        Activity home = Screens.myTab();
        tap(home, "我的奖品");
        Activity page = opened();
        Screens.run(page, 1000);
        return page;
    }

    @Test
    public void theServersPrizesShowWithTheirStatesAndAUsableOneGoesIntoTheCartOnce() throws Exception {
        Activity page = prizes("u9001");
        List<String> texts = texts(page);

        assertTrue(texts.toString(), texts.containsAll(List.of("每日坚果一盒", "加入购物车", "已使用", "已过期", "有效期至 2024-01-31")));
        tap(page, "已使用");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        tap(page, "加入购物车");
        assertEquals("成功放入购物车!", ShadowToast.getTextOfLatestToast());
        tap(page, "加入购物车");
        assertEquals("已经存在购物车!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutPrizesSeesTheEmptyImage() throws Exception {
        Activity page = prizes("u9002");

        assertFalse(Screens.first(Screens.screen(page), PrizeRecyclerView.class).isShown());
        assertEquals("您还没有中奖记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutThePrizeRowAsksForASignIn() throws Exception {
        Activity home = Screens.myTab();
        tap(home, "我的奖品");
        assertEquals("LoginPage", opened().getClass().getSimpleName());
    }
}
