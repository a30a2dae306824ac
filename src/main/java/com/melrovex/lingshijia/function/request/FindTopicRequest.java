/*
 * Fetches one topic of the find page by topicId and unpacks the reply as code, msg and a
 * FindTopicInfo built from the text of the data member.
 */
package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.FindTopicInfo;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import org.json.JSONObject;

/*
 * 	参数：
 *  topicId:发现->专题
 */
public class FindTopicRequest extends HttpRequestTask
{
	private String topicId = null;
	public int code = 0;
	public String msg = "";
	public FindTopicInfo data = null;
	
	public FindTopicRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/getFindTopicById.do");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			code = JsonUtils.optInt(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			// code and msg are set first, so a failure in FindTopicInfo.createFromJsonString still
			// leaves them current while data keeps its earlier value.
			data = FindTopicInfo.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getTopicId() { return topicId; }
	public void setTopicId(String topicId) {
		this.topicId = topicId;
		// topicId is passed through unchanged, null included.
		updateParams("topicId", topicId);
	}
}
