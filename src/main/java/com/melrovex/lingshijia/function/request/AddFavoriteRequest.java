/*
 * Sends the add-favorite request and holds its reply. The setters store userId, type and id and
 * push each into the request parameters, and parseResponse fills code, msg and data from the
 * response text. Any parse failure is printed and swallowed, so the fields keep their earlier
 * values.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class AddFavoriteRequest extends HttpRequestTask {

    // 请求参数
    private String userId = null;
    private int type = 0;
    private String id = null;

    // 返回值
    public String code = "";
    public String msg = "";
    public AddFavoriteResult data = null;

    public AddFavoriteRequest(NetworkCallback listener) {
        this.setUrl("http://content.shop.example/addFav.do");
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
            this.code = JsonUtils.optString(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            String dataJson = JsonUtils.optString(jsonResponse, "data");
            this.data = AddFavoriteResult.createFromJsonString(dataJson);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // String concatenation turns a null userId into the text "null" in the parameters.
        this.updateParams("userId", "" + userId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.updateParams("type", "" + type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        this.updateParams("id", "" + id);
    }

    public static class AddFavoriteResult {
        /**
         * isSuccess stays 0 when the data object lacks that key.
         */
        public int isSuccess = 0;

        public static AddFavoriteResult createFromJsonString(String jsonString) {
            // Gson returns null for null or empty input, so data may end up null.
            AddFavoriteResult result = new Gson().fromJson(jsonString, AddFavoriteResult.class);
            return result;
        }
    }
}
