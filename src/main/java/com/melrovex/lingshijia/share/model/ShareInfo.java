package com.melrovex.lingshijia.share.model;

import android.graphics.Bitmap;

/**
 * What to share and where: type 1 Weibo, 2 WeChat chat, 3 Moments, 4 QQ (see ShareHelper.share).
 */
public class ShareInfo {
	public int type = 0;
	public String title = null;
	public String summary = null;
	public String targetUrl = null;
	public String imageUrl = null;
	public Bitmap bitmap = null;
}
