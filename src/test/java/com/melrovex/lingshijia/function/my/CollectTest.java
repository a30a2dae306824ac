package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.collect.NotifyView;
import com.melrovex.lingshijia.page.PageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    private static String title(String productId) {
        return server.store.find("products", productId).get("title").getAsString();
    }

    @Test
    public void favouritesFromTheServerAndOneUnfavouritedElsewhereLeaves() throws Exception {
        JsonArray favourites = stub.server.Store.arr(server.store.find("users", "u9003"), "favourites");
        favourites.add("p101");
        favourites.add("p103");
        PageDriver.signedIn("u9003");
        new PageDriver().myTab().tap("收藏");
        PageDriver page = opened();

        assertTrue(page.texts().toString(), page.texts().containsAll(java.util.List.of(title("p101"), title("p103"))));
        assertTrue(PageDriver.firstInTree(page.screen(), NotifyView.class) == null);
        favourites.remove(0);
        PageManager.getSharedInstance().broadcast(2);
        page.run(1000);
        assertFalse(page.texts().contains(title("p101")));
        assertTrue(page.texts().contains(title("p103")));
    }

    @Test
    public void signedOutTheLoginBannerOpensTheLoginPage() throws Exception {
        new PageDriver().myTab().tap("收藏");
        PageDriver page = opened();

        assertTrue(page.texts().contains("收藏的商品会出现在这里"));
        PageDriver.firstInTree(page.screen(), NotifyView.class).performClick();
        assertEquals("LoginPage", opened().top.getClass().getSimpleName());
    }
}
