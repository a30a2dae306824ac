/*
 * Payment parameter holder that Gson converts to and from JSON. Gson maps each public field by its
 * exact name, so _package is read and written under the key "_package".
 */
package com.melrovex.lingshijia.function.info;

import com.google.gson.Gson;

public class WeiXinPayInfo
{
    public String partnerid ;
    public String appId ;
    public String _package ;
    public String prepayid ;
    public String noncestr ;
    public String timestamp ;
    public String sign ;
    public String orderNum ;

    public String toJsonString()
    {
        // Gson leaves out fields that are null by default, so unset values are absent from the
        // output rather than written as null.
        return new Gson().toJson(this);
    }
    
    /**
     * Malformed JSON never throws here: the exception is printed and an empty instance with every
     * field null is returned, so callers should check fields rather than catch errors.
     */
    public static WeiXinPayInfo createFromJsonString(String jsonString)
    {
    	WeiXinPayInfo info ;
    	
    	try
		{
			info = new Gson().fromJson(jsonString, WeiXinPayInfo.class);
		}
		catch (Exception e)
		{
			info = new WeiXinPayInfo();
			
			e.printStackTrace() ;
		}
    	
        return info;
    }
    
}
