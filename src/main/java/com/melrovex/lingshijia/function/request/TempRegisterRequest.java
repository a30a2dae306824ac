package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

// 临时用户注册：用设备的 guid 换一个临时用户 id
public class TempRegisterRequest extends HttpRequestTask {

    public TempRegisterInfo info = null;

    public TempRegisterRequest(NetworkCallback listener) {
        this.setUrl("http://passport.shop.example/tempRegister");
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            this.info = new Gson().fromJson(response, TempRegisterInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setGuid(String guid) {
        this.updateParams("guid", guid);
    }

    public static class TempRegisterInfo {
        public String status = null;
        public String tempUserId = null;
    }
}
