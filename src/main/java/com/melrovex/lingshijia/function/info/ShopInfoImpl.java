/*
 * Holds a shop's picture, name, description and link. jumpToShopDetailPage packs linkUrl and title
 * into an a_2 payload under the info key and passes it with MPage to c.b().a. It then sends an
 * event carrying the shop name to the support a_2.b().a call.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.melrovex.lingshijia.function.m.a.a_2;
import com.melrovex.lingshijia.function.widget.info.ShopInfo;
import com.melrovex.lingshijia.page.c;

import java.util.HashMap;

public class ShopInfoImpl extends ShopInfo {

    public String picUrl = null;
    public String title = null;
    public String description = null;
    public String linkUrl = null;
    public String id = null;

    public ShopInfoImpl() {

    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isSameShop(ShopInfo info) {
        return false;
    }


    @Override
    public void jumpToShopDetailPage() {
        a_2 pageInfo = new a_2();
        // Reads the linkUrl field directly, not through getUrl.
        pageInfo.a = linkUrl;
        pageInfo.b = title;
        Bundle bundle = new Bundle();
        bundle.putString("info", pageInfo.a());
        c.b().a("MPage", true, bundle);

        // 统计
        HashMap<String, String> eventAttribute = new HashMap<String, String>();
        // getName supplies the value of the title field.
        eventAttribute.put("dianpu_name", getName());
        com.melrovex.support.g.a_2.b().a("v1_0_0_sy_dianpu_click", eventAttribute, false);
    }

}
