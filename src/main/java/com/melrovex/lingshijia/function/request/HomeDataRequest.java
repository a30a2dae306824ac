/*
 * Loads the home page data in one request. parseResponse reads code and msg, hands the data JSON
 * to Gson to build HomeData, then drops the seckill product when it has no image URL. HomeData
 * keeps the HomeProduct lists as Gson fills them. Its three getters each convert one list into
 * ProductInfo objects through HomeProduct.changeToProductInfo, which also sets fixed local fields.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.BannerInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.function.info.impl.RecommendShopInfoImpl;
import com.melrovex.lingshijia.function.info.impl.ShichiTopicInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONObject;

public class HomeDataRequest extends HttpRequestTask {

    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public HomeData data = null;

    public HomeDataRequest(NetworkCallback listener) {
        this.setUrl("http://content.shop.example/indexB2CData.do");
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if(response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.code = JsonUtils.optInt(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            String dataJson = JsonUtils.optString(jsonResponse, "data");
            // Gson gives null for empty input, so data can be null here.
            this.data = HomeData.createFromJsonString(dataJson);

            // A seckill product without imgUrl is replaced by null, so callers see either a
            // product with an image or nothing. If data or seckillProduct is itself null, this
            // line throws, the catch below prints it, and data stays as assigned above.
            if(this.data.seckillProduct.imgUrl == null) {
                this.data.seckillProduct = null;
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gson builds this through the no-arg constructor, so every list or object absent from the
     * JSON stays null.
     */
    public static class HomeData {
        public LinkedList<BannerInfoImpl> bannerList;
        public ShichiTopicInfoImpl reportList;
        public LinkedList<RecommendShopInfoImpl> recommendShopList;
        public ProductInfoImpl seckillProduct;
        public ArrayList<HomeProduct> stockpileProductList;
        public ArrayList<HomeProduct> importBulkProductList;
        public ArrayList<HomeProduct> salesList; // 特惠商品列表

        public HomeData() {
            this.bannerList = null;
            this.reportList = null;
            this.recommendShopList = null;
            this.seckillProduct = null;
            this.stockpileProductList = null;
            this.importBulkProductList = null;
            this.salesList = null;
        }

        public static HomeData createFromJsonString(String jsonString) {
            HomeData result = new Gson().fromJson(jsonString, HomeData.class);
            return result;
        }

        /**
         * Converts salesList into ProductInfo objects in the same order. It returns null, not an
         * empty list, when salesList is null or empty, so callers must check for null.
         */
        public ArrayList<ProductInfo> getTehuiList() {
            ArrayList<ProductInfo> result = null;

            if (this.salesList != null && ! this.salesList.isEmpty()) {
                result = new ArrayList<>();
                Iterator<HomeProduct> iter = this.salesList.iterator();
                while (iter.hasNext()) {
                    HomeProduct src = iter.next();
                    ProductInfo product = src.changeToProductInfo();
                    result.add(product);
                }
            }

            return result;
        }

        /**
         * Same conversion for importBulkProductList, with the same null result for a missing or
         * empty list.
         */
        public ArrayList<ProductInfo> getImportList() {
            ArrayList<ProductInfo> result = null;

            if (this.importBulkProductList != null && ! this.importBulkProductList.isEmpty()) {
                result = new ArrayList<>();
                Iterator<HomeProduct> iter = this.importBulkProductList.iterator();
                while (iter.hasNext()) {
                    HomeProduct src = iter.next();
                    ProductInfo product = src.changeToProductInfo();
                    result.add(product);
                }
            }

            return result;
        }

        /**
         * Same conversion for stockpileProductList, again null when it is missing or empty.
         */
        public ArrayList<ProductInfo> getTunhuoList() {
            ArrayList<ProductInfo> result = null;

            if (this.stockpileProductList != null && ! this.stockpileProductList.isEmpty()) {
                result = new ArrayList<>();
                Iterator<HomeProduct> iter = this.stockpileProductList.iterator();
                while (iter.hasNext()) {
                    HomeProduct src = iter.next();
                    ProductInfo product = src.changeToProductInfo();
                    result.add(product);
                }
            }

            return result;
        }
    }

    /**
     * One product as the home JSON delivers it. Field initializers survive Gson parsing, so a
     * product with no stock or limitNum in the JSON keeps 9999 and 999.
     */
    public static class HomeProduct {
        public String productId = null;
        public int freight = 0;
        public String freightStr = null;
        public int stock = 9999;
        public int limitNum = 999;
        public String title = null;
        public String imgUrl = null;
        public int price = 0;
        public String priceStr = null;
        public int originalPrice = 0;
        public String originalPriceStr = null;
        public int salesVolume = 0;
        public int isNew = 0;
        public int isHot = 0;
        public String originName = null;
        public String iconUrl = null;
        public String shortDesc = null;
        public String packProductId = null;

        /**
         * Copies the JSON fields onto a new ProductInfo; every result gets the same localType and
         * shopId whatever the input.
         */
        public ProductInfo changeToProductInfo() {
            ProductInfo product = new ProductInfo();
            product.id = this.productId;
            product.sendPrice = this.freight;
            product.stock = this.stock;
            product.limit = this.limitNum;
            // Only slot 0 of ProductInfo's title and imageUrl arrays is written.
            product.title[0] = this.title;
            product.imageUrl[0] = this.imgUrl;
            product.price = this.price;
            product.priceStr = this.priceStr;
            product.marketPrice = this.originalPrice;
            product.marketPriceStr = this.originalPriceStr;
            // Concatenation turns the count into text, so 35 becomes "35".
            product.salesVolume = "" + this.salesVolume;
            product.localType = 1;
            product.shopId = "-1000";
            // isHot takes priority: isHot 1 with isNew 1 gives tag 1, isHot 0 with isNew 1 gives
            // 2, and anything else gives 0.
            if (this.isHot == 1) {
                product.localTagType = 1;
            } else if (this.isNew == 1) {
                product.localTagType = 2;
            } else {
                product.localTagType = 0;
            }

            // packProductId becomes fullBuyId, and originName and iconUrl become country and
            // countryIcon.
            product.fullBuyId = this.packProductId;
            product.country = this.originName;
            product.countryIcon = this.iconUrl;
            product.description = this.shortDesc;

            return product;
        }
    }
}
