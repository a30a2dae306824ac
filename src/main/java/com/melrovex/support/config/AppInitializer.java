/*
 * Brings the app's singleton services up in a fixed order and takes them down again. init creates
 * the screen, device, storage, user, data, preference, image and network services. shutdown
 * releases them through their shared-instance accessors, so call it only after init.
 */
package com.melrovex.support.config;

import android.app.Activity;
import android.content.Context;

import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.data.DataManager;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.FileUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserManager;

public class AppInitializer {
	public static void init(Context context) {
		// ScreenUtils is set up only when an Activity is passed, so an application context skips
		// the screen metrics.
		if (context instanceof Activity) {
			ScreenUtils.getInstance((Activity) context);
		}
		DeviceInfo.getInstance(context);
		FileUtils.initStorageDirs(context);
		UserManager.init();
		DataManager.getInstance();
		AppPreferences.getInstance();
		ImageManager.getInstance(context);
		NetworkManager.getInstance();
	}

	public static void shutdown() {
		// Every accessor here returns an instance that init created.
		ScreenUtils.release();
		ImageManager.getDefaultInstance().clearAll();
		DataManager.getSharedInstance().release();
		UserManager.release();
		NetworkManager.getSharedInstance().cancelAll();
		AppPreferences.getSharedInstance().releasePreferences();
	}
}
