/*
 * Abstract item with an id and picture URL, a sameness test, and a jump to its detail page.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class UnknownInfo
{
	public abstract String getId();
	
	public abstract String getPicUrl();
	
	public abstract boolean isSameTopic(UnknownInfo info);	
	
	public abstract void jumpToDetailPage();
}
