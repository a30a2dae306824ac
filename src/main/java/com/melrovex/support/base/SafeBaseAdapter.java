/*
 * Abstract BaseAdapter root for the paging adapters; a null observer never reaches BaseAdapter,
 * whose observable rejects null with an exception.
 */
package com.melrovex.support.base;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

/**
 * 安全的BaseAdapter，注销监听时忽略null
 */
public abstract class SafeBaseAdapter extends BaseAdapter {
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer!=null){
			super.unregisterDataSetObserver(observer);
		}
	}
	
}
