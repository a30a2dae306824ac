/*
 * Fetches the product list of one sales topic by topicId: parseResponse reads code and msg as text
 * and maps the data member onto SalesTopicData, which holds a picture URL, a title and a linked
 * list of products. test fills the same fields locally with fixed values, with no request
 * involved.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.util.LinkedList;

import org.json.JSONObject;

//获取专题商品列表
/*
 * 	参数：
 * 	topicId : 专题id。
 */
public class SalesTopicRequest extends HttpRequestTask
{
	/**
	 * Gson fills the fields by name, and productList stays null when its member is absent.
	 */
	public static class SalesTopicData {
		public String picUrl = null;
		public String title = null;
		public LinkedList<ProductInfoImpl> productList = null;
		
		public static SalesTopicData createFromJsonString(String jsonStr) {
			Gson gson = new Gson();
			return gson.fromJson(jsonStr, SalesTopicData.class);
		}
	};
	private String topicId = null;
	/**
	 * code is text here, so the success value that test uses is "1000" rather than the number.
	 */
	public String code = "";
	public String msg = "";
	public SalesTopicData data = null;
	
	public SalesTopicRequest(NetworkCallback callback) {
		setUrl("http://cmsproxy.shop.example/salesProducts.do");
		setRequestType(1);
		setListener(callback);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			// A body that is not JSON throws in the constructor above, so code, msg and data keep
			// their earlier values.
			code = JsonUtils.optString(jsonObj, "code");
			msg = JsonUtils.optString(jsonObj, "msg");
			data = SalesTopicData.createFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getTopicId() { return topicId; }
	public void setTopicId(String topicId) {
		this.topicId = topicId;
		// A null topicId is sent as the text "null" because of the concatenation.
		updateParams("topicId", ""+topicId);
	}
	
	/**
	 * Overwrites code, msg and data in place, with no network call and no parsing, so any result
	 * from an earlier parseResponse is lost.
	 */
	public void test() {
		code = "1000";
		msg = "请求成功";
		data = new SalesTopicData();
		data.picUrl = "http://img01.taotaosou.cn/size/image13/M05/0C/68/wKgDslUuLUoIAAAAAALqr4pZphUAATBDQCmUHgAAurH408.jpg";
		data.title = "促销专题";
		// The three products differ only in id and image; they share title, site, original price
		// "7.5" and price "4.5", all held as text.
		data.productList = new LinkedList<ProductInfoImpl>();
		ProductInfoImpl productInfoImpl1 = new ProductInfoImpl();
		productInfoImpl1.imgUrl = "http://img.taotaosou.cn/size/image13/M00/0D/4B/wKgDs1U6FegIAAAAAAC5d950aLcAAUZwQI48vMAALmP344.jpg";
		productInfoImpl1.website = "淘宝";
		productInfoImpl1.originalPriceStr = "7.5";
		productInfoImpl1.priceStr = "4.5";
		productInfoImpl1.title = "未知";
		productInfoImpl1.id = "1";
		data.productList.add(productInfoImpl1);
		
		ProductInfoImpl productInfoImpl2 = new ProductInfoImpl();
		productInfoImpl2.imgUrl = "http://img.taotaosou.cn/size/image6/M02/02/BF/wKgDtFUuEQEIAAAAAAJfUo1N8RoAAiRkQA9HUAAAl9q088.png";
		productInfoImpl2.website = "淘宝";
		productInfoImpl2.originalPriceStr = "7.5";
		productInfoImpl2.priceStr = "4.5";
		productInfoImpl2.title = "未知";
		productInfoImpl2.id = "2";
		data.productList.add(productInfoImpl2);
		
		ProductInfoImpl productInfoImpl3 = new ProductInfoImpl();
		productInfoImpl3.imgUrl = "http://img01.taotaosou.cn/size/image13/M07/0D/BB/wKgDs1U9pXUIAAAAAAHPiow-VasAAVFNwELNP0AAc-i224.jpg";
		productInfoImpl3.website = "淘宝";
		productInfoImpl3.originalPriceStr = "7.5";
		productInfoImpl3.priceStr = "4.5";
		productInfoImpl3.title = "未知";
		productInfoImpl3.id = "3";
		data.productList.add(productInfoImpl3);
	}
}
