/*
 * Abstract entry with id, picture URL, detail-page navigation and same-entry check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class UnknownInfo
{
    public abstract String getId();

    public abstract String getPicUrl();

    public abstract void jumpToDetailPage();

    public abstract boolean isSameTopic(UnknownInfo info);
}
