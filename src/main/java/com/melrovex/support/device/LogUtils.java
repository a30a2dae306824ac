/*
 * Sends debug messages to Logcat at error level, each method under its own tag and gated by its
 * own AppConstants flag. Each flag is read at call time, so changing it at runtime switches that
 * channel on or off, and a false flag drops the message.
 */
package com.melrovex.support.device;

import android.util.Log;

import com.melrovex.support.config.AppConstants;

/**
 * 控制日志输出
 * 
 */
public class LogUtils {
	public static void logNormal(String str) {
		if (AppConstants.IS_DEBUG) {
			Log.e("normal", str);
		}
	}

	public static void logUrl(String str) {
		if (AppConstants.IS_UPDATE_REQUIRED) {
			Log.e("url", str);
		}
	}

	public static void logDataManager(String str) {
		if (AppConstants.IS_TEST) {
			Log.e("datamanagerlog", str);
		}
	}

	public static void logView(String str) {
		if (AppConstants.IS_FIRST_LAUNCH) {
			Log.e("viewlog", str);
		}
	}

	public static void logCache(String str) {
		if (AppConstants.IS_LOGGED_IN) {
			Log.e("cachelog", str);
		}
	}

	public static void logStatistics(String str) {
		if (AppConstants.IS_OFFLINE) {
			Log.e("statisticslog", str);
		}
	}

}
