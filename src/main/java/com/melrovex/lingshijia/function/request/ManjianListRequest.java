/*
 * Fetches per-seller manjian rules for a set of shop ids and writes them onto an order and the
 * shopping cart. ManjianContent collects the non-self shop ids and is sent URL-encoded as the
 * content parameter, and parseResponse decodes the data member into ManjianSellerRules.
 * modifyManjianRules(OrderInfo) then replaces the rules of matching shops in the order,
 * recalculates its total, and calls the no-argument overload to do the same for the cart held by
 * ShoppingCartManager. Both overloads do nothing until data has been parsed.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.base.ShoppingCartInfo;
import com.melrovex.lingshijia.function.info.impl.ManJianInfoImpl;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.JsonUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ManjianListRequest extends HttpRequestTask
{
	public static class ManjianSellerRules {
		public String sellerId = null;
		public ArrayList<ManJianInfoImpl> list = null;
		
		/**
		 * Any parse failure is printed and null is returned, so data becomes null and both
		 * modifyManjianRules overloads return early.
		 */
		public static ArrayList<ManjianSellerRules> createListFromJsonString(String jsonStr) {
			ArrayList<ManjianSellerRules> rules = null;
			try {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new ManjianSellerRulesListTypeToken().getType();
				rules = gson.fromJson(jsonStr, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rules;
		}
	}
	
	public static class ManjianContent {
		public ArrayList<String> list = null;
		
		public ManjianContent() {
			list = new ArrayList<String>();
		}
		
		public static ManjianContent createInstance(final OrderInfo orderInfo) {
			ManjianContent content = new ManjianContent();
			if (orderInfo != null) {
				// Only shops whose isSelf is false contribute, in their order; a null orderInfo
				// yields an empty list, not null.
				for (ShopInfo shop : orderInfo.shops) {
					if (!shop.isSelf)
						content.list.add(shop.shopId);
				}
			}
			return content;
		}
		
		public static ManjianContent createFromJsonString(String jsonStr) {
			if (jsonStr == null)
				return null;
			return new Gson().fromJson(jsonStr, ManjianContent.class);
		}
		
		public String toJson() {
			String result = "";
			try {
				// For shop ids a1 and b2, Gson gives {"list":["a1","b2"]}, which URL encoding
				// turns into %7B%22list%22%3A%5B%22a1%22%2C%22b2%22%5D%7D; if encoding fails, the
				// empty string is returned.
				result = URLEncoder.encode(new Gson().toJson(this), "utf-8");
			} catch (Exception e) {
			}
			return result;
		}
	}
	
	private ManjianContent content = null;
	
	public int code = 0;
	public String msg = "";
	public ArrayList<ManjianSellerRules> data = null;
	
	public ManjianListRequest(NetworkCallback callback) {
		setUrl("http://seller.shop.example/getManjianList.do");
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
			data = ManjianSellerRules.createListFromJsonString(JsonUtils.optString(jsonObj, "data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ManjianContent getContent() { return content; }
	public void setContent(ManjianContent content) {
		this.content = content;
		// content must be non-null, since its toJson is called here.
		updateParams("content", content.toJson());
	}

	public void modifyManjianRules(final OrderInfo orderInfo) {
		if (orderInfo == null || data == null)
			return;
		
		for (ManjianSellerRules manjianSellerRules : data) {
			if (manjianSellerRules.sellerId == null)
				continue;
			
			for (ShopInfo shop : orderInfo.shops) {
				// A seller entry whose list is null leaves the shop untouched, and shops with no
				// matching sellerId keep their current rules.
				if (shop.shopId == null || !shop.shopId.equals(manjianSellerRules.sellerId) || manjianSellerRules.list == null)
					continue;
				
				// Clearing before adding replaces rather than appends, so when data holds two
				// entries for the same seller, the rules of the later entry are the ones kept.
				shop.manjianRules.clear();
				for (ManJianInfoImpl manjian : manjianSellerRules.list) {
					ManJianRuleInfo manjianRule = manjian.copyTo();
					shop.manjianRules.add(manjianRule);
				}
			}
		}
		
		// The order total is recalculated only after every matching shop has its new rules, and
		// then the same rules are applied to the cart.
		orderInfo.updateTotalPrice();
		modifyManjianRules();
	}
	
	public void modifyManjianRules() {
		ShoppingCartInfo shoppingCartInfo = ShoppingCartManager.getInstance().getCart();
		if (shoppingCartInfo == null || data == null)
			return;
		
		for (ManjianSellerRules manjianSellerRules : data) {
			if (manjianSellerRules.sellerId == null)
				continue;
			
			for (ShopInfo shop : shoppingCartInfo.shops) {
				if (shop.shopId == null || !shop.shopId.equals(manjianSellerRules.sellerId) || manjianSellerRules.list == null)
					continue;
				
				shop.manjianRules.clear();
				for (ManJianInfoImpl manjian : manjianSellerRules.list) {
					ManJianRuleInfo manjianRule = manjian.copyTo();
					shop.manjianRules.add(manjianRule);
				}
			}
		}
		
		// Totals are recomputed before notifyCartChanged and requestSync, so both follow the
		// updated prices.
		shoppingCartInfo.updateShopCartTotalPrice();
		ShoppingCartManager.getInstance().notifyCartChanged();
		ShoppingCartManager.getInstance().requestSync();
	}
}
