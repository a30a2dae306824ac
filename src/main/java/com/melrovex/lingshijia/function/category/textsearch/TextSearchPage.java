/*
 * Hosts a TextSearchView as the page content and passes it the optional "KeyWord" intent extra. It
 * forwards resume, pause and destroy to the view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.category.textsearch;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class TextSearchPage extends Page {
    private TextSearchView searchView = null;

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);
        // The view must exist before setKeyWord and setContentView use it, and the lifecycle
        // methods below rely on onCreate having run.
        searchView = new TextSearchView(this);
        Bundle bundle = getIntent().getExtras();
        // A missing "KeyWord" extra, or no extras, leaves the keyword null, which makes the view
        // fetch hot words instead of searching.
        searchView.setKeyWord(bundle != null ? bundle.getString("KeyWord") : null);
        setContentView(searchView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchView.destroy2();
    }

    @Override
    public void onResume() {
        super.onResume();
        searchView.display2();
    }

    @Override
    public void onPause() {
        super.onPause();
        searchView.hide2();
    }

    /**
     * Page parameters are ignored here; the keyword comes only from the intent extras.
     */
    @Override
    public void onReceivePageParams(HashMap<String, Object> params) {
    }

    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
