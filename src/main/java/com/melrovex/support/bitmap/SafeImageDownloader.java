/*
 * Delegates to the library's base downloader but turns any exception from getStream into a null
 * return, so a failed download reaches the loader as a missing stream instead of an error.
 */
package com.melrovex.support.bitmap;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.InputStream;

public class SafeImageDownloader extends BaseImageDownloader {

	public SafeImageDownloader(Context context) {
		super(context);
	}

	public SafeImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	public InputStream getStream(String imageUri, Object extra) {
		InputStream is = null;
		boolean exception = false;
		try {
			is = super.getStream(imageUri, extra);
		} catch (Exception e) {
			is = null;
			exception = true;
		}
		if (exception) {
			return null;
		}
		return is;
	}
}
