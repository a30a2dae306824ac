/*
 * Represents a group of products sold together and adapts it to the ProductGroupInfo interface.
 * Picture and title lookups by index delegate to the ProductInfoImpl entries in combProducts,
 * while prices, stock and limits belong to the group itself. copy fills every field from another
 * ProductGroupInfo, and copyFrom takes only identity and cart count from a base ProductInfo.
 * copyTo builds a base cart entry tagged with localType 101, the value
 * ProxyShopCartInfoImpl.copyFrom checks to turn such entries back into groups.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.annotations.Expose;
import com.melrovex.lingshijia.function.info.ProductGroupInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.device.DeviceInfo;

import java.util.ArrayList;

public class ProductGroupInfoImpl extends ProductGroupInfo {
    @Expose
    public String id                                    = null;
    @Expose
    public String sellerId                              = null;
    @Expose
    public int shopCartCount                            = 0;
    @Expose
    public ArrayList<ProductInfoImpl> combProducts      = null;
    /**
     * Each price exists twice, as an integer and as a display string. originalPrice and
     * originalPriceStr back getPriceInt and getPrice; price and priceStr back getProPriceInt and
     * getProPrice.
     */
    public int originalPrice                            = 0;
    public int price                                    = 0;
    public String originalPriceStr                      = null;
    public String priceStr                              = null;
    public String categoryId                            = null;
    public int limitNum                                 = 999;
    public int stock                                    = 0;
    public String combinSpec                            = null;
    public int count                                    = 0;
    public int status                                   = 0;

    @Override
    public String getId(){
        return id;
    }

    @Override
    public String getPicUrl(int index) {
        // Returns null when there are no products or the index is at or beyond the list size, so
        // copyTo can ask for items 0 and 1 of a one-item group.
        if(combProducts != null && combProducts.size() > index){
            return ((ProductInfoImpl)combProducts.get(index)).getPicUrl();
        }

        return null;
    }

    @Override
    public String getTitle(int index) {
        if(combProducts != null && combProducts.size() > index){
            return ((ProductInfoImpl)combProducts.get(index)).getTitle();
        }

        return null;
    }

    @Override
    public int getPriceInt(){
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
    public String getCategory() {
        return categoryId;
    }

    /**
     * A group has no sales count, and its trade type is always 0.
     */
    @Override
    public String getSellCount() {
        return null;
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
        return 0;
    }

    @Override
    public ArrayList<?> getProducts(){
        return combProducts;
    }

    @Override
    public void copy(ProductGroupInfo productGroupInfo) {
        this.id = productGroupInfo.getId();
        this.sellerId = productGroupInfo.getSellerId();
        this.originalPrice = productGroupInfo.getPriceInt();
        this.price = productGroupInfo.getProPriceInt();
        this.originalPriceStr = productGroupInfo.getPrice();
        this.priceStr = productGroupInfo.getProPrice();
        this.categoryId = productGroupInfo.getCategory();
        this.limitNum = productGroupInfo.getLimitNum();
        this.stock = productGroupInfo.getStock();
        this.combProducts = (ArrayList<ProductInfoImpl>)productGroupInfo.getProducts();
        this.combinSpec = productGroupInfo.getCombineProductsName();
    }

    @Override
    public boolean isSame(ProductGroupInfo productGroupInfo) {
        if(productGroupInfo != null && productGroupInfo.getId() != null && getId() != null){
            if(getId().equals(productGroupInfo.getId())){
                return true;
            }
        }

        return false;
    }

    @Override
    public String getSellerId() {
        return sellerId;
    }

    @Override
    public String getCombineProductsName() {
        return combinSpec;
    }

    @Override
    public int getOrderCount() {
        return count;
    }

    /**
     * Restores only id, cart count and seller. Prices, stock and products keep their current
     * values, so a fresh instance filled this way has null combProducts.
     */
    public void copyFrom(ProductInfo productInfo){
        this.id = productInfo.id;
        this.shopCartCount = productInfo.shopCartCount;
        this.sellerId = productInfo.shopId;
    }

    /**
     * Converts to a base cart entry that shows at most the first two products' pictures and
     * titles; missing ones come out as null.
     */
    public ProductInfo copyTo(){
        ProductInfo productInfo = new ProductInfo();
        productInfo.id = this.id;
        productInfo.shopCartCount = this.shopCartCount;
        productInfo.imageUrl[0] = getPicUrl(0);
        productInfo.imageUrl[1] = getPicUrl(1);
        productInfo.limit       = this.limitNum;
        productInfo.orderCount  =this.count;
        productInfo.price =this.price;
        productInfo.localStatus = this.status;
        // If the integer price is 0 but a price string exists, the price is parsed from the string
        // instead. Example: price 0 and priceStr "9.90" give parsePriceToFen("9.90").
        if(this.price == 0 && this.priceStr != null)
        {
            productInfo.price = DeviceInfo.parsePriceToFen(this.priceStr);
        }
        productInfo.shopId = this.sellerId;
        productInfo.stock         = (this.stock >= 0 ? this.stock : 0);
        productInfo.title[0]    = getTitle(0);
        productInfo.title[1]    = getTitle(1);
        productInfo.localType   = 101;

        return productInfo;
    }
}
