/*
 * Abstract topic item with id, picture, title, description and URL strings, a sameness test, and a
 * jump to its detail page.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class ShichiTopicInfo
{
	public abstract String getId();

	public abstract String getPicUrl();

	public abstract String getTitle();
	
	public abstract String getDescription();

	public abstract String getUrl();
	
	public abstract boolean isSameTopic(ShichiTopicInfo info);	
	
	public abstract void jumpToTopicDetailPage();
}
