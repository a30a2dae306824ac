/*
 * Hosts a ProductListView built from the intent extras CategoryTitle, CategoryId, isRecom and
 * isImport, and forwards the page lifecycle to it: resume to display2, pause to hide2, destroy to
 * destroy2.
 */
package com.melrovex.lingshijia.function.category.list;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ProductsPage extends Page{

    private ProductListView productListView = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        // Without extras no view is created, and the null checks below make every lifecycle
        // forward a no-op.
        if (b != null) {
            productListView = new ProductListView(this,b.getString("CategoryTitle"),b.getString("CategoryId"),b.getBoolean("isRecom"),b.getBoolean("isImport"));
            setContentView(productListView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (productListView != null) {
            productListView.destroy2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (productListView != null) {
            productListView.display2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (productListView != null) {
            productListView.hide2();
        }
    }

    /**
     * Back closes the top page through PageManager instead of calling the default handling.
     */
    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {

    }
}
