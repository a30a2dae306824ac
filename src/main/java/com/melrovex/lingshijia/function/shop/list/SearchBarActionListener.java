/*
 * Handles the two actions of the school bar above the shop list. Each action logs a statistics
 * event and then opens another page through the page manager: the search page for one, the school
 * selection page for the other.
 */
package com.melrovex.lingshijia.function.shop.list;

import com.melrovex.lingshijia.function.shop.list.view.SchoolSelectView;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.device.AppPreferences;

import java.util.HashMap;

class SearchBarActionListener implements SchoolSelectView.SchoolSelectListener {

    final ShopListView owner;

    SearchBarActionListener(ShopListView owner) {
        this.owner = owner;
    }

    @Override
    public void onSearch() {
        StatisticsReporter.getSharedInstance().addStatistics("v20_campus_search_click", null, false);
        PageManager.getSharedInstance().openPage("ProxyProductSearchPage", false, null);
    }

    @Override
    public void onSelectSchool() {
        // Both a selected school and its name must be present; otherwise the event records the
        // fixed placeholder campus name that means no school was chosen.
        if (AppPreferences.getSharedInstance().getSelectedSchool() != null
                && AppPreferences.getSharedInstance().getSelectedSchool().name != null) {

            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("campus_name", AppPreferences.getSharedInstance().getSelectedSchool().name);

            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_choice_click", properties, false);

        } else {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("campus_name", "未选择学校");

            StatisticsReporter.getSharedInstance().addStatistics("v20_campus_choice_click", properties, false);
        }

        // Reached from both branches, so the page opens even when no school is selected yet.
        PageManager.getSharedInstance().openPage("SelectSchoolPage", false, null);
    }
}
