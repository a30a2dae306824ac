/*
 * Subclasses TypeToken to capture ArrayList<HotwordsRequest.Hotword>, so Gson rebuilds the
 * hot-word list with typed elements.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HotwordListTypeToken extends TypeToken<ArrayList<HotwordsRequest.Hotword>> {
    final HotwordsRequest owner;

    HotwordListTypeToken(HotwordsRequest owner) {
        super();
        this.owner = owner;
    }
}
