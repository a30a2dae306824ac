package com.melrovex.lingshijia.function.info.impl;

/**
 * Holds a third-party login result; resetVariable puts every field back to its declared default,
 * -1 for openSiteId and gender and null for the rest, so the object can be reused.
 */
public class ThirdBackUserInfo {
    public int openSiteId = -1;
    public String openId = null;
    public String nickname = null;
    public String token = null;
    public String expireTime = null;
    public int gender = -1;
    public String headImageUrl = null;

    public void resetVariable(){
        openSiteId = -1;
        openId = null;
        nickname = null;
        token = null;
        expireTime = null;
        gender = -1;
        headImageUrl = null;
    }
}
