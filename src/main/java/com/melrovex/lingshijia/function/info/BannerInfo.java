/*
 * Abstract banner entry: picture, title, topic id, link and share link, a type code, a navigation
 * action and a same-banner check.
 */
package com.melrovex.lingshijia.function.info;

public abstract class BannerInfo
{
	public abstract String getPicUrl();
	public abstract String getTitle();
	public abstract String getTopicId(); 
	public abstract String getUrl();
	public abstract String getShareUrl();
	public abstract void jumpToBannerDetailPage();
	public abstract boolean isSameBanner(BannerInfo info);
	public abstract int getType();
}
