/*
 * Holds the fields of one payment order as public strings and converts them to and from JSON with
 * Gson, so one side can call toJson and another rebuild the object with createFromJsonString.
 */
package com.melrovex.lingshijia.function.info;

import com.google.gson.Gson;

public class PayInfo {
	
	public String subject = null;

	public String body = null;
	
	public String payNum = null;

	public String orderNum = null;

	public String notifyUrl = null;

	public String validTime = null;
	
	public String totalFee = null;
	
	public String actualFee = null;
	
	public String jianFee = null;
	
	public PayInfo() {
		
	}

	public String toJson() {
		
		Gson gson = new Gson();
		
		// Default Gson skips null fields, so any field left unset is missing from the JSON.
		return gson.toJson(this);
		
	}

	public static PayInfo createFromJsonString(String jsonPayInfo) {

		PayInfo payInfo = null;

		try {

			Gson gson = new Gson();

			payInfo = gson.fromJson(jsonPayInfo, PayInfo.class);

			return payInfo;

		} catch (Exception e) {

			// Malformed JSON gives back an empty PayInfo with every field null instead of
			// throwing.
			payInfo = new PayInfo();

			return payInfo;

		}

	}

}
