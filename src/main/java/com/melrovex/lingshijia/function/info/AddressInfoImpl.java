/*
 * Holds one address as public fields that Gson reads and writes by field name, and exposes them
 * through the AddressInfo getters. toJson and createFromJsonString carry an instance to and from
 * JSON. Getter names differ from the field names: getName reads consigneeName and getPhone reads
 * consigneeTel.
 */
package com.melrovex.lingshijia.function.info;

import com.google.gson.Gson;

public class AddressInfoImpl extends AddressInfo {

    /**
     * Field names double as the JSON keys, so renaming one changes the serialized form and breaks
     * parsing of stored strings.
     */
    public long id = 0;
    public String userId = null;
    public String consigneeName = null;
    public String consigneeAddress = null;
    public String consigneePostcode = null;
    public String consigneeTel = null;
    public boolean defaultFlag = false;
    public String createTime = null;
    public String modifyTime = null;
    public String consigneeProvince = null;

    @Override
    public long getAddressId() {
        return id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return consigneeName;
    }

    @Override
    public String getPhone() {
        return consigneeTel;
    }

    @Override
    public String getProvince() {
        return consigneeProvince;
    }

    @Override
    public String getAddress() {
        return consigneeAddress;
    }

    @Override
    public boolean isDefault() {
        return defaultFlag;
    }

    @Override
    public String getPostCode() {
        return consigneePostcode;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static AddressInfoImpl createFromJsonString(String json) {
        // A null string yields null without calling Gson.
        return json == null ? null : new Gson().fromJson(json, AddressInfoImpl.class);
    }
}
