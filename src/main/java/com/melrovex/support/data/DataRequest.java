/*
 * Mutable request passed through DataManager to a table handler: table type picks the table,
 * operation picks the action, params or optParams carry its input, and the handler stores its
 * answer in returnValue before the listener is called.
 */
package com.melrovex.support.data;

import android.content.ContentValues;

import java.lang.ref.WeakReference;

public class DataRequest {

    private int mTableType = 0;
    private int mOperation = 0;
    private ContentValues mParams = null;
    private Object mOptParams = null;
    /**
     * Held weakly so a pending request does not keep its listener alive; getListener returns null
     * once it is collected.
     */
    private WeakReference<ResultListener> mListener = null;
    public Object returnValue = null;

    public int getTableType() {
        return mTableType;
    }

    public void setTableType(int mTableType) {
        this.mTableType = mTableType;
    }

    public int getOperation() {
        return mOperation;
    }

    public void setOperation(int mOperation) {
        this.mOperation = mOperation;
    }

    public ContentValues getParams() {
        return mParams;
    }

    public void setParams(ContentValues mParams) {
        this.mParams = mParams;
    }

    public ResultListener getListener() {
        return mListener != null ? mListener.get() : null;
    }

    /**
     * A null listener leaves any earlier one in place.
     */
    public void setListener(ResultListener listener) {
        if (listener != null) {
            this.mListener = new WeakReference<ResultListener>(listener);
        }
    }

    public Object getOptParams() {
        return mOptParams;
    }

    public void setOptParams(Object mOptParams) {
        this.mOptParams = mOptParams;
    }
}
