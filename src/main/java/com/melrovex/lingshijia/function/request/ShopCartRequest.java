/*
 * Requests a shopping cart for a user and seller. The setters store userId, sellerId and sellType
 * and add each to the request parameters. parseResponse reads code and msg and passes the data
 * JSON to ShoppingCartInfoImpl.createFromJsonString. Any exception while parsing is printed, and
 * the fields keep their earlier values.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ShoppingCartInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class ShopCartRequest extends HttpRequestTask {

    // 请求参数
    private String userId = null;
    // 请求参数
    private String sellerId = null;
    // 请求参数
    private int sellType = 0;

    // 返回值
    public int code = 0;
    // 返回值
    public String msg = "";
    // 返回值
    public ShoppingCartInfoImpl data = null;

    public ShopCartRequest(NetworkCallback listener) {
        this.setUrl("http://merchant.shop.example/requestShopcart.do");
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
            // data is replaced for every reply with readable JSON, whatever the code.
            this.data = ShoppingCartInfoImpl.createFromJsonString(dataJson);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Concatenation sends a null id as the text "null"; the same holds for sellerId below.
        this.updateParams("userId", "" + userId);
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
        this.updateParams("sellerId", "" + sellerId);
    }

    public int getSellType() {
        return sellType;
    }

    public void setSellType(int sellType) {
        this.sellType = sellType;
        // sellType keeps 0 and is not added to the parameters until this setter runs.
        this.updateParams("sellType", "" + sellType);
    }
}
