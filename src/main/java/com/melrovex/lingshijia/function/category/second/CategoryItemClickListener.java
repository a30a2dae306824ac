/*
 * Handles taps on subcategory items in the filter section: it opens ProductsPage for the tapped
 * subcategory and logs a statistics event with that item's display text.
 */
package com.melrovex.lingshijia.function.category.second;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.lingshijia.function.request.CategoryListRequest;
import com.melrovex.lingshijia.function.category.TitleSectionView;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CategoryItemClickListener implements TitleSectionView.ItemClickedListener{

    final SecondCategoryView view;

    CategoryItemClickListener(SecondCategoryView view) {
        this.view = view;
    }

    @Override
    public void onItemClicked(TextViewAutoAlignViewInfo info) {
        // The cast requires every item given to the filter section to be a
        // CategoryListRequest.CategoryItem, which is what SecondCategoryView supplies.
        CategoryListRequest.CategoryItem categoryItem = (CategoryListRequest.CategoryItem) info;
        Bundle b = new Bundle();
        b.putString("CategoryTitle", categoryItem.cateName);
        b.putString("CategoryId", categoryItem.id);
        // The keys match what ProductsPage reads; isRecom is always false here, so products opened
        // from a subcategory are tagged as type 2.
        b.putBoolean("isRecom",false);
        b.putBoolean("isImport",categoryItem.isImport);
        PageManager.getSharedInstance().openPage("ProductsPage", false, b);

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("category2_name",info.getText());
        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_lb_category2_click", params, false);
    }
}
