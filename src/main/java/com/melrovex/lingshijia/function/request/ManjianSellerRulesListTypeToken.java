package com.melrovex.lingshijia.function.request;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ManjianSellerRulesListTypeToken extends TypeToken<ArrayList<ManjianListRequest.ManjianSellerRules>> {
    ManjianSellerRulesListTypeToken() {
    }
}
