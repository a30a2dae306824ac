package com.melrovex.support.bitmap;

import android.graphics.Bitmap;

import com.a.a.b.b.a_2;
import com.a.a.b.b.c_2;

import java.io.IOException;

public class CachingImageDecoder extends a_2 {

	public CachingImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap a(c_2 imageDecodingInfo) throws IOException {
		Bitmap destBitmap = super.a(imageDecodingInfo);
		String uri = imageDecodingInfo.b();
		
		// For file URIs, only the name after the last slash is matched against recorded URLs. A
		// match gets the circular crop.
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
