/*
 * Handles the search bar's two actions for TextSearchView: a submitted query starts a fresh
 * first-page search with default sorting, and the back button closes the top page through
 * PageManager.
 */
package com.melrovex.lingshijia.function.category.textsearch;

import android.widget.Toast;

import com.melrovex.lingshijia.function.home2.SearchBarView;
import com.melrovex.lingshijia.page.PageManager;

class SearchBoxListener implements SearchBarView.SearchListener {
    final TextSearchView searchView;

    SearchBoxListener(TextSearchView searchView2) {
        this.searchView = searchView2;
    }

    @Override
    public void onSearch(String value) {
        // Null or empty input only shows a toast. Keyword, paging and sort state stay as they were
        // and no request is sent.
        if (value == null || value.equals("")) {
            Toast.makeText(this.searchView.getContext(), "请输入关键词~~", Toast.LENGTH_SHORT).show();
            return;
        }
        this.searchView.keyWord = value;
        this.searchView.loadMode = 1;
        this.searchView.sortType = "default";
        this.searchView.pageNum = 0;
        this.searchView.sortOrder = null;
        this.searchView.listFooterView.selectSynthesis();
        this.searchView.loadProducts();
    }

    @Override
    public void onBackClicked() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
