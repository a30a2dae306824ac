/*
 * Loads one tab of the seckill list, chosen by setT, which sends the tab as parameter t. For code
 * 1000, parseResponse reads the data object for a Gson-built product list, the per-day tab
 * statuses, and the start and end times; otherwise only code and msg change.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class SeckillListRequest extends HttpRequestTask {

    private int tabType = 0;

    public int code = 0;
    public String msg = null;

    /**
     * mTabStatus, startTime and endTime are only set on a code 1000 reply.
     */
    public SeckillTabStatus mTabStatus = null;
    public long startTime = 0;
    public long endTime = 0;

    public ArrayList<ProductInfoImpl> mProductInfoList = null;

    public SeckillListRequest(NetworkCallback listener) {
        this.setUrl("http://content.shop.example/seckillList.do");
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

            if (this.code == 1000) {
                // getJSONObject throws when data is missing or is not an object; the catch then
                // leaves the list, status and times untouched.
                JSONObject dataObj = jsonResponse.getJSONObject("data");
                String dataJson = JsonUtils.optString(dataObj, "productList");
                // One Gson instance serves both the product list and the status object.
                Gson mGson = new Gson();
                // The steps run in order, so a failure partway leaves earlier fields, such as the
                // product list, already replaced.
                mProductInfoList = mGson.fromJson(dataJson, new SeckillProductListTypeToken(this).getType());
                dataJson = JsonUtils.optString(dataObj, "allSeckillStatus");
                this.mTabStatus = mGson.fromJson(dataJson, SeckillTabStatus.class);
                this.startTime = JsonUtils.optLong(dataObj, "startTime");
                this.endTime = JsonUtils.optLong(dataObj, "endTime");
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<ProductInfoImpl> getmProductInfoList() {
        return mProductInfoList;
    }

    public void setmProductInfoList(ArrayList<ProductInfoImpl> mProductInfoList) {
        this.mProductInfoList = mProductInfoList;
    }

    public int getT() {
        return tabType;
    }

    public void setT(int tabType) {
        this.tabType = tabType;
        this.updateParams("t", "" + tabType);
    }


    /**
     * Gson fills these three ints by name; any missing status keeps the 0 set by the constructor.
     */
    public static class SeckillTabStatus {
        public int yestodayStatus = 0;
        public int tomorrowStatus = 0;
        public int todayStatus = 0;

        public SeckillTabStatus() {
            this.yestodayStatus = 0;
            this.tomorrowStatus = 0;
            this.todayStatus = 0;
        }
    }
}
