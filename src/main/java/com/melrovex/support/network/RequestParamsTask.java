/*
 * Data request on table type 2, operation 3, reporting to the given listener; recordRequestParams
 * sets request and params values, ignores a null request and sends null params as an empty string.
 */
package com.melrovex.support.network;

import android.content.ContentValues;

import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;

public class RequestParamsTask extends DataRequest {

	public RequestParamsTask(ResultListener listener) {
		super();
		setTableType(2);
		setOperation(3);
		setListener(listener);
	}
	
	public void recordRequestParams(String request, String params) {
		if(request == null) return;
		if(params == null) params = "";
		
		ContentValues recordValues = new ContentValues();
		recordValues.put("request", request);
		recordValues.put("params", params);
		setParams(recordValues);
	}
}
