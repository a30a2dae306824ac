/*
 * Handles taps on the yaojiang button. It logs a "v20_yyy_click" statistic, then opens LoginPage
 * for a user who is not logged in or YaojiangPage for one who is.
 */
package com.melrovex.lingshijia.function.home;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.user.UserManager;

class YaojiangClickListener implements View.OnClickListener
{
    final YaojiangEntryView owner;
    
    YaojiangClickListener(final YaojiangEntryView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        StatisticsReporter.getSharedInstance().addStatistics("v20_yyy_click", null, false);
        // Login status is checked at the time of the tap, so a user who logs in later reaches
        // YaojiangPage on the next tap.
        if (!UserManager.isLoggedIn()) {
            PageManager.getSharedInstance().openPage("LoginPage", true, null);
        }
        else {
            PageManager.getSharedInstance().openPage("YaojiangPage", true, null);
        }
    }
}
