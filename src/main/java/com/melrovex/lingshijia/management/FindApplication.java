/*
 * Application subclass that sets up app-wide services when the process starts and releases them on
 * termination or memory pressure. onCreate runs AppInitializer and then creates the PageManager
 * and ShoppingCartManager singletons early. It then configures analytics and finally initializes
 * IM. onTrimMemory pauses image loading and clears all caches once the UI is hidden.
 */
package com.melrovex.lingshijia.management;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.cache.CacheManager;
import com.melrovex.support.config.AppInitializer;
import com.umeng.analytics.MobclickAgent;

public class FindApplication extends Application
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		AppInitializer.init(this);

		// manager singletons
		PageManager.getInstance();
		ShoppingCartManager.getInstance();

		this.setupAnalytics();

		// IM setup is started in every process of the app. ImManager.init itself decides, by
		// process name, whether to start the SDK.
		ImManager.getInstance().init(this);
	}


	private void setupAnalytics()
	{
		// Analytics debug output is off, and activity durations are tracked by the SDK itself.
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.updateOnlineConfig(this);
	}


	private void showUpdateNotification( String apkPath )
	{
		NotificationManager notificationManager = (NotificationManager) this
			.getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.my_notification_img, "零食家有新的版本",
			System.currentTimeMillis());
		notification.setLatestEventInfo(this, "零食家", "最新版本非常酷炫，立即更新体验？", null);
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.contentIntent = pendingIntent;
		notificationManager.notify(100, notification);
	}


	@Override
	public void onTerminate()
	{
		// Android calls onTerminate only in emulated process environments, so this cleanup does
		// not run on production devices.
		super.onTerminate();
		AppInitializer.shutdown();
		PageManager.getSharedInstance().clear();
	}


	@Override
	@TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
	public void onTrimMemory( int level )
	{
		// onTrimMemory and TRIM_MEMORY_UI_HIDDEN exist from API 14, so older releases skip all of
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			super.onTrimMemory(level);
			// Only the UI-hidden level is handled. With no screen visible, image loading can pause
			// and cached data can be dropped. Each manager is checked for null before use.
			if (level == TRIM_MEMORY_UI_HIDDEN)
			{
				if (ImageManager.getDefaultInstance() != null)
				{
					ImageManager.getDefaultInstance().pauseLoading();
				}
				if (CacheManager.getInstance() != null)
				{
					CacheManager.getInstance().clearAll();
				}
			}
		}
	}


	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}
}
