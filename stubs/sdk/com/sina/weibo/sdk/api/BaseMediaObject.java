// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.BaseMediaObject: the content of a shared message.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
	public String title;
}
