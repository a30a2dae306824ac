/*
 * Title-bar back handler for NicknameEditView: a back click calls the shared PageManager's
 * finishTopAutoPage, the same call the edit view makes after a successful save.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class NicknameBackListener implements TitleBar.NavigationBarBackListener
{
    final NicknameEditView owner;

    NicknameBackListener(NicknameEditView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onBackClick(View backButton)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
