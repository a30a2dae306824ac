/*
 * Pages through the imported bulk products list. The setters record page, pageSize, sortType and
 * sortOrder and push each one as a request parameter. parseResponse reads code and msg and builds
 * ImportBulkProductsData from the data JSON with Gson. createProductList then converts the page's
 * pList into ProductInfo objects through ImportBulkProduct.changeToProductInfo.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ImportBulkProductsRequest extends HttpRequestTask {

    /**
     * These initial values only reach the request parameters if the matching setter is called,
     * since only the setters call updateParams.
     */
    private int page = 0;
    private int pageSize = 20;
    private int sortType = 1;
    private int sortOrder = 0;

    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public ImportBulkProductsData data = null;

    public ImportBulkProductsRequest(NetworkCallback listener) {
        this.setUrl("http://content.shop.example/importBulkProducts.do");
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
            // Gson returns null for empty data, and a parse exception is printed and swallowed, so
            // data may stay null.
            this.data = ImportBulkProductsData.createFromJsonString(dataJson);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
        this.updateParams("page", "" + page);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.updateParams("pageSize", "" + pageSize);
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
        this.updateParams("sortType", "" + sortType);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        this.updateParams("sortOrder", "" + sortOrder);
    }

    /**
     * page, pageSize and itemCount come back as the server reports them; the constructor zeroes
     * them and Gson overwrites only the keys present.
     */
    public static class ImportBulkProductsData {
        public int page;
        public int pageSize;
        public int itemCount;
        public ArrayList<ImportBulkProduct> pList;

        public ImportBulkProductsData() {
            this.page = 0;
            this.pageSize = 0;
            this.itemCount = 0;
            this.pList = null;
        }

        /**
         * Returns the page's products in order as ProductInfo, or null when pList is null or
         * empty, so callers must handle null rather than an empty list.
         */
        public ArrayList<ProductInfo> createProductList() {
            ArrayList<ProductInfo> result = null;
            if (this.pList != null && ! this.pList.isEmpty()) {
                result = new ArrayList<>();
                Iterator<ImportBulkProduct> iter = this.pList.iterator();
                while (iter.hasNext()) {
                    ImportBulkProduct src = iter.next();
                    ProductInfo product = src.changeToProductInfo();
                    result.add(product);
                }
            }
            return result;
        }


        public static ImportBulkProductsData createFromJsonString(String jsonString) {
            ImportBulkProductsData result = new Gson().fromJson(jsonString, ImportBulkProductsData.class);
            return result;
        }
    }

    /**
     * Unlike HomeProduct, stock and limitNum default to 0 when missing from the JSON.
     */
    public static class ImportBulkProduct {
        public String productId = null;
        public int freight = 0;
        public String freightStr = null;
        public int stock = 0;
        public int limitNum = 0;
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
         * Builds a ProductInfo with the same field mapping as HomeProduct, including the fixed
         * localType and shopId and only slot 0 of title and imageUrl.
         */
        public ProductInfo changeToProductInfo() {
            ProductInfo product = new ProductInfo();
            product.id = this.productId;
            product.sendPrice = this.freight;
            product.stock = this.stock;
            // A limitNum of 0, including a missing one, becomes 999; so 0 gives 999 and 5 stays 5.
            product.limit = (this.limitNum == 0) ? 999 : this.limitNum;
            product.title[0] = this.title;
            product.imageUrl[0] = this.imgUrl;
            product.price = this.price;
            product.priceStr = this.priceStr;
            product.marketPrice = this.originalPrice;
            product.marketPriceStr = this.originalPriceStr;
            // Text form of the count, so 120 becomes "120".
            product.salesVolume = "" + this.salesVolume;
            product.localType = 1;
            product.shopId = "-1000";
            // isHot wins over isNew: both set to 1 gives tag 1, only isNew 1 gives 2, and
            // otherwise the tag is 0.
            if (this.isHot == 1) {
                product.localTagType = 1;
            } else if (this.isNew == 1) {
                product.localTagType = 2;
            } else {
                product.localTagType = 0;
            }

            // packProductId maps to fullBuyId, and the origin name, icon URL and short description
            // go to country, countryIcon and description.
            product.fullBuyId = this.packProductId;
            product.country = this.originName;
            product.countryIcon = this.iconUrl;
            product.description = this.shortDesc;

            return product;
        }
    }
}
