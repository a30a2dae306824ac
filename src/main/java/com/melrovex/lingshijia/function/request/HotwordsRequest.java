/*
 * Fetches the search hot words. parseResponse stores code and msg and, for code 1000, turns the
 * data array into Hotword objects with Gson, using HotwordListTypeToken for the element type.
 * Results come out only through getters; the setters change local fields and add no request
 * parameters.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class HotwordsRequest extends HttpRequestTask {
	private ArrayList<Hotword> mArrStr = null;
	private int code = 0;
	private String msg = null;

	public HotwordsRequest(NetworkCallback listener) {
		this.setUrl("http://content.shop.example/hotwords.do");

		this.setRequestType(1);
		this.setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals("")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response);

			this.code = JsonUtils.optInt(json, "code");
			this.msg = JsonUtils.optString(json, "msg");

			if (this.code == 1000) {
				String data = JsonUtils.optString(json, "data");

				// The token subclass keeps the generic element type, which a plain ArrayList.class
				// would lose, so each entry becomes a Hotword rather than a generic map.
				Type type = new HotwordListTypeToken(this).getType();
				this.mArrStr = new Gson().fromJson(data, type);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList<Hotword> getmArrStr() {
		return mArrStr;
	}

	public void setmArrStr(ArrayList<Hotword> mArrStr) {
		this.mArrStr = mArrStr;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Adapts a parsed entry for TextViewAutoAlignViewInfo: the title is its text, and it never has
	 * a category id.
	 */
	static class Hotword extends TextViewAutoAlignViewInfo {
		public String title = null;

		@Override
		public String getText() {
			return this.title;
		}

		@Override
		public String getCategoryId() {
			return null;
		}

	}
}
