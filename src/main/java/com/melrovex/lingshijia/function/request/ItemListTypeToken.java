/*
 * Captures the generic list-of-seller-rules type, so Gson can deserialize typed elements despite
 * erasure.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ItemListTypeToken extends TypeToken<ArrayList<ManjianListRequest.ManjianSellerRules>> {
    ItemListTypeToken() {
    }
}
