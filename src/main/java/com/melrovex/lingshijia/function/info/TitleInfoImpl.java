/*
 * Holds a title, right-hand text and a category id. The two getters return the first two, and
 * categoryId has no getter here, so it is accessed as a field.
 */
package com.melrovex.lingshijia.function.info;

import com.melrovex.lingshijia.function.widget.info.TitleInfo;

public class TitleInfoImpl extends TitleInfo {

    public String title = null;
    public String rightText = null;
    public String categoryId = null;

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public String getTitleRightText() {
        return rightText;
    }

}
