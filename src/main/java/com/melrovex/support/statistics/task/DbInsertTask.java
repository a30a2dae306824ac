/*
 * Builds a data request that inserts one JSON record into table type 2.
 */
package com.melrovex.support.statistics.task;

import android.content.ContentValues;

import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;

public class DbInsertTask extends DataRequest {
	public DbInsertTask(ResultListener listener, String record) {
		// A null record leaves the request unconfigured.
		if (record != null) {
			setTableType(2);
			// insert
			setOperation(1);
			ContentValues values = new ContentValues();
			// The row id is the insert time in milliseconds, and the query result is keyed by this
			// id.
			values.put("id", Long.valueOf(System.currentTimeMillis()));
			values.put("value", record);
			setParams(values);
			setListener(listener);
		}
	}
}
