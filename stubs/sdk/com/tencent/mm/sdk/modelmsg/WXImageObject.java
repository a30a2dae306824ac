// Stand-in for the chat app SDK's com.tencent.mm.sdk.modelmsg.WXImageObject: a shared image as encoded bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;
}
