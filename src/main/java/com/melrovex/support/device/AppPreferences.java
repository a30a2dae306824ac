/*
 * Keeps app settings in a private SharedPreferences file behind one lazily created instance. Each
 * value is cached in a field after its first read. Getters return the cached field when it is set
 * and otherwise load it from the preferences. Setters update the field and write it with apply(),
 * so reads that follow see the new value at once even though the disk write happens later. The
 * temp id lives in a file instead of the preferences, and DeviceInfo must already exist because
 * the constructor takes its context from DeviceInfo.peekInstance().
 */
package com.melrovex.support.device;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.melrovex.support.info.SchoolInfo;

/**
 * 该类用于处理应用设置数据的持久化存储
 * 
 */
public class AppPreferences {
    private static final String PREFS_NAME = "config";
    private static final String VERSION_CODE_KEY = "versioncode";
    private static final String FIRST_START_KEY = "isFirstStart";
    private static final String SELECT_SCHOOL_KEY = "select_school";
    private static final String SHOPPING_CART_KEY = "shoppingCart";
    private static final String SHARE_TIME_KEY = "shareTime";
    private static final String GETUI_CID_KEY = "getuiCid";
    private static final String CACHED_USER_INFO_KEY = "cachedUserInfo";
    private static final String FIRST_DISPLAY_HOME_TAB_KEY = "firstDisplayHomeTab";
    private static final String FIRST_DISPLAY_SCHOOL_TAB_KEY = "firstDisplaySchoolTab" ;

    /**
     * Created on the first call to getInstance or getSharedInstance; the two accessors behave the
     * same.
     */
    private static AppPreferences instance = null;
    /**
     * Getters that miss their cache, and all setters, dereference this handle, so it must be
     * non-null when they run.
     */
    private SharedPreferences prefs = null;

    private long timestamp = 0;
    private String tempId = null;
    private String clientId = null;
    private String cachedVersionCode = null;
    /**
     * Boxed; loadFirstStart fills it in the constructor before isFirstStart unboxes it.
     */
    private Boolean firstStart = null;
    private SchoolInfo selectedSchool = null;
    private String shoppingCart = null;
    /**
     * Starts as true so the getter reads the preferences; once it is false, the getter keeps
     * returning false without reading them.
     */
    private Boolean firstDisplayHomeTab = true ;
    private Boolean firstDisplaySchoolTab = true ;
    /**
     * Zero means not loaded yet, so a stored value of 0 is read from the preferences again on
     * every call.
     */
    private long shareTime = 0;
    private String cachedUserInfo = null;

    /**
     * Loads the first-start flag and both tab flags eagerly; DeviceInfo.getInstance must have run
     * first, because peekInstance only returns an existing instance.
     */
    private AppPreferences() {
        prefs = DeviceInfo.peekInstance().getContext().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        loadFirstStart();

        getFirstDisplayHomeTab() ;
        getFirstDisplaySchoolTab();
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public static AppPreferences getSharedInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    /**
     * Drops only the preferences handle; values already cached in fields can still be read.
     */
    public void releasePreferences() {
        prefs = null;
    }

    public boolean isSharedWithinDay() {
        // True when the last share was at most 86,400,000 ms (24 hours) ago; with no stored share
        // time the value is 0, so this is false for any current clock.
        return System.currentTimeMillis() - getShareTime() <= 24 * 60 * 60 * 1000;
    }

    public synchronized long getShareTime() {
        if (shareTime != 0) {
            return shareTime;
        }

        shareTime = prefs.getLong(SHARE_TIME_KEY, 0);
        return shareTime;
    }

    public synchronized void setShareTime(long shareTime) {
        this.shareTime = shareTime;
        Editor editor = prefs.edit();
        editor.putLong(SHARE_TIME_KEY, this.shareTime);
        editor.apply();
    }

    public synchronized String getTempId() {
        if (tempId != null) {
            return tempId;
        }

        tempId = FileUtils.readGuid( "temp") ;
        // An empty read means no id was saved, so the device's unique id is used and written to
        // the file for later runs.
        if ("".equals(tempId)) {
            tempId = DeviceInfo.peekInstance().getDeviceUniqueId();
            setTempId(tempId);
        }

        return tempId;
    }

    public synchronized void setTempId(String tempId) {
        this.tempId = tempId;
        FileUtils.writeTextFile("temp", tempId);
    }

    public synchronized SchoolInfo getSelectedSchool() {
        if (selectedSchool != null) {
            return selectedSchool;
        }

        // If json2SchoolInfo returns null, the field stays null and the next call reads and parses
        // the JSON again.
        selectedSchool = SchoolInfo.json2SchoolInfo(prefs.getString(SELECT_SCHOOL_KEY, null));
        return selectedSchool;
    }

    /**
     * Stores the raw JSON but caches the parsed object, so a later read after restart parses the
     * same text.
     */
    public synchronized void setSelectedSchool(String schoolInfoJson) {
        selectedSchool = SchoolInfo.json2SchoolInfo(schoolInfoJson);
        Editor editor = prefs.edit();
        editor.putString(SELECT_SCHOOL_KEY, schoolInfoJson);
        editor.apply();
    }

    /**
     * 取得应用程序最近一次的版本号, 使用这个方法时请注意并发的可能
     *
     * @return 返回应用程序最近一次的版本号
     */
    public synchronized String getVersionCode() {
        if (cachedVersionCode != null) {
            return cachedVersionCode;
        }

        cachedVersionCode = prefs.getString(VERSION_CODE_KEY, "");
        // An empty stored value means none was saved, so the installed version code from
        // DeviceInfo is saved and returned.
        if ("".equals(cachedVersionCode)) {
            cachedVersionCode = DeviceInfo.peekInstance().getVersionCode();
            setVersionCode(cachedVersionCode);
        }

        return cachedVersionCode;
    }

    /**
     * 设置应用程序最近一次的版本号, 使用这个方法时请注意并发的可能
     *
     */
    public synchronized void setVersionCode(String versionCode) {
        this.cachedVersionCode = versionCode;
        Editor editor = prefs.edit();
        editor.putString(VERSION_CODE_KEY, this.cachedVersionCode);
        editor.apply();
    }

    /**
     * 取得当前应用程序是否第一次启动, 使用这个方法时请注意并发的可能
     *
     * @return 返回当前应用程序是否第一次启动
     */
    public synchronized boolean isFirstStart() {
        // Reflects the preferences as loaded at construction, or the last value passed to
        // setFirstStart.
        return firstStart;
    }

    /**
     * 加载当前应用程序是否第一次启动, 使用这个方法时请注意并发的可能
     */
    public synchronized void loadFirstStart() {
        // A missing key reads as false.
        this.firstStart = prefs.getBoolean(FIRST_START_KEY, false);
    }

    /**
     * 设置当前应用程序是否首次启动, 使用这个方法时请注意并发的可能
     */
    public synchronized void setFirstStart(boolean firstStart) {
        this.firstStart = firstStart;
        Editor editor = prefs.edit();
        editor.putBoolean(FIRST_START_KEY, this.firstStart);
        editor.apply();
    }

    /**
     * The timestamp is kept only in memory and is never written to the preferences.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public synchronized String getShoppingCart() {
        if (shoppingCart != null) {
            return shoppingCart;
        }

        // A missing key gives an empty string, which is non-null, so the preferences are read only
        // once.
        shoppingCart = prefs.getString(SHOPPING_CART_KEY, "");
        return shoppingCart;
    }

    public synchronized void setShoppingCart(String shoppingCart) {
        this.shoppingCart = shoppingCart;
        Editor editor = prefs.edit();
        editor.putString(SHOPPING_CART_KEY, this.shoppingCart);
        editor.apply();
    }

    public synchronized Boolean getFirstDisplayHomeTab() {
        if (!firstDisplayHomeTab) {
            return firstDisplayHomeTab ;
        }

        // A missing key reads as true.
        firstDisplayHomeTab = prefs.getBoolean(FIRST_DISPLAY_HOME_TAB_KEY, true);
        return firstDisplayHomeTab;
    }

    public synchronized void setFirstDisplayHomeTab(Boolean firstDisplayHomeTab) {
        this.firstDisplayHomeTab = firstDisplayHomeTab;
        Editor editor = prefs.edit();
        editor.putBoolean(FIRST_DISPLAY_HOME_TAB_KEY, this.firstDisplayHomeTab );
        editor.apply();
    }

    public synchronized Boolean getFirstDisplaySchoolTab() {
        if (!firstDisplaySchoolTab) {
            return firstDisplaySchoolTab ;
        }

        firstDisplaySchoolTab = prefs.getBoolean(FIRST_DISPLAY_SCHOOL_TAB_KEY, true);
        return firstDisplaySchoolTab;
    }

    public synchronized void setFirstDisplaySchoolTab(Boolean firstDisplaySchoolTab) {
        this.firstDisplaySchoolTab = firstDisplaySchoolTab;
        Editor editor = prefs.edit();
        editor.putBoolean(FIRST_DISPLAY_SCHOOL_TAB_KEY, this.firstDisplaySchoolTab );
        editor.apply();
    }


    public synchronized String getClientId() {
        if (clientId != null) {
            return clientId;
        }

        clientId = prefs.getString(GETUI_CID_KEY, "");
        return clientId;
    }

    public synchronized void setClientId(String clientId) {
        // A null id is ignored, so the previous value is kept both in memory and in the
        // preferences.
        if (clientId != null) {
            this.clientId = clientId;
            Editor editor = prefs.edit();
            editor.putString(GETUI_CID_KEY, this.clientId);
            editor.apply();
        }
    }

    public synchronized String getCachedUserInfo() {
        if (cachedUserInfo != null) {
            return cachedUserInfo;
        }

        cachedUserInfo = prefs.getString(CACHED_USER_INFO_KEY, "");
        return cachedUserInfo;
    }

    public synchronized void setCachedUserInfo(String cachedUserInfo) {
        // Null is ignored the same way as in setClientId; an empty string is stored and cached
        // like any other value.
        if (cachedUserInfo != null) {
            this.cachedUserInfo = cachedUserInfo;
            Editor editor = prefs.edit();
            editor.putString(CACHED_USER_INFO_KEY, this.cachedUserInfo);
            editor.apply();
        }
    }
}
