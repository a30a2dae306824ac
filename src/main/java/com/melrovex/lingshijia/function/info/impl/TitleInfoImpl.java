/*
 * Title entry serving id, title, right-side text and selection state through the TitleInfo
 * getters; categoryId is kept as a public field with no getter here.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.melrovex.lingshijia.function.info.TitleInfo;

/**
 * 标题对象
 **/

public class TitleInfoImpl extends TitleInfo {

    public int id = 0;
    public boolean selected = false;
    public String title = null;
    public String rightText = null;
    public String categoryId = null;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getRightText() {
        return rightText;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

}
