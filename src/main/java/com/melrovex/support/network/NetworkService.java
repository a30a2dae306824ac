/*
 * Service that initializes the app on creation and, on each start command, refreshes the shared
 * NetworkManager's availability when isNetworkChanged reports a change.
 */
package com.melrovex.support.network;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melrovex.support.config.AppInitializer;
import com.melrovex.support.device.LogUtils;

@SuppressLint("Registered")
public class NetworkService extends Service {

	@Override
	public void onCreate() {
		LogUtils.logUrl("NetworkService onCreate");
		AppInitializer.init(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.logUrl("NetworkService onStartCommand");
		if(NetworkManager.getSharedInstance().isNetworkChanged()) {
			if(NetworkManager.getSharedInstance().refreshAvailability()) {
			}
		}
		
		// START_STICKY asks the system to recreate the service after killing it.
		return Service.START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
