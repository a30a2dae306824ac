/*
 * Holds one product's detail data parsed by Gson from JSON and turns it into page jumps, a base
 * cart ProductInfo and rows for a detail list. createFromJsonString fills the public fields, and
 * every other method only reads them. jumpToMPage and jumpToCreateOrderPage pack chosen fields
 * into a Bundle and ask the shared PageManager to open a page; the order jump first checks login
 * and then stock. The three display-item methods treat the spec entries followed by the
 * description images as one flat list, so the size, item and type calls must agree on that order.
 */
package com.melrovex.lingshijia.function.info.impl;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.ProductDetailImageInfoImpl;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.user.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 商品详情对象
 */
public class ProductDetailInfo {
    /**
     * Type codes returned by getShopProductDetailDisplayItemType; that method returns 0 for an
     * index past both lists.
     */
    public static final int DISPALY_ITEM_TEXT   = 100;
    public static final int DISPLAY_ITEM_IMAGE  = 101;

    /**
     * Gson builds this class through its implicit no-argument constructor, so a key missing from
     * the JSON keeps the default set here: limitNum stays 999, tradeType stays 3, and the lists
     * stay null.
     */
    public String id                                         = null;
    public String imgUrl                                     = null;
    public String title                                      = null;
    public String originalPrice                              = null;
    public String price                                      = null;
    public String salesVolume                                = null;
    public String website                                    = null;
    public String linkUrl                                    = null;
    public int like                                          = 0;
    public String inspectReportUrl                           = null;
    public String tryReportUrl                               = null;
    public int isSelf                                        = 0;
    public String freight                                    = null;
    public int limitNum                                      = 999;
    public int stock                                         = 0;
    public int tradeType                                     = 3;
    public int seckillStatus                                 = 0;
    public long endTimeStamp                                 = 0;
    public long startTimeStamp                               = 0;
    /**
     * These three lists may be null when the JSON omits them, and every reader below checks for
     * null before using them.
     */
    public LinkedList<ProductInfoImpl> guessLikeList         = null;
    public LinkedList<ProductDetailImageInfoImpl> description= null;
    public LinkedList<String> spec                           = null;

    /**
     * Uses a fresh Gson each call; malformed JSON makes Gson throw instead of returning a partial
     * object.
     */
    public static ProductDetailInfo createFromJsonString(final String jsonString) {
        return new Gson().fromJson(jsonString, ProductDetailInfo.class);
    }

    /**
     * Wraps linkUrl and title in a ProductPayload, passes it as JSON under the key "info" to the
     * page named "MPage", then records a click event with no parameters.
     */
    public void jumpToMPage() {
        ProductPayload payload = new ProductPayload();
        payload.name = linkUrl;
        payload.value = title;

        Bundle bundle = new Bundle();
        bundle.putString("info", payload.toJsonString());

        PageManager.getSharedInstance().openPage("MPage", true, bundle);

        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_item_buy_click", null, false);
    }

    /**
     * Three outcomes: a user who is not logged in is sent to the login page; a logged-in user with
     * stock of 0 or less gets a short toast and stays here; otherwise the order-relevant fields
     * are copied into a ProductInfoImpl and passed as JSON under "productInfo" to CreateOrderPage.
     */
    public void jumpToCreateOrderPage() {
        if (UserManager.isLoggedIn() == false) {
            PageManager.getSharedInstance().openPage("LoginPage", true, null);
        }
        else{
            if(stock <= 0){
                Toast.makeText(DeviceInfo.peekInstance().getContext(), "库存不足了～欢迎下次购买！", Toast.LENGTH_SHORT).show();
            }
            else {
                ProductInfoImpl productInfoImpl = new ProductInfoImpl();
                productInfoImpl.id = id;
                productInfoImpl.imgUrl = imgUrl;
                productInfoImpl.title = title;
                productInfoImpl.freight = freight;
                productInfoImpl.limitNum = limitNum;
                productInfoImpl.stock = stock;
                productInfoImpl.tradeType = tradeType;
                // Carries the discounted price when there is one, otherwise the original price
                // (see getPrice).
                productInfoImpl.priceStr = getPrice();

                Bundle bundle = new Bundle();
                bundle.putString("productInfo", productInfoImpl.toJson());

                PageManager.getSharedInstance().openPage("CreateOrderPage", true, bundle);
            }
        }
    }

    /**
     * Prefers price and falls back to originalPrice when price is null or empty, then turns a null
     * result into an empty string, so callers never receive null. Example: price null and
     * originalPrice "12.50" give "12.50".
     */
    private String getPrice() {
        String price = originalPrice;
        if (this.price != null && this.price.equals("") == false) {
            price = this.price;
        }

        if (price == null || price.equals("")) {
            price = "";
        }

        return price;
    }

    /**
     * Builds a base ProductInfo. Each price string is kept and also converted to an integer with
     * DeviceInfo.parsePriceToFen, and freight goes into sendPrice the same way. shopId is fixed to
     * "-1000" and localType to 1.
     */
    public ProductInfo copyTo() {
        ProductInfo productInfo = new ProductInfo();
        productInfo.id = this.id;
        productInfo.imageUrl[0] = this.imgUrl;
        productInfo.price = DeviceInfo.parsePriceToFen(this.price);
        productInfo.priceStr = this.price;
        productInfo.marketPrice = DeviceInfo.parsePriceToFen(this.originalPrice);
        productInfo.marketPriceStr = this.originalPrice;
        productInfo.shopId = "-1000";
        productInfo.title[0] = this.title;
        productInfo.sendPrice = DeviceInfo.parsePriceToFen(this.freight);
        productInfo.localType = 1;
        // A negative stock is clamped, so -3 becomes 0.
        productInfo.stock         = (this.stock >= 0 ? this.stock : 0);
        productInfo.limit         = this.limitNum;

        return productInfo;
    }

    /**
     * Returns null, not an empty list, when description is null or empty. Otherwise it returns the
     * picture URLs in list order and skips null URLs, so the result can be shorter than
     * description.
     */
    public ArrayList<String> getDescriptionImages(){
        ArrayList<String> descriptionImages = null;

        if(description != null && description.isEmpty() == false){
            descriptionImages = new ArrayList<String>();

            Iterator iter = description.iterator();
            while (iter.hasNext()){
                String url = ((ProductDetailImageInfoImpl)iter.next()).getPicUrl();
                if(url != null){
                    descriptionImages.add(url);
                }
            }
        }

        return descriptionImages;
    }

    // 方便list处理
    public int getShopProductDetailDisplayItemSize(){
        // The row count is the number of spec entries plus the number of description images, and a
        // null list counts as 0. For example, 2 specs and 3 images give 5 rows.
        int count = 0;
        if(spec != null) {
            count += spec.size();// 规格中的所有内容
        }
        if(description != null) {
            count += description.size();// 大图内容
        }
        return count;
    }

    /**
     * Maps a flat index onto the two lists. An index below the spec count returns that spec text.
     * Any other index is shifted down by the spec count and returns that description image's URL,
     * so with 2 specs, index 3 gives description item 1. A null description element gives null.
     */
    public String getShopProductDetailDisplayItem(final int index){
        String content     = null;
        int specCount      = 0;
        if(spec != null) {
            specCount = spec.size();
        }
        if(index < specCount){
            content = spec.get(index);
        }
        else{
            int descIndex = index - specCount;
            int descCount = specCount;
            if(description != null) {
                descCount = description.size();
            }
            if(descIndex < descCount){
               if(description.get(descIndex) != null){
                   content = description.get(descIndex).getPicUrl();
               }
            }
        }

        return content;
    }

    /**
     * Splits indexes the same way as getShopProductDetailDisplayItem, but compares against the
     * running total of specs plus images. With 2 specs and 3 images, indexes 0–1 are text, 2–4 are
     * image, and 5 or more return 0.
     */
    public int getShopProductDetailDisplayItemType(final int index){
        int displayType = 0;

        int specCount      = 0;
        if(spec != null) {
            specCount = spec.size();
        }
        if(index < specCount){
            displayType = DISPALY_ITEM_TEXT;
        }
        else{
            int descCount = specCount;
            if(description != null) {
                descCount += description.size();
            }

            if(index < descCount){
                displayType = DISPLAY_ITEM_IMAGE;
            }
        }

        return displayType;
    }
}
