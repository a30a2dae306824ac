package com.melrovex.lingshijia.function.info.display;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * The rows of a shop's product list: each section's title, then its products. Display mode 0 (tab
 * 零食) holds the shop's own products: combinations, then 充饥, 解馋 and 解渴; mode 1 (tab 百宝箱)
 * the self-run and the recommended products the shop also sells. A section is the products of one
 * localDisplayType; it is open until the user folds it (its bit set in toggledIds).
 */
public class ShopProductListDisplayInfo {
    private static final String[] TITLES = {null, "组合特卖", "充饥", "解馋", "解渴", "自营", "优选"};

    private ShopInfo shopInfo = null;

    public ShopProductListDisplayInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public ArrayList<Object> getDisplayList(int displayMode, BitSet toggledIds) {
        ArrayList<Object> rows = new ArrayList<Object>();
        int first = displayMode == 0 ? ProductInfo.DISPLAY_TYPE_GROUP : ProductInfo.DISPLAY_TYPE_SELF;
        int last = displayMode == 0 ? ProductInfo.DISPLAY_TYPE_JIEKE : ProductInfo.DISPLAY_TYPE_FENXIAO;
        for (int type = first; type <= last; type++) {
            ShopProductListTitleInfo title = null;
            for (ProductInfo product : shopInfo.products) {
                if (product.localDisplayType != type) {
                    continue;
                }
                if (title == null) {
                    title = new ShopProductListTitleInfo();
                    title.id = type;
                    title.title = TITLES[type];
                    title.selected = toggledIds.get(type);
                    rows.add(title);
                }
                if (!title.selected) {
                    rows.add(product);
                }
            }
        }
        return rows;
    }
}
