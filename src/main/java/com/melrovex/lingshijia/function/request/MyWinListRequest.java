package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.PrizeInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.ArrayList;

//我的奖品列表（抽奖服务）：page 从 1 开始
public class MyWinListRequest extends HttpRequestTask {

	// 返回值：code 200 成功
	public int code = 0;
	public String msg = null;
	public WinList data = null;

	public MyWinListRequest(NetworkCallback listener) {
		setUrl(AppConstants.LOTTERY_HOST + "/myWinList.do");
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		try {
			Result result = new Gson().fromJson(response, Result.class);
			code = result.code;
			msg = result.msg;
			data = result.data;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserId(String userId) {
		updateParams("userId", userId);
	}

	public void setPageSize(int pageSize) {
		updateParams("pageSize", String.valueOf(pageSize));
	}

	public void setPage(int page) {
		updateParams("page", String.valueOf(page));
	}

	static class Result {
		int code = 0;
		String msg = null;
		WinList data = null;
	}

	public static class WinList {
		public int pageCount = 0;
		public ArrayList<PrizeInfo> list = null;
	}
}
