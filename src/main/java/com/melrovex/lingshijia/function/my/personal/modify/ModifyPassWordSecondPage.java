/*
 * Hosts NewPasswordView as the second password-reset page and forwards resume, pause and destroy
 * to the view's display2, hide2 and destroy2. onCreate expects the launching intent to carry
 * extras. It reads the phone number stored under "tele" by ForgotPasswordPhoneView and passes it
 * to setTele before showing the view.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ModifyPassWordSecondPage extends Page {
    private NewPasswordView view = null;
    public ModifyPassWordSecondPage() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = new NewPasswordView(this);
        Bundle bundle = this.getIntent().getExtras();
        view.setTele(bundle.getString("tele"));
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
