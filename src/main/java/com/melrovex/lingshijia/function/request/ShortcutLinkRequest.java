package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.ShopListMenuInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 小店列表的快捷菜单
public class ShortcutLinkRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    public ArrayList<ShopListMenuInfoImpl> data = null;

    public ShortcutLinkRequest(NetworkCallback listener) {
        this.setUrl("http://seller.shop.example/getShortcutLinks.do");
        this.setRequestType(1);
        this.setListener(listener);
    }

    @Override
    public void parseResponse(String response) {
        if (response == null || response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            this.code = JsonUtils.optInt(jsonResponse, "code");
            this.msg = JsonUtils.optString(jsonResponse, "msg");
            if (this.code == 1000) {
                this.data = ShopListMenuInfoImpl.createListFromJsonString(JsonUtils.optString(jsonResponse, "data"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
