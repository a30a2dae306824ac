package com.melrovex.support.bitmap;

import android.content.Context;

import com.a.a.b.d.a_2;

import java.io.InputStream;

public class SafeImageDownloader extends a_2 {

	public SafeImageDownloader(Context context) {
		super(context);
	}

	public SafeImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	/**
	 * Every exception from the superclass download becomes a null stream, so callers must treat
	 * null as failure.
	 */
	@Override
	public InputStream a(String imageUri, Object extra) {
		InputStream is = null;
		boolean exception = false;
		try {
			is = super.a(imageUri, extra);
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
