/*
 * Asks the server for its current time. parseResponse stores code and msg, and only when code is
 * 1000 does it read the data field as a long into mCurrentMillisecond.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

public class CurrentTimeRequest extends HttpRequestTask {

    public int code = 0;
    public String msg = null;
    /**
     * Stays 0 when the reply is empty, fails to parse, or carries any code other than 1000.
     */
    public long mCurrentMillisecond = 0;

    public CurrentTimeRequest(NetworkCallback listener) {
        this.setUrl("http://flashsale.shop.example/getCurrentTime.do");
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
                this.mCurrentMillisecond = JsonUtils.optLong(jsonResponse, "data");
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
