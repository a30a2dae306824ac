/*
 * Data request on table type 1, operation 2, reporting to the given listener; recordRequestQuery
 * sets request and params values, ignores a null request and sends null params as an empty string.
 */
package com.melrovex.support.network;

import android.content.ContentValues;

import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;

public class CacheReader extends DataRequest {

	public CacheReader(ResultListener listener) {
		super();
		setTableType(1);
		setOperation(2);
		setListener(listener);
	}
	
	public void recordRequestQuery(String request, String params) {
		if(request == null) return;
		if(params == null) params = "";
		
		ContentValues recordValues = new ContentValues();
		recordValues.put("request", request);
		recordValues.put("params", params);
		setParams(recordValues);
	}

}
