/*
 * Abstract item exposing a topic id, a picture URL and a jump to its topic page.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class CuxiaoInfo
{
	public abstract String getTopicId();

	public abstract String getPicUrl();
	
	public abstract void jumpToTopicDetailPage();	
}
