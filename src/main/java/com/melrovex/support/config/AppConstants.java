/*
 * Holds the app's shared settings: fixed host names, buffer, cache and thread sizes, timeouts,
 * image-loading options and numeric codes as constants, plus mutable static fields for screen
 * size, session identity and run-state flags. The constants are compile-time values. The non-final
 * fields are plain static fields that any code can overwrite while the app runs.
 */
package com.melrovex.support.config;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class AppConstants {
	public static final String  SECKILL_HOST = "http://seckill.shop.example";	

	/**
	 * 20 * 1024 = 20480 bytes, the same value as SMALL_BUFFER_SIZE.
	 */
	public static final int BUFFER_SIZE = 20 * 1024; // 20 Kb
	
	public static final double MEMORY_CACHE_RATIO = 0.5;
	public static final int MAX_RETRY_COUNT = 5;
	public static final int THREAD_POOL_SIZE = 3;
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes. DISK_CACHE_SIZE is 50 * 1024 * 1024 = 52428800, which
	 * still fits in an int.
	 */
	public static final int MEMORY_CACHE_SIZE = 10 * 1024 * 1024; // 10 MB
	public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50 MB
	
	public static final int REQUEST_DELAY_MS = 500;
	public static final int TIMEOUT_MS = 5000;
	public static final int OPTION_ONE = 1;

	/**
	 * With Universal Image Loader, LIFO makes the most recently queued load task run first.
	 */
	public static final QueueProcessingType QUEUE_PROCESSING_TYPE = QueueProcessingType.LIFO;
	/**
	 * RGB_565 stores 2 bytes per pixel and no alpha, which is half the memory of ARGB_8888.
	 */
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;
	
	public static final String DB_NAME = "search.db";

	
	public static final int OPTION_VALUE_1 = 1;
	public static final int OPTION_VALUE_2 = 2;
	public static final int OPTION_VALUE_3 = 3;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int STATUS_1 = 1;
	public static final int STATUS_2 = 2;
	public static final int STATUS_3 = 3;
	public static final int STATUS_4 = 4;

	public static final int STATUS_5 = 5;
	public static final int STATUS_6 = 6;

	public static final int STATUS_7 = 7;

	public static final int MAX_ITEMS = 10;
	public static final String CHARSET = "UTF-8";
	public static final int SMALL_BUFFER_SIZE = 20 * 1024;
	public static final int SMALL_TIMEOUT_MS = 10000;
	
	public static final String CMS_PROXY_HOST = "http://cmsproxy.shop.example";
	public static final String SELLER_HOST = "http://seller.shop.example";
	public static final String PASSPORT_HOST = "http://passport.shop.example";
	public static final String PAY_HOST = "http://pay.shop.example";
	public static final String TRADE_HOST = "http://trade.shop.example";
	public static final String LOTTERY_HOST = "http://lottery.shop.example";
	/**
	 * LogUploadRequest posts its batched log JSON to this endpoint.
	 */
	public static final String STATISTICS_URL = "http://dc.log.search.example/multistatistics.do";
	public static final String WECHAT_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	
	/**
	 * These fields are not final, so the literals are only starting values until code assigns the
	 * real ones.
	 */
	public static int SCREEN_WIDTH = 720;
	public static int SCREEN_HEIGHT = 1080;
	public static int ITEM_HEIGHT = 88;
	public static int NONE_ID = -1;
	public static int INVALID_ID = -2;
	public static int ITEM_WIDTH = 339;
	public static int PADDING_DP = 20;
	/**
	 * USER_TOKEN and USER_ID stay null until something assigns them, so readers must handle null.
	 */
	public static String USER_TOKEN = null;
	public static String USER_ID = null;
	public static boolean IS_DEBUG = false;
	public static boolean IS_TEST = false;
	public static boolean IS_FIRST_LAUNCH = false;
	public static boolean IS_LOGGED_IN = false;
	public static boolean IS_OFFLINE = false;
	public static boolean IS_UPDATE_REQUIRED = false;
}
