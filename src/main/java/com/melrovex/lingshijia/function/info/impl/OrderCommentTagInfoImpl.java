package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;

// 评价印象标签: 服务器给出的标签, 或用户自己输入的标签(id为-1000)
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
