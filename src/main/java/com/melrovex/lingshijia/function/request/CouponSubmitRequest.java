package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.impl.CouponInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

import org.json.JSONObject;

// 用户的优惠券; 带 code 时兑换并只返回这张券
public class CouponSubmitRequest extends HttpRequestTask {

	public int resCode = 0;
	public String msg = "";
	public ArrayList<CouponInfoImpl> mCouponList = null;

	public CouponSubmitRequest(NetworkCallback listener) {
		setUrl("http://merchant.shop.example/getUserCoupons.do");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			JSONObject json = new JSONObject(response);
			resCode = JsonUtils.optInt(json, "resCode");
			msg = JsonUtils.optString(json, "msg");
			if (resCode == 1000)
				mCouponList = new Gson().fromJson(JsonUtils.optString(json, "couponList"),
						new TypeToken<ArrayList<CouponInfoImpl>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setToken(String token) {
		updateParams("token", token);
	}

	public void setCode(String code) {
		updateParams("code", code);
	}
}
