/*
 * Hosts NicknameEditView as the nickname editing page. onCreate builds the view and sets it as the
 * content, then resume, pause and destroy are forwarded to the view's display2, hide2 and
 * destroy2. Page parameters are ignored, and back closes the top page through PageManager.
 */
package com.melrovex.lingshijia.function.my.personal.modify;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ModifyUserNicknamePage extends Page {
    private NicknameEditView view = null;
    public ModifyUserNicknamePage() {
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = new NicknameEditView(this);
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
