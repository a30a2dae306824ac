package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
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

    private static PageDriver prizes(String userId) throws Exception {
        PageDriver.signedIn(userId);
        new PageDriver().myTab().tap("我的奖品");
        return opened().run(1000);
    }

    @Test
    public void theServersPrizesShowWithTheirStatesAndAUsableOneGoesIntoTheCartOnce() throws Exception {
        PageDriver page = prizes("u9001");
        List<String> texts = page.texts();

        assertTrue(texts.toString(), texts.containsAll(List.of("每日坚果一盒", "加入购物车", "已使用", "已过期", "有效期至 2024-01-31")));
        page.tap("已使用");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        page.tap("加入购物车");
        assertEquals("成功放入购物车!", ShadowToast.getTextOfLatestToast());
        page.tap("加入购物车");
        assertEquals("已经存在购物车!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutPrizesSeesTheEmptyImage() throws Exception {
        PageDriver page = prizes("u9002");

        assertFalse(PageDriver.firstInTree(page.screen(), PrizeRecyclerView.class).isShown());
        assertEquals("您还没有中奖记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutThePrizeRowAsksForASignIn() throws Exception {
        new PageDriver().myTab().tap("我的奖品");
        assertEquals("LoginPage", opened().top.getClass().getSimpleName());
    }
}
