package com.melrovex.lingshijia.function.info.impl;

/**
 * Plain holder of a user's profile fields; gender starts at 0 and disabled at false until
 * assigned.
 */
public class TTSUserInfo {
    public String userId = null;
    public String nickname = null;
    public String avatarUrl = null;
    public String detail = null;
    public String mobile = null;
    public String guid = null;
    public int gender = 0;
    public boolean disabled;
}
