/*
 * Holds one school's record, filled from JSON by Gson matching field names; json2SchoolInfo
 * returns null for null or empty input, or when parsing throws after printing the stack trace.
 */
package com.melrovex.support.info;

import com.google.gson.Gson;

public class SchoolInfo {
	public int id = 0;
	public String code = null;
	public String name = null;
	public int cityId = 0;
	public int areaId = 0;
	public double longitude = 0.0;
	public double latitude = 0.0;
	public double distance = 0.0;
	
	public static SchoolInfo json2SchoolInfo(String data) {
		if(data == null || "".equals(data)) return null;
		
		SchoolInfo s = null;
		try {
			s = new Gson().fromJson(data, SchoolInfo.class);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
}
