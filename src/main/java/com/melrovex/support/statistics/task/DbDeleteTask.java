/*
 * Builds a data request that deletes the given stored statistics rows from table type 2.
 */
package com.melrovex.support.statistics.task;

import android.support.v4.util.LongSparseArray;

import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;

public class DbDeleteTask extends DataRequest {
	public DbDeleteTask(ResultListener listener, LongSparseArray<String> ids) {
		// Null or empty ids leave the table, operation, params and listener unset.
		if (ids != null && ids.size() != 0) {
			setTableType(2);
			// delete
			setOperation(3);
			setOptParams(ids);
			setListener(listener);
		}
	}
}
