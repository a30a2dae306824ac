/*
 * When an image loaded from shareInfo.imageUrl arrives, it is downscaled and recompressed, stored
 * as the panel's share bitmap, and the share the panel deferred is then sent.
 */
package com.melrovex.lingshijia.share;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.melrovex.support.bitmap.BitmapUtils;

class ShareImageListener extends SimpleImageLoadingListener
{
	final SharePanel panel;
	ShareImageListener(SharePanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null loadedImage ends the flow here, and nothing is shared.
		if (loadedImage != null) {
			Bitmap src = loadedImage;
			src = BitmapUtils.scaleDownForDisplay(src);
			src = BitmapUtils.compressToSmallJpeg(src);
			panel.shareInfo.bitmap = src;
			ShareHelper.share(panel.activity, panel.shareInfo);
		}
	}

}
