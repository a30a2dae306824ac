/*
 * Sends a request with setUserCookie(true) and keeps only the integer status field of the reply;
 * unlike the other requests here, it has no code or msg.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class LoginStatusRequest extends HttpRequestTask {

    // 请求参数
    private String token = null;

    // 返回值
    public int status = 0;

    public LoginStatusRequest(NetworkCallback listener) {
        this.setUserCookie(true);

        this.setRequestType(1);
        this.setUrl("http://account.shop.example/isLogin");
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if(response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.status = JsonUtils.optInt(jsonResponse, "status");

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // The raw token is passed, so a null is not turned into the text "null".
        this.updateParams("token", token);
    }


}
