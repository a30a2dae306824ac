package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

/**
 * One page of the hot sellers (热卖单品): the same parameters (page, pageSize, sortType, sortOrder) and the same
 * answer as the import list.
 */
public class HotSaleRequest extends ImportBulkProductsRequest {

    public HotSaleRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl("http://content.shop.example/hotSaleProducts.do");
    }
}
