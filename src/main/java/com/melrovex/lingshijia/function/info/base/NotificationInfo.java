/*
 * Holds a notification's type, id, keyword, url, page type and sort settings, parsed from JSON by
 * Gson. A parse failure prints the stack trace and returns a default instance, so malformed JSON
 * still gives the caller an object.
 */
package com.melrovex.lingshijia.function.info.base;

import com.google.gson.Gson;

public class NotificationInfo 
{
	public int type = 0;
	public String id = null;
	public String keyWord = null;
	public String url = null;
	public int pageType = 0;
	public int sortType = 1;
	public int sortOrder = 0;
	
	public static NotificationInfo createFromJsonString(String data)
    {
		NotificationInfo info = null;
    	try
		{
    		Gson gson = new Gson();
    		info = gson.fromJson(data, NotificationInfo.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			info = new NotificationInfo();
		}
		return info;
    }
}
