// Stand-in for the update SDK's com.umeng.update.UmengUpdateAgent. An update check always answers "no update"
// (status 1, no response) on the main thread; the settings calls change nothing and no dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener = null;

	private UmengUpdateAgent() {
	}

	public static void setDefault() {
	}

	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = updateListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
