/*
 * Abstract shipping-status entry holding state text and its time text.
 */
package com.melrovex.lingshijia.function.info;

public abstract class WuLiuItemInfo
{
    public abstract String getWuLiuState();
    public abstract String getWuLiuTime();
}
