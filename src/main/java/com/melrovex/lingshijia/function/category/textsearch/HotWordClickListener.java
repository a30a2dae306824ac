/*
 * Runs a new search on the owning TextSearchView when a hot word is tapped, using the tapped text
 * as both the keyword and the search box text.
 */
package com.melrovex.lingshijia.function.category.textsearch;

import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.lingshijia.function.category.TitleSectionView;

class HotWordClickListener implements TitleSectionView.ItemClickedListener {
    final TextSearchView searchView;

    HotWordClickListener(TextSearchView searchView2) {
        this.searchView = searchView2;
    }

    @Override
    public void onItemClicked(TextViewAutoAlignViewInfo aitem) {
        this.searchView.keyWord = aitem.getText();
        this.searchView.searchBar.setEditTextViewText(aitem.getText());
        this.searchView.searchBar.hideKeyboard();
        // This is the same reset as a typed search: first-load mode, page 0, default sort with no
        // order and the synthesis tab selected, so the results replace the list.
        this.searchView.loadMode = 1;
        this.searchView.sortType = "default";
        this.searchView.pageNum = 0;
        this.searchView.sortOrder = null;
        this.searchView.listFooterView.selectSynthesis();
        this.searchView.loadProducts();
    }
}
