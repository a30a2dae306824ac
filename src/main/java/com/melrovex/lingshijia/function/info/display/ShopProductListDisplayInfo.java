package com.melrovex.lingshijia.function.info.display;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Lays out a shop's products for its two lists: mode 0 (零食) shows the groups 充饥, 解馋 and 解渴,
 * mode 1 (百宝箱) the combos, the self-run and the distributed products. Each group that has
 * products gets a title row, followed by its products when the group's bit is set.
 */
public class ShopProductListDisplayInfo {

    private static final String[] TITLES = {"", "组合特卖", "充饥", "解馋", "解渴", "自营", "分销"};
    private static final int[][] GROUPS = {
            {ProductInfo.DISPLAY_TYPE_CHONGJI, ProductInfo.DISPLAY_TYPE_JIECHAN, ProductInfo.DISPLAY_TYPE_JIEKE},
            {ProductInfo.DISPLAY_TYPE_GROUP, ProductInfo.DISPLAY_TYPE_SELF, ProductInfo.DISPLAY_TYPE_FENXIAO}};

    private final ShopInfo shopInfo;

    public ShopProductListDisplayInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public ArrayList<Object> getDisplayList(int displayMode, BitSet expandedIds) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int type : GROUPS[displayMode == 1 ? 1 : 0]) {
            ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
            for (ProductInfo product : shopInfo.products) {
                if (product.localDisplayType == type) {
                    products.add(product);
                }
            }
            if (!products.isEmpty()) {
                ShopProductListTitleInfo title = new ShopProductListTitleInfo();
                title.id = type;
                title.title = TITLES[type];
                title.selected = expandedIds.get(type);
                list.add(title);
                if (title.selected) {
                    list.addAll(products);
                }
            }
        }
        return list;
    }
}
