/*
 * Subclasses TypeToken to capture ArrayList<ProductInfoImpl>, letting SeckillListRequest have Gson
 * build typed product objects instead of generic maps.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;

import java.util.ArrayList;

class SeckillProductListTypeToken extends TypeToken<ArrayList<ProductInfoImpl>> {
    final SeckillListRequest owner;

    SeckillProductListTypeToken(SeckillListRequest owner) {
        super();
        this.owner = owner;
    }
}
