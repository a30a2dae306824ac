/*
 * Measures the screen once, from the first Activity given to getInstance, and stores width, height
 * minus the status bar, status bar height, an item width and a heap-based padding value in
 * AppConstants. scaleToScreen maps a unit on a 750-wide design to pixels and caches results in a
 * static SparseIntArray. release clears that cache but keeps the singleton, so later activities
 * reuse the first measurement, and scaleToScreen needs SCREEN_WIDTH set first.
 */
package com.melrovex.support.device;

import android.app.Activity;
import android.graphics.Rect;
import android.util.SparseIntArray;

import com.melrovex.support.config.AppConstants;

import java.lang.reflect.Field;

/**
 * 屏幕信息管理，屏幕大小作为参数穿透到UI底层，UI元素大小位置适配手机屏幕
 * 
 */
public class ScreenUtils {
	private static ScreenUtils instance = null;
	private static SparseIntArray dpCache = new SparseIntArray();

	public static ScreenUtils getInstance(Activity activity) {
		if (instance == null)
			instance = new ScreenUtils(activity);

		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance.clearCache();
		}
	}

	public static int scaleToScreen(int dp) {
		int value = dpCache.get(dp);

		// SparseIntArray returns 0 for a missing key, so zero results are never cached and get
		// recomputed. For example, width 1080 and dp 42 give 45360 / 750 = 60 in integer division,
		// then 60.5, which casts to 60.
		if (value == 0) {
			value = (int) (
			AppConstants.SCREEN_WIDTH * dp / 750 + 0.5);

			if (value != 0) {
				dpCache.append(dp, value);
			}
		}

		return value;
	}

	private ScreenUtils(Activity activity) {
		AppConstants.SCREEN_WIDTH = activity.getWindowManager()
				.getDefaultDisplay().getWidth();
		AppConstants.SCREEN_HEIGHT = activity.getWindowManager()
				.getDefaultDisplay().getHeight();
		// 放在全局变量中，使视图保持一致
		// 获取顶部状态栏高度
		Rect topRect = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(topRect);
		AppConstants.ITEM_HEIGHT = topRect.top;

		// A zero top means the frame is not laid out yet, so the status bar height is read by
		// reflection from an internal dimen resource. Any failure leaves the height at 0.
		if (AppConstants.ITEM_HEIGHT == 0) {
			try {
				Class<?> cls = Class.forName("com.android.internal.R$dimen");
				Object obj = cls.newInstance();

				Field field = cls.getField("status_bar_height");
				int y = Integer.parseInt(field.get(obj).toString());
				AppConstants.ITEM_HEIGHT = activity.getResources()
						.getDimensionPixelSize(y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 放在全局变量中，使视图保持一致
		// 去掉状态栏的高度
		AppConstants.SCREEN_HEIGHT = AppConstants.SCREEN_HEIGHT
				- AppConstants.ITEM_HEIGHT;

		// 放在全局变量中，使视图保持一致
		AppConstants.ITEM_WIDTH = (AppConstants.SCREEN_WIDTH - scaleToScreen(42)) / 2;
		// 获得vm的有效运行内存
		int heapSize = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
		// Heap size in MB picks the padding: up to 20 gives 10, 21–50 gives 20, 51–100 gives 40,
		// and above 100 gives 60, so a 64 MB heap yields 40.
		if (heapSize <= 50 && heapSize > 20) {

			AppConstants.PADDING_DP = 20;
		}
		if (heapSize <= 100 && heapSize > 50) {
			AppConstants.PADDING_DP = 40;
		}
		if (heapSize <= 20) {
			AppConstants.PADDING_DP = 10;
		}

		if (heapSize > 100) {
			AppConstants.PADDING_DP = 60;
		}
	}

	private void clearCache() {
		dpCache.clear();
	}
}
