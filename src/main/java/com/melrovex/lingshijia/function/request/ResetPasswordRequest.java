package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

// 找回密码第三步：用 resetKey 设置新密码（status、detail 同第一步）
public class ResetPasswordRequest extends AskResetPasswordRequest {

    public ResetPasswordRequest(NetworkCallback listener) {
        super(listener);
        this.setUrl("http://passport.shop.example/resetPassword");
    }

    public void setNewPassword(String newPassword) {
        this.updateParams("newPassword", newPassword);
    }

    public void setKey(String key) {
        this.updateParams("key", key);
    }
}
