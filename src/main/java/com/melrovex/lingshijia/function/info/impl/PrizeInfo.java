package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.device.DeviceInfo;

/**
 * A prize the user has won. id is the win record, productId the product it gives; status 1
 * available, 2 used, 3 expired.
 */
public class PrizeInfo {

    public String id = null;
    public String productId = null;
    public String title = null;
    public String productImg = null;
    public String priceStr = null;
    public String originalPriceStr = null;
    public int status = 0;
    public String validTimeStr = null;

    /**
     * The cart's form of the prize: a self-run prize product, one piece.
     */
    public ProductInfo copy() {
        ProductInfo product = new ProductInfo();
        product.id = productId;
        product.recordId = id;
        product.localType = ProductInfo.TYPE_SELF_PRIZE;
        product.shopId = "-1000";
        product.title[0] = title;
        product.imageUrl[0] = productImg;
        product.price = DeviceInfo.parsePriceToFen(priceStr);
        product.priceStr = priceStr;
        product.marketPrice = DeviceInfo.parsePriceToFen(originalPriceStr);
        product.marketPriceStr = originalPriceStr;
        product.stock = 1;
        product.limit = 1;
        return product;
    }
}
