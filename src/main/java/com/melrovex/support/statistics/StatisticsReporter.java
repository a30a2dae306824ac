/*
 * Records analytics events and uploads them in batches. An event goes either straight to Umeng
 * through MobclickAgent, or to a DC path. The DC path adds fields to the event, turns it into a
 * JSON string and saves it with DbInsertTask. uploadCachedLogs queries the saved rows. The query
 * result arrives in onReceiveDataCallback and is sent as one LogUploadRequest. A successful upload
 * reaches onRequestFinished, which deletes exactly those rows. The delete callback then clears the
 * state. isSending and isUploading keep a second round from starting while one is in progress.
 */
package com.melrovex.support.statistics;

import android.support.v4.util.LongSparseArray;

import com.melrovex.support.data.DataManager;
import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.statistics.task.DbDeleteTask;
import com.melrovex.support.statistics.task.DbInsertTask;
import com.melrovex.support.statistics.task.DbQueryTask;
import com.melrovex.support.statistics.task.LogUploadRequest;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsReporter implements ResultListener, NetworkCallback {
	private static StatisticsReporter instance = null;
	/**
	 * APP_REF_IDS and APP_REF_NAMES are parallel arrays: the id at index i maps to the name at the
	 * same index.
	 */
	private String[] APP_REF_IDS = new String[]{"1","2","3","4","5","6","7","8"};
	private String[] APP_REF_NAMES = new String[]{"爱逛频道","类目list","搜索list","搭配detail","找物detail","收藏","商品详情页-猜你喜欢","商品详情页-左右翻页"};
	
	/**
	 * getInstance and getSharedInstance lazily create the same single object, with no locking.
	 */
	public static StatisticsReporter getInstance() {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}

	public static StatisticsReporter getSharedInstance() {
		if (instance == null) {
			instance = new StatisticsReporter();
		}
		return instance;
	}

	/**
	 * isSending is true from the upload dispatch until the response arrives. isUploading is true
	 * from a successful upload until the delete finishes. Either one blocks uploadCachedLogs.
	 */
	private boolean isSending = false;
	private boolean isUploading = false;
	/**
	 * Holds the rows returned by the query, keyed by their stored id. The same array is handed to
	 * the delete, so only uploaded rows are removed.
	 */
	private LongSparseArray<String> cachedLogs = null;

	private StatisticsReporter() {
	}

	/**
	 * Only the static reference is cleared. The next getInstance builds a new object with both
	 * flags false.
	 */
	public void reset() {
		instance = null;
	}

	public void addStatistics(String id, HashMap<String, String> params, boolean isDc) {
		if (isDc) {
			addDcStatistics(id, params, false);
		} else {
			addUmengStatistics(id, params);
		}
	}

	/**
	 * Null params give "". An entry that JSONObject.put rejects is skipped and the rest are kept.
	 */
	private String toJsonString(HashMap<String, String> params) {
		String result = "";
		if (params == null) {
			return result;
		} else {
			JSONObject obj = new JSONObject();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
					obj.put(entry.getKey(), entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = obj.toString();
		}
		return result;
	}

	/**
	 * Sends a copy of the params in which a known appref id is replaced by its name. The log line
	 * still prints the original map.
	 */
	private void addUmengStatistics(String id, HashMap<String, String> params) {
		if (params != null) {
			HashMap<String, String> mapResult = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				mapResult.put(entry.getKey(), entry.getValue());
				if("appref".equals(entry.getKey())){
					for(int i =0;i<APP_REF_IDS.length;i++){
						// For example, appref "7" matches index 6 and is sent as APP_REF_NAMES[6].
						// An empty or unknown value keeps its raw form.
						if(entry.getValue()!=null&&!("".equals(entry.getValue()))&&APP_REF_IDS[i].equals(entry.getValue())){
							mapResult.put(entry.getKey(), APP_REF_NAMES[i]);
						}
					}
				}
				
			}
			LogUtils.logStatistics("statisticsUM addStatistics : systemId=" + id + " params=" + params.toString());
			MobclickAgent.onEvent(DeviceInfo.peekInstance().getContext(), id, mapResult);
		} else {
			LogUtils.logStatistics("statisticsUM addStatistics : systemId=" + id);
			MobclickAgent.onEvent(DeviceInfo.peekInstance().getContext(), id);
		}
	}

	/**
	 * Writes into the caller's map and overwrites any existing time, systemName and appversion
	 * keys. A null map drops the event with no record. Only a non-common event gets device "1".
	 */
	private void addDcStatistics(String id, HashMap<String, String> params, boolean isCommon) {
		if (params != null) {
			params.put("time", DeviceInfo.getCurrentTimestamp());
			params.put("systemName", id);

			params.put("appversion", DeviceInfo.peekInstance().getVersionName());
			if (!isCommon) {
				params.put("device", "1");
			}
			LogUtils.logStatistics("statisticsDC addStatistics : systemId=" + id + " params=" + params.toString());
			saveLog(toJsonString(params));
		}
	}

	/**
	 * Builds the login-click record and passes isCommon true, so no device field is added. The
	 * time set here is overwritten inside addDcStatistics.
	 */
	public void reportLoginClick() {
		UserInfo user = UserManager.getCurrentUser();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("time", DeviceInfo.getCurrentTimestamp());
		map.put("userid", UserManager.getCurrentUserId());
		map.put("guid", AppPreferences.getSharedInstance().getTempId());

		// A logged-in user whose loginStatus is "6" is reported as way "0". Every other case sends
		// loginStatus unchanged.
		if (UserManager.isLoggedIn() && "6".equals(user.loginStatus)) {
			map.put("way", "0");
		} else {
			map.put("way", user.loginStatus);
		}
		map.put("os", "Android" + DeviceInfo.peekInstance().getOsVersion());
		map.put("model", DeviceInfo.peekInstance().getDeviceModel());
		map.put("imei", DeviceInfo.peekInstance().getDeviceId2());
		map.put("macaddress", DeviceInfo.peekInstance().getMacAddress2());
		map.put("subnetwork", NetworkManager.getSharedInstance().getActiveNetworkType());
		map.put("regional", "");
		addDcStatistics("yd_login_click_log", map, true);

	}

	@Override
	public void onReceiveDataCallback(DataRequest data) {
		// nothing to do once a log has been saved to db
		if (data instanceof DbInsertTask) {
		}
		// query the logs from db
		else if (data instanceof DbQueryTask) {
			// The query result is cast without a check. An empty result is reset to null so
			// nothing is sent.
			cachedLogs = (LongSparseArray<String>) data.returnValue;

			if (cachedLogs != null) {
				LogUtils.logStatistics("statisticsDC DB: get record count=" + cachedLogs.size());
				if (cachedLogs.size() == 0) {
					cachedLogs = null;
				} else {
					sendLogsToServer();
					isSending = true;
				}
			}
		}
		// the sent logs were deleted from db
		else if (data instanceof DbDeleteTask) {
			// The delete has finished, which ends the round. A later uploadCachedLogs can start
			// the next query.
			cachedLogs = null;
			isUploading = false;
		}
	}

	@Override
	public void onRequestFinished(HttpRequestTask task) {
		if (task instanceof LogUploadRequest) {
			LogUploadRequest request = (LogUploadRequest) task;
			LogUtils.logStatistics("statisticsDC NetworkResult " + request.result);
			// On failure the rows stay in the database and isUploading stays false, so the next
			// uploadCachedLogs queries and resends them.
			if (request.result) {
				isUploading = true;
				// remove the uploaded logs from db
				clearCachedLogs();
			}
			isSending = false;
		}
	}

	private void saveLog(Object data) {
		DbInsertTask dbInsertTask = new DbInsertTask(this, (String) data);
		DataManager.getSharedInstance().dispatch(dbInsertTask);
	}

	/**
	 * Does nothing while a send or delete is in progress. Otherwise it starts the round with a
	 * database query.
	 */
	public void uploadCachedLogs() {
		if (!isSending && !isUploading) {
			DbQueryTask dbQueryTask = new DbQueryTask(this);
			DataManager.getSharedInstance().dispatch(dbQueryTask);
		}
	}

	private void clearCachedLogs() {
		DbDeleteTask dbDeleteTask = new DbDeleteTask(this, cachedLogs);
		DataManager.getSharedInstance().dispatch(dbDeleteTask);
	}

	private void sendLogsToServer() {
		String logs = buildLogsJson();
		LogUploadRequest request = new LogUploadRequest(this);
		request.setLogs(logs);
		NetworkManager.getSharedInstance().addRequest(request);
		LogUtils.logStatistics("statisticsDC send statics to server : " + logs);
	}

	/**
	 * Parses each stored string back into a JSONObject and collects them into one JSONArray.
	 * result is assigned only after the loop, so a single unparseable row makes the whole method
	 * return "".
	 */
	private String buildLogsJson() {
		String result = "";
		if (cachedLogs == null || cachedLogs.size() == 0) {
			return result;
		}

		try {
			JSONArray logs = new JSONArray();
			for (int i = 0; i < cachedLogs.size(); i++) {
				String msg = cachedLogs.valueAt(i);
				JSONObject obj = new JSONObject(msg);
				logs.put(obj);
			}
			result = logs.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
