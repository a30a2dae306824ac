/*
 * Opens the shop detail page when a shop row is tapped, after it records a click statistic that
 * carries the shop's school name. Nothing happens while the row has no shop info.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class ShopItemClickListener implements View.OnClickListener
{
    final ShopItemView item;
    
    ShopItemClickListener(ShopItemView item)
    {
        this.item = item;
    }
    
    @Override
    public void onClick(View v)
    {
        if(item.shopInfo != null)
        {
            // 记录统计数据
            HashMap<String, String> statisticsData = new HashMap<String, String>();
            statisticsData.put("campus_name", item.shopInfo.getSchoolName());
            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_agentlist_click", statisticsData, false);
            
            Bundle intentData = new Bundle();
            // The id is passed as a string extra, built by appending it to an empty string.
            intentData.putString("shopId", item.shopInfo.getId()+"");
            intentData.putString("schoolName", item.shopInfo.getSchoolName());
            PageManager.getSharedInstance().openPage("ShopDetailPage", true, intentData);
        }
    }

}
