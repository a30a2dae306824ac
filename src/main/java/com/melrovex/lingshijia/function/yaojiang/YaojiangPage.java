/*
 * Hosts the shake-lottery screen: onCreate builds a YaojiangView, and the accelerometer listener
 * turns strong motion into calls to its onShake, each with a vibration. The listener is registered
 * in onResume and removed in onPause. The shakeEnabled flag, which the listener shares with the
 * page, adds a second gate on top of that. Other pages pass parameters through onReceivePageParams
 * to switch shaking, open the share overlay, start a share, or have the view request an extra
 * chance after sharing.
 */
package com.melrovex.lingshijia.function.yaojiang;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.share.ShareHelper;
import com.melrovex.lingshijia.share.model.ShareInfo;
import com.melrovex.support.bitmap.BitmapUtils;

import java.util.HashMap;

public class YaojiangPage extends Page {

	private YaojiangView yaojiangView = null;
	
	private Vibrator vibrator = null;
	private ShakeListener shakeListener = null;
	private SensorManager sensorManager = null;
	
	private boolean shakeEnabled = true;
	/**
	 * Time of the last accepted shake in milliseconds; starting at 0 lets the first strong reading
	 * pass the one-second throttle.
	 */
	private long lastShakeTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// sensors
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		shakeListener = new ShakeListener();
		
		// view
		yaojiangView = new YaojiangView(this);
		setContentView(yaojiangView);
		
		// data
		if(getIntent().getExtras() != null) {
			
		}
		
		yaojiangView.display2();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		yaojiangView.destroy2();
		yaojiangView.hide2();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Shaking is switched back on every time the page resumes, even if a shakeNow parameter
		// had switched it off.
		shakeEnabled = true;
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		shakeEnabled = false;
		sensorManager.unregisterListener(shakeListener);
	}
	
	@Override
	public void onBackPressed() {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
		// The keys are checked in this order, and only the first one present is acted on.
		if(params != null) {
			if(params.containsKey("shakeNow")) {
				shakeEnabled = (Boolean)params.get("shakeNow");
			}
			else if(params.containsKey("startShare")) {
				yaojiangView.showShareView();
			}
			else if(params.containsKey("share")) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.title = "";
				shareInfo.summary = "我在零食家有发现，绝对超值，速来围观~";
				shareInfo.targetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melrovex.lingshijia";
				shareInfo.bitmap = BitmapUtils.loadCachedResource(R.drawable.share_icon, false);
				shareInfo.type = 3;
				ShareHelper.shareImageToWeixin(this, shareInfo);
			}
			else if(params.containsKey("shareSuccess")) {
				// Sent after a successful share; the view asks the server for more chances and
				// shows the new count.
				yaojiangView.refreshTimes();
			}
		}
	}
	
	public class ShakeListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			int sensorType = event.sensor.getType();
			float[] values = event.values;
				
			if(sensorType == Sensor.TYPE_ACCELEROMETER) {
				// a strong acceleration on any axis counts as a shake, at most once per second
				if((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) && shakeEnabled) {
					long currentTime = System.currentTimeMillis();
					
					// For example, a shake at 5000 ms fires, one at 5800 ms is dropped, and one at
					// 6000 ms fires again.
					if((currentTime - lastShakeTime) >= 1000) {
						lastShakeTime = currentTime;
						
						yaojiangView.onShake();
						vibrator.vibrate(500);
					}
				}
			}
		}
	}
	
}
