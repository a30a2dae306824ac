package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

// 找回密码第二步：核对验证码，返回重设密码用的 resetKey（status、detail 同第一步）
public class ResetPwdPageRequest extends AskResetPasswordRequest {

    // 返回值
    public String resetKey = null;

    public ResetPwdPageRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl("http://passport.shop.example/resetPwdPage");
    }

    @Override
    public void parseResponse(String response) {
        super.parseResponse(response);
        try {
            this.resetKey = new JSONObject(response).optString("resetKey");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.updateParams("identifyingCode", identifyingCode);
    }
}
