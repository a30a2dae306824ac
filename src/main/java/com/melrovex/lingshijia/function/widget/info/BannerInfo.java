/*
 * Abstract contract for a banner item: its id, display and link strings, a type code, a sameness
 * test against another banner, and a jump to its detail page.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class BannerInfo
{
	public abstract String getTopicId();

	public abstract String getTitle();

	public abstract String getPicUrl();
	
	public abstract boolean isSameBanner(BannerInfo info);	
	
	public abstract void jumpToBannerDetailPage();
	
	public abstract int getType();
	
	public abstract String getUrl();
	
	public abstract String getShareUrl();
}
