package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;

/**
 * A comment tag: its id and its text (impress).
 */
public class OrderCommentTagInfoImpl extends OrderCommentTagInfo {

    public long id = 0;
    public String impress = null;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getText() {
        return impress;
    }
}
