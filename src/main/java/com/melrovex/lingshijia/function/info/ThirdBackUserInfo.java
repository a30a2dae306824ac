/*
 * Holds a third-party login result, with -1 marking an unset numeric field. resetVariable puts all
 * seven fields back to their declared initial values so the object can be reused.
 */
package com.melrovex.lingshijia.function.info;

public class ThirdBackUserInfo {

    public int openSiteId = -1;
    public String openId = null;
    public String nickname = null;
    public String token = null;
    public String expireTime = null;
    public String headImageUrl = null;
    public int gender = -1;

    public void resetVariable() {
        openSiteId = -1;
        openId = null;
        nickname = null;
        token = null;
        expireTime = null;
        gender = -1;
        headImageUrl = null;
    }
}
