package com.melrovex.lingshijia.function.my;

import static com.melrovex.lingshijia.PageDriver.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.my.set.item.SwitchItemView;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.notification.PushRegistrar;
import com.melrovex.support.paging.ResourceSelectableView;
import com.melrovex.support.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MySetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private PageDriver home;

    private PageDriver settings() throws Exception {
        home = new PageDriver().myTab().tap("设置");
        return opened();
    }

    @Test
    public void signingOutClearsTheUserAndTheAddresses() throws Exception {
        PageDriver.signedIn("u9001");
        PageDriver settings = settings();
        assertTrue(settings.texts().contains("个人资料"));
        settings.tap("退出登录");

        assertFalse(UserManager.isLoggedIn());
        assertTrue(AddressManager.getInstance().getAddressList() == null || AddressManager.getInstance().getAddressList().isEmpty());
        assertTrue(settings.top.isFinishing());
        assertTrue(home.texts().containsAll(java.util.List.of("登录", "注册")));
    }

    @Test
    public void signedOutTheSettingsHaveNoProfileOrSignOut() throws Exception {
        PageDriver settings = settings();

        assertFalse(settings.texts().contains("个人资料"));
        assertFalse(settings.texts().contains("退出登录"));
        settings.tap("关于我们");
        assertEquals("AboutUsPage", opened().top.getClass().getSimpleName());
    }

    @Test
    public void clearingTheCacheRemovesTheDownloadedImages() throws Exception {
        PageDriver settings = settings();
        File image = ImageLoader.getInstance().getDiscCache().get("http://img.images.example/size/topic/t201.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ImageLoader.getInstance().getDiscCache().put("http://img.images.example/size/topic/t201.jpg", image);

        settings.tap("清除缓存");
        assertEquals("缓存清除完成~~", ShadowToast.getTextOfLatestToast());
        assertFalse(image.exists());
    }

    @Test
    public void thePushSwitchTurnsPushOnAndOff() throws Exception {
        PageDriver settings = settings();
        boolean before = PushRegistrar.isPushInitialized();
        View toggle = PageDriver.firstInTree(PageDriver.firstInTree(settings.screen(), SwitchItemView.class), ResourceSelectableView.class);
        toggle.performClick();
        assertEquals(!before, PushRegistrar.isPushInitialized());
        toggle.performClick();
        assertEquals(before, PushRegistrar.isPushInitialized());
    }

    @Test
    public void theAgreementOpensInTheBrowserWhichGoesBackThroughItsHistory() throws Exception {
        PageDriver settings = settings();
        settings.tap("用户服务协议");
        PageDriver browser = opened();

        assertTrue(browser.texts().contains("零食家"));
        WebView web = PageDriver.firstInTree(browser.screen(), WebView.class);
        assertEquals("http://m.snackshop.example/protocol.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://m.snackshop.example/protocol.html");
        shadowOf(web).pushEntryToHistory("http://m.snackshop.example/protocol.html#terms");
        browser.top.onBackPressed();
        assertFalse(browser.top.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        browser.top.onBackPressed();
        assertTrue(browser.top.isFinishing());
    }
}
