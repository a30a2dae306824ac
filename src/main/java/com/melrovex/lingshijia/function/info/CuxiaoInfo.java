/*
 * Abstract promotional entry: picture URL, topic id and navigation to its topic page.
 */
package com.melrovex.lingshijia.function.info;

public abstract class CuxiaoInfo
{
	public abstract String getPicUrl();
	public abstract String getTopicId(); 
	public abstract void jumpToTopicDetailPage();
}
