/*
 * Data request on table type 1, operation 1, with no listener; recordRequest sets request, params
 * and response values, ignoring a null request and sending null params or response as empty
 * strings.
 */
package com.melrovex.support.network;

import android.content.ContentValues;

import com.melrovex.support.data.DataRequest;

public class CacheWriter extends DataRequest {
	
	public CacheWriter() {
		super();
		setTableType(1);
		setOperation(1);
	}
	
	public void recordRequest(String request, String params, String response) {
		if(request == null) return;
		if(params == null) params = "";
		if(response == null) response = "";
		
		ContentValues recordValues = new ContentValues();
		recordValues.put("request", request);
		recordValues.put("params", params);
		recordValues.put("response", response);
		setParams(recordValues);
	}
}
