/*
 * Hosts ForgotPasswordPhoneView as the first password-reset page. onCreate builds the view and
 * sets it as the content, and resume, pause and destroy are forwarded to the view's display2,
 * hide2 and destroy2. Those calls depend on onCreate having run first. Page parameters are
 * ignored, and back closes the top page through PageManager.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ModifyPassWordFirstPage extends Page {
    private ForgotPasswordPhoneView view = null;
    public ModifyPassWordFirstPage() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = new ForgotPasswordPhoneView(this);
        setContentView(view);
    }

    public void onDestroy() {
        super.onDestroy();
        view.destroy2();
    }

    public void onReceivePageParams(HashMap<String, Object> params) {

    }

    public void onResume() {
        super.onResume();
        view.display2();
    }

    public void onPause() {
        super.onPause();
        view.hide2();
    }

    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
