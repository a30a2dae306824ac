/*
 * Decodes through the library's base decoder, then lets the shared ImageManager crop each non-null
 * result to a circle when its key was recorded.
 */
package com.melrovex.support.bitmap;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class CachingImageDecoder extends BaseImageDecoder {

	public CachingImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
		Bitmap destBitmap = super.decode(imageDecodingInfo);
		String uri = imageDecodingInfo.getImageUri();
		
		if (uri.startsWith("file")) {
			int start = uri.lastIndexOf("/");
			uri = uri.substring(start + 1);
		}
		if (destBitmap != null) {
			destBitmap = ImageManager.getDefaultInstance().transformIfCached(uri, destBitmap);
		}
		return destBitmap;
	}

}
