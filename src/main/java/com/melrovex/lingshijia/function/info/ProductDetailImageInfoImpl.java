/*
 * Wraps one image URL, as used in ProductDetailInfo's description list.
 */
package com.melrovex.lingshijia.function.info;

import com.melrovex.lingshijia.function.widget.info.ProductDetailImageInfo;

public class ProductDetailImageInfoImpl extends ProductDetailImageInfo {

    public String picUrl = null;

    @Override
    public String getPicUrl() {
        return picUrl;
    }
}
