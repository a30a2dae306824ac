package com.melrovex.lingshijia.function.info.display;

import com.melrovex.lingshijia.function.info.impl.TitleInfoImpl;

/**
 * A section title of a shop's product list: id is the section's display type, selected is true
 * while the user has folded the section.
 */
public class ShopProductListTitleInfo extends TitleInfoImpl {
}
