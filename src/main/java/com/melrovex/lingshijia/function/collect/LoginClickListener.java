/*
 * Opens the page registered as "LoginPage" through PageManager when the login notice on the
 * collection screen is tapped.
 */
package com.melrovex.lingshijia.function.collect;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class LoginClickListener implements View.OnClickListener {
    final NotifyView notifyView;

    LoginClickListener(NotifyView notifyView2) {
        this.notifyView = notifyView2;
    }

    @Override
    public void onClick(View v) {
        PageManager.getSharedInstance().openPage("LoginPage", true, null);
    }
}
