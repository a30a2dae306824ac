package com.melrovex.lingshijia.function.info.display;

/**
 * The title row of one product group in a shop's list; id is the group's display type and
 * selected tells whether the group is open.
 */
public class ShopProductListTitleInfo {
    public int id = 0;
    public String title = null;
    public boolean selected = false;
}
