/*
 * Plain public-field record of a user profile; disabled defaults to false and every other field to
 * null.
 */
package com.melrovex.lingshijia.function.info;

public class TTSUserInfo {

    public String userId = null;
    public String nickname = null;
    public String avatarUrl = null;
    public String detail = null;
    public String mobile = null;
    public boolean disabled;
    public String guid = null;
    public String gender = null;

}
