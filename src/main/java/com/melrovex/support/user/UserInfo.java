/*
 * Holds one user's profile fields and turns them into a JSON string and back with Gson, so the
 * whole object can be stored as a single value.
 */
package com.melrovex.support.user;

import com.google.gson.Gson;

public class UserInfo {
   public  String userId="-1";
   public String userName="";
   public  String userToken="";
    public  String userHead="";
   public  String userSex="";
   public  String loginStatus="6";
    public  String userImToken=null;

    public String toJson()
    {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    public static UserInfo createFromJsonString(String userInfoString)
    {
        UserInfo resultObject =  null;
        try {
            Gson gson = new Gson();
            resultObject = gson.fromJson(userInfoString, UserInfo.class);
        }
        catch(Exception e)
        {
            // Unparseable input yields a default user rather than an exception.
            resultObject = new UserInfo();
        }
        return resultObject;
    }

}
