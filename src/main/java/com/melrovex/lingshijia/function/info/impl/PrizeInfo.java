package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.base.ProductInfo;

/**
 * 我的奖品中的一件：抽中的自营商品，status 1 可用，2 已使用，3 已过期。
 */
public class PrizeInfo {
    public String recordId = null;
    public String productId = null;
    public int status = 1;
    public String productImg = null;
    public String validTimeStr = null;
    public String title = null;
    public int price = 0;
    public String priceStr = null;
    public int originalPrice = 0;
    public String originalPriceStr = null;
    public int stock = 1;

    /** The prize as a self-run product of the cart: one piece, told apart from the same product by its record id. */
    public ProductInfo copy() {
        ProductInfo product = new ProductInfo();
        product.id = this.productId;
        product.recordId = this.recordId;
        product.localType = ProductInfo.TYPE_SELF_PRIZE;
        product.shopId = "-1000";
        product.title[0] = this.title;
        product.imageUrl[0] = this.productImg;
        product.price = this.price;
        product.priceStr = this.priceStr;
        product.marketPrice = this.originalPrice;
        product.marketPriceStr = this.originalPriceStr;
        product.stock = this.stock;
        product.limit = 1;
        return product;
    }
}
