package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

/**
 * One page of the specials (特惠): products sold below their market price: the same parameters (page, pageSize, sortType, sortOrder) and the same
 * answer as the import list.
 */
public class PromotionProductsRequest extends ImportBulkProductsRequest {

    public PromotionProductsRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl("http://content.shop.example/promotionProducts.do");
    }
}
