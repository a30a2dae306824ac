/*
 * Wraps the global image loader in a process-wide singleton. Construction sizes the disk cache,
 * wires in the custom decoder, downloader and fade-in displayer, then initialises the loader. It
 * also keeps recorded URLs that decoded images are checked against for circular cropping, a weak
 * bitmap cache by long key, and a display queue. queueDisplay stores a view and bitmap and asks
 * FlushHandler for a flush; each flush shows one view and reschedules itself while entries remain.
 */
package com.melrovex.support.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.FileUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * The first getInstance or getDefaultInstance call, and the first after clearAll, configures the global loader. Later calls
 * ignore their context.
 */
public class ImageManager {
	private static ImageManager instance = null;

	private HashSet<String> loadedUrls = new HashSet<String>();
	/**
	 * Decimal text of each recorded URL's hashCode, appended once per new URL; transformIfCached
	 * also accepts a key equal to one of these strings.
	 */
	private LinkedList<String> urlHashes = new LinkedList<String>();
	/**
	 * Weak references, so entries do not keep bitmaps alive; getBitmap treats collected or
	 * recycled bitmaps as absent.
	 */
	private LongSparseArray<WeakReference<Bitmap>> bitmapCache = new LongSparseArray<WeakReference<Bitmap>>();
	/**
	 * One pending display per view; a later queueDisplay for the same view replaces its bitmap.
	 */
	private HashMap<ImageView, Bitmap> viewBitmaps = new HashMap<ImageView, Bitmap>();

	private FlushHandler flushHandler = new FlushHandler();

	private boolean enabled = true;

	private int batchSize = 1;
	private int flushDelayMs = 50;

	public static ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager(context);
		}
		return instance;
	}

	public static ImageManager getDefaultInstance() {
		if (instance == null) {
			instance = new ImageManager(DeviceInfo.peekInstance().getContext());
		}
		return instance;
	}

	private ImageManager(Context context) {
		// External storage is tried first and the data partition only when that reports 0; more
		// than 50 MB free gives a 50 MB disk cache, otherwise 25 MB.
		long availableSize = FileUtils.getAvailableExternalSize();
		if (availableSize == 0) {
			availableSize = FileUtils.getAvailableDataSize();
		}

		int cacheSize = 50 * 1024 * 1024;
		if (availableSize > 50 * 1024 * 1024) {
			cacheSize = 50 * 1024 * 1024;
		} else {
			cacheSize = 25 * 1024 * 1024;
		}

		BitmapFactory.Options btmOptions = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= 11) {
			btmOptions.inMutable = true;
		}
		SafeImageDownloader safeImageDownloader = new SafeImageDownloader(context, 5 * 1000,
				5 * 1000);
		// 500 is handed to the fade-in displayer as its duration in milliseconds.
		LruMemoryCache memCache = new LruMemoryCache(500);
		DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(AppConstants.BITMAP_CONFIG)
				.decodingOptions(btmOptions)
				.displayer(memCache)
				.build();
		ImageLoaderConfiguration imgConfig = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(5)
				.threadPriority(3)
				.tasksProcessingOrder(AppConstants.QUEUE_PROCESSING_TYPE)
				.memoryCacheSizePercentage(15)
				.discCacheSize(cacheSize)
				.discCacheFileCount(500)
				.imageDecoder(new CachingImageDecoder(true))
				.imageDownloader(safeImageDownloader)
				.defaultDisplayImageOptions(imgOptions)
				.build();
		ImageLoader.getInstance().init(imgConfig);
	}

	public void clearAll() {
		ImageLoader.getInstance().destroy();
		loadedUrls.clear();
		urlHashes.clear();
		viewBitmaps.clear();
		// Cancelling before the singleton is dropped keeps a pending flush from calling
		// getDefaultInstance and building a new instance.
		flushHandler.cancelFlush();
		bitmapCache.clear();
		instance = null;
	}

	public void pauseLoading() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Null and already recorded URLs are ignored, so each URL adds exactly one hash entry.
	 */
	public synchronized void recordUrl(String _url) {
		if (_url != null) {
			if (!loadedUrls.contains(_url)) {
				loadedUrls.add(_url);
				urlHashes.add("" + _url.hashCode());
			}
		}
	}

	/**
	 * Crops to a circle when the key is a recorded URL or equals a stored hash string; otherwise
	 * the input bitmap is returned unchanged.
	 */
	public Bitmap transformIfCached(String _url, Bitmap bitmap) {
		if (_url != null && (loadedUrls.contains(_url) || urlHashes.indexOf(_url) != -1)) {
			return BitmapUtils.cropCircle(bitmap);
		}
		return bitmap;
	}

	public synchronized void putBitmap(long key, Bitmap bitmap) {
		bitmapCache.put(key, new WeakReference<Bitmap>(bitmap));
	}

	public Bitmap getBitmap(long key) {
		WeakReference<Bitmap> res = bitmapCache.get(key);
		if (res != null) {
			Bitmap bmp = res.get();
			if (bmp != null) {
				return bmp.isRecycled() ? null : bmp;
			}
		}
		return null;
	}

	/**
	 * Also gates queued displays: while disabled, flushes return early, and enabling does not
	 * schedule a flush by itself.
	 */
	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (this.enabled) {
			ImageLoader.getInstance().resume();
		} else {
			ImageLoader.getInstance().pause();
		}
	}

	public synchronized void queueDisplay(ImageView imageView, Bitmap bitmap) {
		if (imageView != null && bitmap != null) {
			viewBitmaps.put(imageView, bitmap);
			scheduleFlush(0);
		}
	}

	public synchronized void cancelDisplay(ImageView imageView) {
		if (imageView != null && viewBitmaps.containsKey(imageView)) {
			viewBitmaps.remove(imageView);
		}
	}

	/**
	 * Shows at most batchSize views per run, in HashMap iteration order rather than queue order.
	 * With batchSize 1 and three queued views, they appear over three runs about 50 ms apart.
	 */
	public synchronized void flushDisplayQueue() {
		if (viewBitmaps.size() == 0 || !enabled) {
			return;
		}
		int count = batchSize;
		while (!viewBitmaps.isEmpty() && count > 0) {
			Iterator<Map.Entry<ImageView, Bitmap>> iterator = viewBitmaps.entrySet().iterator();
			if (iterator.hasNext()) {
				Map.Entry<ImageView, Bitmap> entry = iterator.next();
				ImageView imageView = entry.getKey();
				Bitmap bitmap = entry.getValue();
				if (bitmap != null && imageView != null) {
					imageView.setImageBitmap(bitmap);
					viewBitmaps.remove(imageView);
					count--;
				}
			}
		}
		if (!viewBitmaps.isEmpty()) {
			scheduleFlush(flushDelayMs);
		}
	}

	private void scheduleFlush(int delay) {
		if (viewBitmaps.size() == 0 || !enabled) {
			return;
		}
		flushHandler.scheduleFlush(delay);
	}

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built the
	 * ImageManager, and setImageBitmap is called there.
	 */
	private static class FlushHandler extends Handler {
		public static final int FLUSH_MESSAGE = 100;

		public void scheduleFlush(int delay) {
			// Only one flush message is ever pending; a new request, even a 0 ms one while a
			// delayed flush waits, is dropped.
			if (!hasMessages(FLUSH_MESSAGE)) {
				sendEmptyMessageDelayed(FLUSH_MESSAGE, delay);
			}
		}

		public void cancelFlush() {
			removeMessages(FLUSH_MESSAGE);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLUSH_MESSAGE:
				getDefaultInstance().flushDisplayQueue();
				break;
			}
		}
	}
}
