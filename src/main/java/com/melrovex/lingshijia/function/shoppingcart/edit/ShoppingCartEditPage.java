/*
 * Hosts the cart edit screen as a Page: onCreate builds a ShoppingCartEditView and makes it the
 * content, and the resume, pause and destroy callbacks call its display2, hide2 and destroy2 after
 * the superclass has run.
 */
package com.melrovex.lingshijia.function.shoppingcart.edit;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ShoppingCartEditPage extends Page {
    //--- fields ---//
    private ShoppingCartEditView editView = null;

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editView = new ShoppingCartEditView(this);
        setContentView(editView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // editView is set only in onCreate, so this relies on onCreate having run first.
        editView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();

        editView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();

        editView.hide2();
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
