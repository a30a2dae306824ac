/*
 * Fade-in displayer that passes its argument straight to the library base class.
 */
package com.melrovex.support.bitmap;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class LruMemoryCache extends FadeInBitmapDisplayer {

	public LruMemoryCache(int maxSize) {
		super(maxSize);
	}

}
