/*
 * Product model filled by Gson or by copy from another ProductInfo, and exposed through getters
 * whose names differ from the fields. getPrice returns originalPriceStr, getProPrice returns
 * priceStr and getSource returns website. jumpToProductDetailPage passes ProductDetailPage and the
 * id to c.b().a, then sends an event chosen by type. isSameProduct compares ids only, and count
 * carries an order quantity.
 */
package com.melrovex.lingshijia.function.info;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.widget.info.ProductInfo;
import com.melrovex.lingshijia.page.c;
import com.melrovex.support.g.a_2;

import java.util.HashMap;

public class ProductInfoImpl extends ProductInfo {

    public String id = null;
    public String imgUrl = null;
    public String title = null;
    public String originalPriceStr = null;
    public String priceStr = null;
    public String salesVolume = null;
    public String website = null;
    public String linkUrl = null;
    public int like = 0;
    public String inspectReportUrl = null;
    public String tryReportUrl = null;
    /**
     * Set by list owners before display; for example FirstCategoryProductListItemViewInfoImpl sets
     * 3. The value picks the event in jumpToProductDetailPage.
     */
    public int type = 0;
    public String categoryName = null;// 产品的分类名称
    public String topicTitle = null;
    /**
     * Order quantity, read through getOrderCount and written by setOrderCount and copy.
     */
    public int count = 0;

    public ProductInfoImpl() {

    }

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

    /**
     * getPrice reads originalPriceStr while getProPrice reads priceStr, and copy writes them back
     * in the same pairing.
     */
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
    public void setLikeStatus(int likeStatus) {
        this.like = likeStatus;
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

    @Override
    public boolean isSameProduct(ProductInfo info) {
        // False for a null argument or when either id is null, so two products without ids never
        // match; ids "7" and "7" match, but null and null do not.
        boolean result = false;
        if (info != null) {
            String thatId = info.getId();
            String thisId = this.id;
            if (thisId != null && thatId != null && thisId.equals(thatId)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void jumpToProductDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putString("productId", id);
        c.b().a("ProductDetailPage", true, bundle);

        // 统计
        // type 0-首页 1-搜索页面 2-分类列表 3-精选 4-促销专题 5-场景专题
        int type = getFromType();
        if (type == 0) {
            HashMap<String, String> eventAttribute = new HashMap<String, String>();
            // Only this branch passes its attribute map on, carrying the product title.
            eventAttribute.put("cuxiaodanpin_name", getTitle());
            a_2.b().a("v1_0_0_sy_mashangqiang_click", eventAttribute, false);
        } else if (type == 1) {
            a_2.b().a("v1_0_0_lb_searchlist_click", null, false);
        } else if (type == 2) {
            HashMap<String, String> eventAttribute = new HashMap<String, String>();
            eventAttribute.put("category1_name", getCategoryName());
            a_2.b().a("v1_0_0_lb_categorylist_click", eventAttribute, false);
        } else if (type == 3) {
            HashMap<String, String> eventAttribute = new HashMap<String, String>();
            eventAttribute.put("category1_name", getCategoryName());
            a_2.b().a("v1_0_0_lb_jingxuan_click", null, false);
        } else if (type == 4) {
            HashMap<String, String> eventAttribute = new HashMap<String, String>();
            eventAttribute.put("cuxiaozhuanti_name", getTopicTitle());
            a_2.b().a("v1_0_0_zhuanti_cuxiaolist_show", null, false);
        } else if (type == 5) {
            HashMap<String, String> eventAttribute = new HashMap<String, String>();
            eventAttribute.put("changjing_name", getTopicTitle());
            a_2.b().a("v1_0_0_zhuanti_changjinglist_show", null, false);
        }
    }

    @Override
    public void copy(ProductInfo info) {
        // Copies field by field but leaves type, categoryName and topicTitle as they were on this
        // object; info must not be null.
        id = info.getId();
        imgUrl = info.getPicUrl();
        title = info.getTitle();
        originalPriceStr = info.getPrice();
        priceStr = info.getProPrice();
        website = info.getSource();
        salesVolume = info.getSellCount();
        linkUrl = info.getUrl();
        like = info.getLikeStatus();
        inspectReportUrl = info.getInspectReportUrl();
        tryReportUrl = info.getTryReportUrl();
        count = info.getOrderCount();
    }

    public static ProductInfoImpl createFromJsonString(String jsonStr) {
        Gson gson = new Gson();
        // Fields missing from the JSON keep their declared defaults, because Gson runs the
        // available no-arg constructor.
        return gson.fromJson(jsonStr, ProductInfoImpl.class);
    }

    @Override
    public int getOrderCount() {
        return count;
    }

    @Override
    public void setOrderCount(int orderCount) {
        count = orderCount;
    }
}
