/*
 * Values held by CacheManager: keyed, sized for its LRU budget, and recycled on eviction.
 */
package com.melrovex.support.cache;

public interface CacheEntry {
	String getKey();
	int getSize();
	void setKey(String key);
	void recycle();
}
