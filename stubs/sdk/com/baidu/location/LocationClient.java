// Stand-in for the location SDK's com.baidu.location.LocationClient. start() delivers one fix on the main
// thread to every registered listener. The fix comes from the system properties stub.location.latitude and
// stub.location.longitude (default 31.2304, 121.4737).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String LATITUDE_PROPERTY = "stub.location.latitude";
	public static final String LONGITUDE_PROPERTY = "stub.location.longitude";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		final BDLocation location = new BDLocation(
			Double.parseDouble(System.getProperty(LATITUDE_PROPERTY, "31.2304")),
			Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY, "121.4737")));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
