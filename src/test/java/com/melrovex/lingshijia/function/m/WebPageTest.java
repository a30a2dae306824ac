package com.melrovex.lingshijia.function.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.support.ui.titlebar.TitleBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private final PageDriver app = new PageDriver();
    private MView view;

    /** FirstPage, then MPage opened by tag as its openers do, with a ProductPayload for the url and the title. */
    private ShadowWebView openWebPage(String url, String title) throws Exception {
        app.start(new Intent(), 1001);
        ProductPayload info = new ProductPayload();
        info.name = url;
        info.value = title;
        Bundle extras = new Bundle();
        extras.putString("info", info.toJsonString());
        app.open("MPage", extras);
        view = app.shown(MView.class).get(0);
        return shadowOf((WebView) view.webView);
    }

    private TitleBar titleBar() {
        return app.shown(TitleBar.class).get(0);
    }

    @Test
    public void webPageLoadsItsUrlSharesTheShopsPagesAndGoesBackThroughItsHistory() throws Exception {
        ShadowWebView web = openWebPage("http://m.shop.example/guide", "新人指南");
        assertEquals("http://m.shop.example/guide", web.getLastLoadedUrl());
        assertTrue(app.texts().contains("新人指南"));

        web.getWebViewClient().onPageFinished(view.webView, "http://m.shop.example/guide");
        titleBar().getChildAt(3).performClick();
        app.run(500);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("微博", "微信", "朋友圈", "QQ")));

        web.pushEntryToHistory("http://m.shop.example/guide");
        web.pushEntryToHistory("http://m.shop.example/guide/2");
        app.top.onBackPressed();
        assertFalse(app.top.isFinishing());
        app.top.onBackPressed();
        assertTrue(app.top.isFinishing());
    }

    @Test
    public void aSellersPageHasNoShareIcon() throws Exception {
        ShadowWebView web = openWebPage("http://m.shop.example/seller/s101", "东门小卖部");
        web.getWebViewClient().onPageFinished(view.webView, "http://m.shop.example/seller/s101");

        assertFalse(titleBar().getChildAt(3).isShown());
    }

    @Test
    public void appLinksGoToTheHomePageAndPhoneLinksToTheDialler() throws Exception {
        ShadowWebView web = openWebPage("http://m.shop.example/guide", "新人指南");

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view.webView, "lingshijia://m.snackshop.example/item/p104.html"));
        Intent detail = PageDriver.nextStarted();
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", detail.getComponent().getClassName());
        assertEquals("p104", detail.getStringExtra("productId"));

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view.webView, "tel:4008001234"));
        Intent call = PageDriver.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view.webView, "http://m.shop.example/guide/2"));
    }

    @Test
    public void scriptAsksForTheUserSignedOutThenGetsItOnceSignedIn() throws Exception {
        ShadowWebView web = openWebPage("http://m.shop.example/yaojiang", "摇一摇");
        web.getWebViewClient().onPageStarted(view.webView, "http://m.shop.example/yaojiang", null);
        MView.TTSWebViewExtention bridge = (MView.TTSWebViewExtention) web.getJavascriptInterface("ttsExtentionObj");

        assertEquals("", bridge.isLogin());
        bridge.getUserInfo();
        ActivityController<? extends Activity> webPage = app.controller.pause();
        Activity login = app.follow(PageDriver.nextStarted()).top;
        assertEquals("com.melrovex.lingshijia.function.login.page.LoginPage", login.getClass().getName());
        app.type("手机号", "13800000001").type("密码", "secret123").tap("登    录");
        assertTrue(login.isFinishing());

        webPage.resume();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:try{setUserInfo(\""));
        assertTrue(web.getLastLoadedUrl().contains("u9001"));
        assertTrue(bridge.isLogin().contains("u9001"));

        // an outside page that the user goes on to gets no user from the bridge; the shop's page again does
        view.webView.loadUrl("http://pages.example/m.shop.example");
        web.getWebViewClient().onPageStarted(view.webView, "http://pages.example/m.shop.example", null);
        assertEquals("", bridge.isLogin());
        bridge.getUserInfo();
        app.run(200);
        assertEquals("http://pages.example/m.shop.example", web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(view.webView, "http://m.shop.example/yaojiang", null);
        bridge.getUserInfo();
        app.run(200);
        assertTrue(web.getLastLoadedUrl().contains("u9001"));
    }

    @Test
    public void scriptSharesThroughEachChannelAndCopiesTheLink() throws Exception {
        ShadowWebView web = openWebPage("http://m.shop.example/guide", "新人指南");
        MView.TTSWebViewExtention bridge = (MView.TTSWebViewExtention) web.getJavascriptInterface("ttsExtentionObj");

        bridge.share(1, "http://m.shop.example/guide", "新人指南", "desc");
        assertEquals("您未安装微博客户端，无法分享~", ShadowToast.getTextOfLatestToast());
        bridge.share(2, "http://m.shop.example/guide", "新人指南", "desc");
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());
        // Moments with the page's image: the image is fetched first, then shared
        bridge.shareWithImageUrl(3, "http://m.shop.example/guide", "新人指南", "desc", "http://img.images.example/size/topic/t201.jpg");
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() < 3; i++) {
            app.run(200);
        }
        assertEquals(3, ShadowToast.shownToastCount());
        bridge.share(4, "http://m.shop.example/guide", "新人指南", "desc");
        assertEquals("您尚未安装QQ！", ShadowToast.getTextOfLatestToast());

        bridge.copyUrl("http://m.shop.example/guide");
        ClipboardManager clip = (ClipboardManager) app.top.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/guide", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
