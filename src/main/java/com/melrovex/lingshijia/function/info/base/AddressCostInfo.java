/*
 * Holds a per-continent map of cost strings plus a time value, filled from JSON by Gson and
 * written back by toJson. getCost returns null when the map, the id or the entry is missing.
 * Malformed JSON yields an empty instance instead of an exception.
 */
package com.melrovex.lingshijia.function.info.base;

import com.google.gson.Gson;

import java.util.HashMap;

public class AddressCostInfo
{
	private HashMap<String, String> postTemplateMap = null;
	
	private String time = null;

	public String getCost(String continentId)
    {
		if(postTemplateMap == null || continentId == null)  
			return null;
		else if(postTemplateMap.containsKey(continentId) == true)
			return postTemplateMap.get(continentId);
		else
			return null;
    }
	
	public static AddressCostInfo createFromJsonString(String data)
    {
		AddressCostInfo info = null;
		
    	try
		{
    		Gson gson = new Gson();
    		info = gson.fromJson(data, AddressCostInfo.class);
		}
		catch(Exception e)
		{
			info = new AddressCostInfo();
		}
		return info;
    }
    
    public String toJson()
    {	
    	Gson gson = new Gson();
    	return gson.toJson(this);
    }
}
