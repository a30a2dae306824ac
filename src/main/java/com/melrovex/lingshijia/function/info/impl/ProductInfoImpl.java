/*
 * Concrete product record behind the ProductInfo interface. It is filled by Gson from JSON or
 * copied from another ProductInfo, and it converts to and from the base cart ProductInfo model.
 * Most overrides return one field unchanged. copyFromShopCart and copyToShopCart translate between
 * the cart's localType codes and this class's type codes through two switch tables. copyToShopCart
 * and copyToShopDetail derive the price and shipping fee with the same fallbacks.
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.DeviceInfo;

public class ProductInfoImpl extends ProductInfo {
    @Expose
    public String id                 = null;
    @Expose
    public String sellerId           = null;
    @Expose
    public int shopCartCount         = 0;
    @Expose
    public int type                  = 0;
    @Expose
    public String recordId           = null;
    /**
     * postage is an integer fee that, when non-zero, overrides the fee parsed from freight in the
     * copyTo methods.
     */
    @Expose
    public int postage               = 0;

    public String imgUrl           = null;
    public String title            = null;
    public int originalPrice       = 0;
    public int price               = 0;
    public String originalPriceStr = null;
    public String priceStr         = null;
    public String salesVolume      = null;
    public String website          = null;
    public String linkUrl          = null;
    public int like                = 0;
    public String inspectReportUrl = null;
    public String tryReportUrl     = null;
    public int isSelf              = 0;
    public String freight          = null;
    public int limitNum            = 999;
    public int stock               = 0;
    public int tradeType           = 3;
    public int seckillStatus       = 0;
    public long startTimeStamp     = 0;
    public long endTimeStamp       = 0;
    public String categoryName     = null;
    public String topicTitle       = null;
    public int count               = 0;
    public int status              = 0;
    public int productType         = 0;
    /**
     * Defaults to 1; in the copy methods only the value 2 makes recommended true.
     */
    public int isRecommend         = 1;
    public String shopName         = null;

    @Override
    public String getPicUrl() {
        return imgUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getPriceInt() {
        return originalPrice;
    }

    @Override
    public int getProPriceInt(){
        return price;
    }

    @Override
    public String getPrice() {
        return originalPriceStr;
    }

    @Override
    public String getProPrice() {
        return priceStr;
    }

    @Override
    public String getSource() {
        return website;
    }

    @Override
    public String getUrl() {
        return linkUrl;
    }

    /**
     * Always null for a single product.
     */
    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getSellCount() {
        return salesVolume;
    }

    @Override
    public int getLikeStatus() {
        return like;
    }

    @Override
    public void setLikeStatus(int status) {
        like = status;
    }

    @Override
    public String getInspectReportUrl() {
        return inspectReportUrl;
    }

    @Override
    public String getTryReportUrl() {
        return tryReportUrl;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getFromType() {
        return type;
    }

    @Override
    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * Matches by id only; returns false when p is null or either id is null.
     */
    @Override
    public boolean isSameProduct(ProductInfo p) {
        String id0 = null;

        if(p != null) {
            id0 = p.getId();
        }

        if(id0 != null && id != null &&
                id.equals(id0)){
            return true;
        }

        return false;
    }

    @Override
    public void jumpToProductDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", id);

        PageManager.getSharedInstance().openPage("ProductDetailPage", true, bundle);
    }

    /**
     * p must be non-null. All values come through p's getters. shopCartCount, type, recordId,
     * postage, seckillStatus, the time stamps, categoryName, topicTitle and productType are left
     * untouched. sellerId is set twice, and the last value, from getShopId, wins.
     */
    @Override
    public void copy(ProductInfo p) {
        id                  = p.getId();
        sellerId            = p.getSellerId();
        imgUrl              = p.getPicUrl();
        title               = p.getTitle();
        originalPriceStr    = p.getPrice();
        priceStr            = p.getProPrice();
        originalPrice       = p.getPriceInt();
        price               = p.getProPriceInt();;
        website             = p.getSource();
        salesVolume         = p.getSellCount();
        linkUrl             = p.getUrl();
        like                = p.getLikeStatus();
        inspectReportUrl    = p.getInspectReportUrl();
        tryReportUrl        = p.getTryReportUrl();
        count               = p.getOrderCount();
        isSelf              = p.getIsSelf();
        freight             = p.getFreight();
        limitNum            = p.getLimitNum();
        stock               = p.getStock();
        tradeType           = p.getTradeType();
        status              = p.getStatus();
        isRecommend         = p.getIsRecommend();
        shopName            = p.getShopName();
        sellerId            = p.getShopId();
    }

    public static ProductInfoImpl createFromJsonString(final String jsonString) {
        return new Gson().fromJson(jsonString, ProductInfoImpl.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int getOrderCount() {
        return count;
    }

    @Override
    public void setOrderCount(int _count){count=_count;}

    @Override
    public int getStatus(){
        return status;
    }

    @Override
    public int getIsRecommend(){
        return isRecommend;
    }

    @Override
    public String getShopName(){
        return shopName;
    }

    @Override
    public String getShopId(){
        return sellerId;
    }

    @Override
    public int getIsSelf() {
        return isSelf;
    }

    @Override
    public String getFreight() {
        return freight;
    }

    @Override
    public int getLimitNum() {
        return limitNum;
    }

    @Override
    public int getStock() {
        return stock;
    }

    @Override
    public int getTradeType() {
        return tradeType;
    }

    @Override
    public int getSeckillType() {
        return seckillStatus;
    }

    @Override
    public long getMiaoShaStartTime() {
        return startTimeStamp;
    }

    @Override
    public String getSellerId() {
        return sellerId;
    }

    /**
     * Fills only cart fields and maps localType to type: 1→1, 2→11 (also copying recordId), 100
     * and 101→2, 102→12, 103→21. Any other localType leaves type unchanged.
     */
    public void copyFromShopCart(com.melrovex.lingshijia.function.info.base.ProductInfo productInfo){
        id = productInfo.id;
        shopCartCount = productInfo.shopCartCount;
        sellerId = productInfo.shopId;
        postage = productInfo.sendPrice;
        status = productInfo.localStatus;
        shopName = productInfo.shopName;
        sellerId = productInfo.shopId;

        // 购物车本地类型 -> 存储类型
        switch (productInfo.localType){
            case 1:
                type = 1;
                break;
            case 2:
                type = 11;
                recordId = productInfo.recordId;
                break;
            case 100:
                type = 2;
                break;
            case 101:
                type = 2;
                break;
            case 102:
                type = 12;
                break;
            case 103:
                type = 21;
                break;
            default:
                break;
        }
    }

    public com.melrovex.lingshijia.function.info.base.ProductInfo copyToShopCart(){
        // localType is first set to the raw type below and then overwritten by the reverse table:
        // 0 and 1→1, 2→100, 11→2 with recordId, 12→102, 21→103. Any other type stays as its raw
        // value. A localType of 101 maps in to 2 but comes back as 100.
        com.melrovex.lingshijia.function.info.base.ProductInfo productInfo = new com.melrovex.lingshijia.function.info.base.ProductInfo();
        productInfo.id = this.id;
        productInfo.shopCartCount = shopCartCount;
        productInfo.imageUrl[0] = imgUrl;
        productInfo.limit       = limitNum;
        productInfo.orderCount  = count;
        productInfo.price =this.price;
        // The integer price wins unless it is 0 and a price string exists; then the string is
        // parsed.
        if(this.price == 0 && this.priceStr != null)
        {
            productInfo.price = DeviceInfo.parsePriceToFen(this.priceStr);
        }
        productInfo.shopId = this.sellerId;
        productInfo.stock         = (this.stock >= 0 ? this.stock : 0);
        productInfo.title[0]    = this.title;
        productInfo.salesVolume = this.salesVolume;
        productInfo.localType   = this.type;
        productInfo.shopName    = this.shopName;
        productInfo.shopId      = this.sellerId;
        if(this.isRecommend == 2) {
            productInfo.recommended = true;
        }
        else{
            productInfo.recommended = false;
        }

        // 存储类型 -> 购物车本地类型
        switch (type){
            case 0:
            case 1:
                productInfo.localType = 1;
                break;
            case 2:
                productInfo.localType = 100;
                break;
            case 11:
                productInfo.localType = 2;
                productInfo.recordId = recordId;
                break;
            case 12:
                productInfo.localType = 102;
                break;
            case 21:
                productInfo.localType = 103;
                break;
            default:
                break;
        }

        productInfo.localStatus = this.status;

        // Shipping fee: freight is parsed first, and a non-zero postage then replaces it, so
        // freight "5" with postage 300 ends as 300.
        if(this.freight != null){
            productInfo.sendPrice = DeviceInfo.parsePriceToFen(this.freight);
        }

        if(postage != 0){
            productInfo.sendPrice = postage;
        }

        return productInfo;
    }

    /**
     * Same field copy and fallbacks as copyToShopCart, but localType and recordId are not set.
     */
    public com.melrovex.lingshijia.function.info.base.ProductInfo copyToShopDetail(){
        com.melrovex.lingshijia.function.info.base.ProductInfo productInfo = new com.melrovex.lingshijia.function.info.base.ProductInfo();
        productInfo.id = this.id;
        productInfo.shopCartCount = shopCartCount;
        productInfo.imageUrl[0] = imgUrl;
        productInfo.limit       = limitNum;
        productInfo.orderCount  = count;
        productInfo.price =this.price;
        if(this.price == 0 && this.priceStr != null)
        {
            productInfo.price = DeviceInfo.parsePriceToFen(this.priceStr);
        }
        productInfo.shopId = this.sellerId;
        productInfo.stock         = (this.stock >= 0 ? this.stock : 0);
        productInfo.title[0]    = this.title;
        productInfo.salesVolume = this.salesVolume;

        productInfo.localStatus = this.status;

        productInfo.shopName    = this.shopName;
        productInfo.shopId      = this.sellerId;

        if(this.freight != null){
            productInfo.sendPrice = DeviceInfo.parsePriceToFen(this.freight);
        }

        if(postage != 0){
            productInfo.sendPrice = postage;
        }

        if(this.isRecommend == 2) {
            productInfo.recommended = true;
        }
        else{
            productInfo.recommended = false;
        }

        return productInfo;
    }


}
