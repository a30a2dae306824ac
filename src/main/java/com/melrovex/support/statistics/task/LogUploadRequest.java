/*
 * An HTTP request of type 1 that sends the batched statistics JSON to the statistics endpoint and
 * records whether the server accepted it.
 */
package com.melrovex.support.statistics.task;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

public class LogUploadRequest extends HttpRequestTask {
	private String logs = null;
	/**
	 * Becomes true only when parseResponse receives exactly "true". Any other body leaves it
	 * false.
	 */
	public boolean result = false;
	public LogUploadRequest(NetworkCallback listener) {
		setUrl(AppConstants.STATISTICS_URL);
		setRequestType(1);
		setListener(listener);
	}

	@Override
	public void parseResponse(String data) {
		if (data != null && !data.equals("")) {
			try {
				if("true".equals(data)){
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getLogs() {
		return logs;
	}

	/**
	 * Also writes the "logs" request parameter, so call it before the request is queued.
	 */
	public void setLogs(String logs) {
		this.logs = logs;
		updateParams("logs", logs);
	}
}
