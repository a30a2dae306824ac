/*
 * Keeps a cached login user and a cached temporary user, each stored as UserInfo JSON under its
 * own key in private shared preferences. init must run first: it opens the preferences and loads
 * both users, and the getters read preferences only while their cache is empty. The current user
 * is the login user when its id is not "-1", otherwise the temporary user. logout blanks the login
 * user in place, saves it and asks the IM layer to disconnect.
 */
package com.melrovex.support.user;

import android.app.Activity;
import android.content.SharedPreferences;

import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.support.device.DeviceInfo;

/**
 * 用户信息管理
 */
public class UserManager {

    // 常量定义
    private static final String PREFS_NAME = "user_info";
    private static final String LOGIN_USER_KEY = "LOGIN_USER";
    private static final String TEMP_USER_KEY = "TEMP_USER";

    /**
     * Null until init and again after release; any read or save that reaches preferences while it
     * is null throws NullPointerException.
     */
    private static SharedPreferences prefs=null;
    private static UserInfo loginUser= null;
    private static UserInfo tempUser= null;

    public static void init(){
        prefs= DeviceInfo.peekInstance().getContext().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        getTempUser();
        getLoginUser();
    }

    public static void release(){
        prefs=null;
        loginUser=null;
        tempUser=null;
    }

    /**
     * Loads at most once per cache lifetime; a missing or empty stored string gives a default user
     * whose id is "-1".
     */
    public static UserInfo getLoginUser(){
        if(loginUser!=null){
            return loginUser;
        }
        String strUserInfo=prefs.getString(LOGIN_USER_KEY,"");
        if(strUserInfo==null||strUserInfo.equals("")){
            loginUser=new UserInfo();
        }else{
            loginUser= UserInfo.createFromJsonString(strUserInfo);
        }
        return loginUser;
    }
    public static void saveLoginUser(){
        if(loginUser!=null){
            String strUserInfo=loginUser.toJson();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LOGIN_USER_KEY, strUserInfo);
            // apply writes asynchronously, so the stored string can briefly lag the cached object.
            editor.apply();
            com.melrovex.lingshijia.notification.PushRegistrar.getInstance().syncClientIdToServer();
        }
    }

    public static UserInfo getTempUser(){
        if(tempUser!=null){
            return tempUser;
        }
        String strUserInfo=prefs.getString(TEMP_USER_KEY,"");
        if(strUserInfo==null||strUserInfo.equals("")){
            tempUser=new UserInfo();
        }else{
            tempUser= UserInfo.createFromJsonString(strUserInfo);
        }
        return tempUser;
    }
    public static void saveTempUser(){
        if(tempUser!=null){
            String strUserInfo=tempUser.toJson();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TEMP_USER_KEY, strUserInfo);
            editor.apply();
        }
    }

    /**
     * Falls back to tempUser even when its id is also "-1", so callers can get an anonymous user,
     * or null if init never ran.
     */
    public static UserInfo getCurrentUser(){
        if(loginUser!=null&&!loginUser.userId.equals("-1")){
            return loginUser;
        }else if(tempUser!=null&&!tempUser.userId.equals("-1")){
            return tempUser;
        }
        return tempUser;
    }

    public static String getCurrentUserId() {
        if(loginUser!=null&&!loginUser.userId.equals("-1")){
            return loginUser.userId;
        }else if(tempUser!=null&&!tempUser.userId.equals("-1")){
            return tempUser.userId;
        }
        return "-1";
    }

    /**
     * Throws NumberFormatException when the chosen id is not a decimal number; with no user it
     * returns -1.
     */
    public static long getCurrentUserIdAsLong() {
        return Long.parseLong(getCurrentUserId());
    }

    public static boolean isLoggedIn() {
        // 仅当存在登录用户（loginUser 非空且 ID != "-1"）时才认为已登录
        return loginUser!=null&&!loginUser.userId.equals("-1");
    }

    public static void logout() {
        if (loginUser!=null){
            if (!loginUser.userId.equals("-1")) {
                // Fields are reset on the shared cached object, so any caller holding it sees the
                // logged-out state; userImToken becomes "" rather than its default null.
                loginUser.loginStatus = "-6";
                loginUser.userHead = "";
                loginUser.userName = "";
                loginUser.userSex = "";
                loginUser.userToken = "";
                loginUser.userId = "-1";
                loginUser.userImToken = "";
                saveLoginUser();
                // 登出后断开 IM
                ImManager.getInstance().disconnectIfLoggedOut();
            }
        }
    }
}
