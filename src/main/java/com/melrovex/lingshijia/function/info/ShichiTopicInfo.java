/*
 * Abstract topic entry: id, title, description, picture, link, topic-page navigation and a
 * same-topic check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class ShichiTopicInfo
{
	public abstract String getId();
	public abstract String getTitle();
	public abstract String getDescription();
	public abstract String getPicUrl();
	public abstract String getUrl();
	public abstract void jumpToTopicDetailPage();
	public abstract boolean isSameTopic(ShichiTopicInfo info);
}
