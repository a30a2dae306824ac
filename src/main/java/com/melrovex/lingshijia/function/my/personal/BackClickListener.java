/*
 * Title-bar back listener that closes the top page through PageManager, the same action
 * PersonalPage takes when the system back key is pressed.
 */
package com.melrovex.lingshijia.function.my.personal;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class BackClickListener implements TitleBar.NavigationBarBackListener {
    final PersonalInfoView infoView;

    BackClickListener(PersonalInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onBackClick(View view) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
