/*
 * Hosts a SecondCategoryView built from the intent extras SecondCategoryTitle, CategoryId and
 * isImport, and forwards resume, pause and destroy to its display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.category.second;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class SecondCategoryPage extends Page {

    private SecondCategoryView contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        contentView = new SecondCategoryView(this,b.getString("SecondCategoryTitle"),b.getString("CategoryId"),b.getBoolean("isImport"));
        setContentView(contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        contentView.hide2();
    }

    /**
     * Back closes the top page through PageManager rather than calling the default handling.
     */
    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {

    }
}
