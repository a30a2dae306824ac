package com.melrovex.lingshijia.function.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrovex.lingshijia.AppTestRunner;
import com.melrovex.lingshijia.PageDriver;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stub.server.StubServer;

/** The app's own links (lingshijia://), handed to FirstPage as MView hands them on. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeepLinkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static Intent follow(String url) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("jumpUrl", url);
        PageManager.getSharedInstance().dispatchParams("FirstPage", params);
        return PageDriver.nextStarted();
    }

    @Test
    public void eachLinkOpensItsPageWithItsExtras() throws Exception {
        PageDriver app = new PageDriver().start(new Intent(), 1001);

        Intent item = follow("lingshijia://m.snackshop.example/item/p104.html");
        assertEquals("com.melrovex.lingshijia.function.product.detail.ProductDetailPage", item.getComponent().getClassName());
        assertEquals("p104", item.getStringExtra("productId"));

        Intent cuxiao = follow("lingshijia://m.snackshop.example/cuxiao/t201.html");
        assertEquals("com.melrovex.lingshijia.function.topic.cuxiao.CuxiaoTopicPage", cuxiao.getComponent().getClassName());
        assertEquals("t201", cuxiao.getStringExtra("topicId"));

        Intent zhuanti = follow("lingshijia://m.shop.example/zhuanti/t9.html");
        assertEquals("com.melrovex.lingshijia.function.m.MPage", zhuanti.getComponent().getClassName());
        ProductPayload info = ProductPayload.fromJsonString(zhuanti.getStringExtra("info"));
        assertEquals("http://m.shop.example/zhuanti/t9.html", info.name);
        assertEquals("专题", info.value);

        Activity web = app.follow(zhuanti).top;
        follow("lingshijia://m.snackshop.example/index");
        assertTrue(web.isFinishing());
    }
}
