/*
 * Opens a shop's detail page when its card is tapped, after logging a click statistic tagged with
 * the shop's school name. A tap on a card with no shop bound does nothing.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ShopCardClickListener implements View.OnClickListener
{
    final ShopCardView shopCard;

    ShopCardClickListener(ShopCardView shopCard)
    {
        this.shopCard = shopCard;
    }

    @Override
    public void onClick(View v)
    {
        if (shopCard.shopInfo != null)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("campus_name", shopCard.shopInfo.getSchoolName());
            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agentlist_click", map, false);
            Bundle bundle = new Bundle();
            // Concatenation turns the shop id into text for putString, which stores it next to the
            // school name.
            bundle.putString("shopId", "" + shopCard.shopInfo.getId());
            bundle.putString("schoolName", shopCard.shopInfo.getSchoolName());
            PageManager.getSharedInstance().openPage("ShopDetailPage", true, bundle);
        }
    }
}
