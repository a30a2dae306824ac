/*
 * Opens TuWenTopicListPage when the topic section header on the home screen reports a tap on its
 * more control.
 */
package com.melrovex.lingshijia.function.home;

import com.melrovex.lingshijia.function.home.a.HomeSectionHeader;
import com.melrovex.lingshijia.page.PageManager;

class HomeMoreListener implements HomeSectionHeader.OnMoreClickListener
{
    final HomeView homeView;
    
    HomeMoreListener(final HomeView homeView) {
        this.homeView = homeView;
    }
    
    @Override
    public void onMoreClicked() {
        PageManager.getSharedInstance().openPage("TuWenTopicListPage", false, null);
    }
}
