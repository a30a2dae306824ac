/*
 * Two-tier in-memory LRU cache reached through a lazily created singleton. putEntry clears the key
 * from both tiers and stores the entry in the large tier. When the large tier evicts to stay
 * within budget, the entry is recycled and moved into the small tier. takeEntry removes and
 * returns an entry, checking the large tier first, so a taken entry is no longer cached.
 * trimMemory, called by DataHandler's periodic clean, empties or shrinks the tiers from current
 * heap figures.
 */
package com.melrovex.support.cache;

import android.support.v4.util.LruCache;

import com.melrovex.support.device.LogUtils;

public class CacheManager {
	private static CacheManager instance = null;

	public static CacheManager getInstance() {
		if (instance == null){
			instance = new CacheManager();
		}
		return instance;
	}
	
	private LargeCache largeCache = null;
	private SmallCache smallCache = null;
	
	private CacheManager() {
		// Budgets are in the units returned by CacheEntry.getSize: with a 100 MB heap limit, the
		// large tier gets 20 MB and the small tier 5 MB.
		final long totalSize = Runtime.getRuntime().maxMemory();
		largeCache = new LargeCache((int) (totalSize / 5));
		smallCache = new SmallCache((int) (totalSize / 20));
	}
	
	public synchronized void clearAll() {
		// The large tier is trimmed first because its evictions land in the small tier; trimming
		// the small tier afterwards empties those too.
		largeCache.trimToSize(0);
		smallCache.trimToSize(0);
	}
	
	
	public synchronized CacheEntry takeEntry(String key) {
		CacheEntry ret = null;
		if (key != null) {
			if (largeCache.get(key) != null) {
				ret = (CacheEntry)largeCache.remove(key);
			}
			else if (smallCache.get(key) != null) {
				ret = (CacheEntry)smallCache.remove(key);
			}
		}
		return ret;
	}
	
	public synchronized void putEntry(String key, CacheEntry entry) {
		if (entry != null && key != null) {
			if (smallCache.get(key) != null) {
				smallCache.remove(key);
			}
			if (largeCache.get(key) != null) {
				largeCache.remove(key);
			}
			largeCache.put(key, entry);
		}
	}
	
	public synchronized void trimMemory() {
		final long maxSize = Runtime.getRuntime().maxMemory();
		final long totalSize = Runtime.getRuntime().totalMemory();
		final long freeSize = Runtime.getRuntime().freeMemory();
		final long lruSize = (long)largeCache.size();
		LogUtils.logCache("max=" + maxSize + " total=" + totalSize + " bigCache=" + lruSize + " smallCache=" + (long)smallCache.size());
		// Example with max 100 MB: total 92 and free 15 clears both tiers; total 60 with a 35 MB
		// large tier trims it to 30 MB, pushing the overflow into the small tier.
		if (totalSize >= (9 * maxSize / 10) && freeSize < (2 * maxSize / 10)) {
			largeCache.trimToSize(0);
			smallCache.trimToSize(0);
		}
		else if (totalSize >= (maxSize / 2) && lruSize > (long)(totalSize * 0.5)) {
			LogUtils.logCache("clearLRUMemoryCache");
			largeCache.trimToSize((int)(totalSize * 0.5));
		}
	}

	private class LargeCache extends LruCache<String, CacheEntry> {
		@Override
		protected void entryRemoved(boolean evicted, String key,
				CacheEntry oldValue, CacheEntry newValue) {
			handleEntryRemoved(evicted, key, oldValue, newValue);
		}

		@Override
		protected int sizeOf(String key, CacheEntry entry) {
			return sizeOfEntry(key, entry);
		}

		public LargeCache(int maxSize) {
			super(maxSize);
		}

		protected int sizeOfEntry(String key, CacheEntry entry) {
			return entry.getSize();
		}

		protected void handleEntryRemoved(boolean evicted, String key,
				CacheEntry oldValue, CacheEntry newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			// Only size-driven evictions are moved; removals by takeEntry or putEntry arrive with
			// evicted false and are simply dropped.
			if (evicted && oldValue != null) {
				LogUtils.logCache("remove=" + oldValue.getSize() + "key=" + oldValue.getKey());
				oldValue.recycle();
				// evicted entries are moved into the small cache
				synchronized(CacheManager.getInstance()) {
					// Takes the CacheManager monitor, which its synchronized methods already hold
					// when a put or trim causes this eviction.
					smallCache.put(oldValue.getKey(), oldValue);
				}
			}
		}

	}

	private class SmallCache extends LruCache<String, CacheEntry> {
		@Override
		protected int sizeOf(String key, CacheEntry entry) {
			return sizeOfEntry(key, entry);
		}

		public SmallCache(int maxSize) {
			super(maxSize);
		}
		
		protected int sizeOfEntry(String key, CacheEntry entry) {
			return entry.getSize();
		}
	}
}
