/*
 * Sends a ShareInfo to Weibo, WeChat (chat or timeline) or QQ through each vendor's SDK. share
 * dispatches on shareInfo.type (1 Weibo, 2 and 3 WeChat, 4 QQ), and any other value does nothing.
 * Each per-app method first checks network availability and that the target app is installed,
 * showing a Toast and returning if either check fails. It then builds that SDK's request from the
 * title, summary, targetUrl, imageUrl and bitmap fields. The get* factories build an SDK client
 * from the DeviceInfo context each time they are called.
 */
package com.melrovex.lingshijia.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.bitmap.BitmapUtils;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.NetworkManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
	
	/**
	 * shareInfo must be non-null here, because type is read before the per-app null checks run.
	 * Types 2 and 3 reach the same method, which reads type again to choose the chat or the
	 * timeline scene.
	 */
	public static void share(Activity activity, ShareInfo shareInfo) {
		switch (shareInfo.type) {
		case 1: // 微博
			shareToWeibo(activity, shareInfo);
			break;
		case 2: // 微信
			shareToWeixin(activity, shareInfo);
			break;
		case 3: // 朋友圈
			shareToWeixin(activity, shareInfo);
			break;
		case 4: // QQ
			shareToQq(activity, shareInfo);
			break;
		default:
			break;
		}
	}
	
	public static Tencent getTencent() {
		// Called once per QQ share; the client is built from the configured QQ app id and the
		// DeviceInfo context.
		return Tencent.createInstance("YOUR_QQ_APP_ID", DeviceInfo.peekInstance().getContext()); 
	}
	
	public static IWXAPI getWxApi() {
		// The app id is registered with WeChat before the client is returned, so callers can call
		// sendReq on the result directly.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(DeviceInfo.peekInstance().getContext(), "YOUR_WEIXIN_APP_ID", false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		return wxApi;
	}
	
	public static IWXAPI getWxApiSecondary() {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(DeviceInfo.peekInstance().getContext(), "YOUR_WEIXIN_APP_ID_2", false);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID_2");
		return wxApi;
	}
	
	public static IWeiboShareAPI getWeiboApi() {
		return WeiboShareSDK.createWeiboAPI(DeviceInfo.peekInstance().getContext(), "YOUR_WEIBO_APP_KEY");
	}
	
	/**
	 * Checks run in this order: null arguments, network, then whether the QQ package is installed.
	 * Each check returns early, and every one except the null check shows a Toast.
	 */
	public static void shareToQq(Activity activity, ShareInfo shareInfo) {
		if (activity == null || shareInfo == null)
			return;

		if (!NetworkManager.getInstance().refreshAvailability()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mobileqq")) {
			Toast.makeText(activity, "您尚未安装QQ！", Toast.LENGTH_SHORT).show();
			return;
		}

		// Optional fields are put only when non-null, so a missing value leaves its key out of the
		// Bundle instead of storing null; appName, req_type and cflag are set on every call.
		final Bundle bundle = new Bundle();
		if (shareInfo.title != null)
			bundle.putString("title", shareInfo.title);
		if (shareInfo.targetUrl != null)
			bundle.putString("targetUrl", shareInfo.targetUrl);
		if (shareInfo.summary != null)
			bundle.putString("summary", shareInfo.summary);
		if (shareInfo.imageUrl != null)
			bundle.putString("imageUrl", shareInfo.imageUrl);
		bundle.putString("appName",  "示例应用");
		bundle.putInt("req_type", 1);
		bundle.putInt("cflag", 0); // 附加功能

		// The user sees the outcome only through the Toasts in QqShareListener's callbacks.
		getTencent().shareToQQ(activity, bundle, new QqShareListener());
	}

	/**
	 * Shares a webpage link; type 2 targets a chat session and any other type the timeline. Any
	 * exception while building or sending is caught and dropped, so no message appears.
	 */
	public static void shareToWeixin(Activity activity, ShareInfo shareInfo) {
		if (activity == null || shareInfo == null)
			return;
		if (!NetworkManager.getInstance().refreshAvailability()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
			Toast.makeText(activity, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
			return;
		}

		Bitmap bitmap = null;

		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareInfo.targetUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);

			if (shareInfo.title == null || "".equals(shareInfo.title))
				shareInfo.title = "";
			else if (shareInfo.summary == null || "".equals(shareInfo.summary))
				shareInfo.summary = "";

			// Chat shares carry the title, with the summary as the description; timeline shares
			// use only the summary, as the title, so shareInfo.title does not appear there.
			if (shareInfo.type == 2) {
				msg.title = shareInfo.title;
				msg.description = shareInfo.summary;
			} else {
				msg.title = shareInfo.summary;
			}

			if (shareInfo.bitmap != null) {
				// The thumbnail is shareInfo.bitmap scaled with filtering to exactly 150x150,
				// ignoring aspect ratio, then encoded as JPEG bytes; that scaled bitmap is
				// recycled after sendReq.
				bitmap = Bitmap.createScaledBitmap(shareInfo.bitmap, 150,
						150, true);
				msg.thumbData = BitmapUtils.toJpegBytes(bitmap, true);
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// A fixed prefix plus the current time in milliseconds makes requests sent in
			// different milliseconds carry different transaction tags.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			if (shareInfo.type == 2)
				req.scene = SendMessageToWX.Req.WXSceneSession;
			else
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			
			getWxApi().sendReq(req);

			if (bitmap != null)
				bitmap.recycle();

		} catch (Exception e) {
		}
	}

	/**
	 * Sends the bitmap itself as a full image instead of a link, so shareInfo.bitmap is required;
	 * if it is null, compress throws inside the try and the exception is only printed.
	 */
	public static void shareImageToWeixin(Activity activity, ShareInfo shareInfo) {
		if (activity == null || shareInfo == null)
			return;
		
		Bitmap bitmap = shareInfo.bitmap;
		
		if (!NetworkManager.getInstance().refreshAvailability()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!DeviceInfo.peekInstance().isPackageInstalled("com.tencent.mm")) {
			Toast.makeText(activity, "您尚未安装微信！", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			ByteArrayOutputStream baos = new  ByteArrayOutputStream();   
	        // The bitmap is written as JPEG at quality 100, and those bytes become the image
	        // payload.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);   
	        byte[] bitmapData = baos.toByteArray(); 
	        
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pix = new int[width * height];
			bitmap.getPixels(pix, 0, width, 0, 0, width, height);

			WXImageObject mediaObject = new WXImageObject();
			mediaObject.imageData = baos.toByteArray();
			WXMediaMessage msg = new WXMediaMessage(mediaObject);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;
			if (shareInfo.type == 2)
				req.scene = SendMessageToWX.Req.WXSceneSession;
			else
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			getWxApi().sendReq(req);
			
			// The caller's own bitmap is recycled after sending, so shareInfo.bitmap must not be
			// drawn or reused after this call.
			if (bitmap != null) 
				bitmap.recycle();
			
			if (baos != null) {
				baos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts text plus an optional image. The text is the summary and targetUrl joined by a space,
	 * and the title goes separately into the text object.
	 */
	public static void shareToWeibo(Activity activity, ShareInfo shareInfo) {
		if (activity == null || shareInfo == null) {
			return;
		}
		if (!NetworkManager.getInstance().refreshAvailability()) {
			Toast.makeText(activity, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
			return;
		}

		final String url = shareInfo.targetUrl;
		String title = shareInfo.summary;
		String name = shareInfo.title;
		
		String message = null;
		if (title != null) {
			message = title;
		}
		if (url != null) {
			message = (message == null) ? url : message + " " + url;
		}
		// If the joined text is over 139 characters, the url alone is used when it is under 139,
		// else the summary when under 139, else an empty string. For example, a 130-character
		// summary and a 30-character url join to 161 characters, so only the url is sent.
		if (message != null && message.length() > 139) {
			if (url == null || url.length() >= 139) {
				if (title == null || title.length() >= 139) {
					message = "";
				} else {
					message = title;
				}
			} else {
				message = url;
			}
		}

		// Here the Weibo SDK checks whether Weibo is installed, not a package name. If registerApp
		// fails, the method returns without showing any message.
		final IWeiboShareAPI mWeiboShareAPI = getWeiboApi();
		// 检查安装
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Toast
					.makeText(activity, "您未安装微博客户端，无法分享~",
							Toast.LENGTH_SHORT).show();
			return;
		}
		if (!mWeiboShareAPI.registerApp()) {
			return;
		}
		// 检查微博sdk版本
		if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
			Toast
					.makeText(activity, "当前微博版本不支持SDK分享",
							Toast.LENGTH_SHORT).show();
			return;
		}

		// 文本
		TextObject textObject = new TextObject();
		textObject.text = message;
		// shareInfo.title goes into the text object's title field, not into the message text.
		if (name != null) {
			textObject.title = name;
		}
		

		// 图片
		ImageObject imageObject = null;
		Bitmap bitmap = shareInfo.bitmap;
		if (bitmap != null) {
			imageObject = new ImageObject();
			imageObject.setImageObject(bitmap);
		}

		// 判断版本
		if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
			WeiboMultiMessage shareMessage = new WeiboMultiMessage();
			shareMessage.textObject = textObject;
			if (imageObject != null) {
				shareMessage.imageObject = imageObject;
			}
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = shareMessage;
			mWeiboShareAPI.sendRequest(activity, request);
		} else {
			WeiboMessage weiboMessage = new WeiboMessage();
			weiboMessage.mediaObject = textObject;
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			mWeiboShareAPI.sendRequest(activity, request);
		}
	}
	
}
