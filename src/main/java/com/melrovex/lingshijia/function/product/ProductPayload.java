/*
 * Name/value pair that Gson converts to JSON and back through its public fields; each call creates
 * a new Gson instance.
 */
package com.melrovex.lingshijia.function.product;

import com.google.gson.Gson;

public class ProductPayload
{
	// Field names are the JSON keys
	public String name = null;
	public String value = null;
	
	public ProductPayload() 
	{

	}
		
	public String toJsonString()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
	
	public static ProductPayload fromJsonString(String jsonString)
	{
		Gson gson = new Gson();
		return gson.fromJson(jsonString, ProductPayload.class);
	}
}
