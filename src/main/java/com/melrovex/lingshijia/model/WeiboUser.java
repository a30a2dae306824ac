package com.melrovex.lingshijia.model;

import org.json.JSONObject;

/**
 * 微博用户信息（users/show 的返回）：昵称、性别（m 男，f 女）、头像。
 */
public class WeiboUser {
	public String id = null;
	public String screenName = null;
	public String gender = null;
	public String profileImageUrl = null;

	public static WeiboUser parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			WeiboUser user = new WeiboUser();
			user.id = object.optString("idstr", "");
			user.screenName = object.optString("screen_name", "");
			user.gender = object.optString("gender", "");
			user.profileImageUrl = object.optString("profile_image_url", "");
			return user;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
