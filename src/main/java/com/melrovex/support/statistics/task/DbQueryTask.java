/*
 * Builds a data request that reads all stored statistics rows from table type 2 and reports them
 * to the listener.
 */
package com.melrovex.support.statistics.task;

import com.melrovex.support.data.DataRequest;
import com.melrovex.support.data.ResultListener;

public class DbQueryTask extends DataRequest {
	public DbQueryTask(ResultListener listener) {
		setTableType(2);
		// query
		setOperation(2);
		setListener(listener);
	}
}
