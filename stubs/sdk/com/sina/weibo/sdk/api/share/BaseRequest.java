// Stand-in for the microblog SDK's com.sina.weibo.sdk.api.share.BaseRequest: a request handed to sendRequest.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
