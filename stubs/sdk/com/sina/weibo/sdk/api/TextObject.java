// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.TextObject: shared text.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
