/*
 * Groups one first-level category with its products for a list row. getTitleInfo builds a
 * TitleInfoImpl from the name and id on first use and caches it, unless setTitleInfo replaced it.
 * getProductsArr stamps every product with type 3 and this category's name before returning the
 * list, so a later detail jump sends the matching event.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.FirstCategoryProductListItemViewInfo;
import com.melrovex.lingshijia.function.info.TitleInfo;

import java.util.ArrayList;

public class FirstCategoryProductListItemViewInfoImpl extends FirstCategoryProductListItemViewInfo {

    public String id = null;
    public String cateName = null;
    public ArrayList<ProductInfoImpl> productList = null;
    public boolean isImport = false;
    private TitleInfoImpl mTitleInfo = null;

    @Override
    public TitleInfo getTitleInfo() {
        // 获取标题
        if (mTitleInfo == null) {
            mTitleInfo = new TitleInfoImpl();
            // Built once, so a later change to cateName leaves the cached title alone; a null
            // cateName appears as the text null after the prefix.
            mTitleInfo.title = "精挑细选-"+cateName;
            mTitleInfo.categoryId = id;
            mTitleInfo.rightText = "更多 >";
        }
        return mTitleInfo;
    }

    public void setTitleInfo(TitleInfoImpl titleInfo) {
        // Passing null here makes the next getTitleInfo rebuild the default title.
        mTitleInfo = titleInfo;
    }

    @Override
    public ArrayList<ProductInfoImpl> getProductsArr() {
        // 设置产品来源类型和分类名称
        if (productList != null) {
            // Changes the shared product objects in place on every call, overwriting any type or
            // category name set elsewhere.
            for (ProductInfoImpl info : productList) {
                info.type = 3;
                info.categoryName = cateName;
            }
        }
        return productList;
    }

    @Override
    public String getCategoryId() {
        // 获取分类ID
        return id;
    }

    @Override
    public boolean getIsImport() {
        return isImport;
    }
}
