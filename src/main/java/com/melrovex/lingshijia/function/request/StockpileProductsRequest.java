package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

/**
 * One page of the stock-up (囤货) products: the same parameters (page, pageSize, sortType, sortOrder) and the same
 * answer as the import list.
 */
public class StockpileProductsRequest extends ImportBulkProductsRequest {

    public StockpileProductsRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl("http://content.shop.example/stockpileProducts.do");
    }
}
