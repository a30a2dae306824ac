package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 找回密码第一步：向手机号发送验证码；后两步（ResetPwdPageRequest、ResetPasswordRequest）的返回同样是 status、detail
public class AskResetPasswordRequest extends HttpRequestTask {

    // 返回值
    public int status = 0;
    public String detail = null;

    public AskResetPasswordRequest(NetworkCallback listener) {
        this.setRequestType(1);
        this.setUrl("http://passport.shop.example/askForResetPassword");
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.status = JsonUtils.optInt(jsonResponse, "status");
            this.detail = jsonResponse.optString("detail");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setUsername(String username) {
        this.updateParams("username", username);
    }
}
