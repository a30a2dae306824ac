/*
 * Callback invoked on the data thread after a request's table handler has run.
 */
package com.melrovex.support.data;

public interface ResultListener {
    void onReceiveDataCallback(DataRequest dataRequest);
}
