package com.melrovex.support.bitmap;

import com.a.a.b.c.b_2;

/**
 * Passes maxSize straight to the superclass. ImageManager builds it with 500.
 */
public class LruMemoryCache extends b_2 {

	public LruMemoryCache(int maxSize) {
		super(maxSize);
	}

}
