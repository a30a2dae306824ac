// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.WeiboMultiMessage: a message with text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
