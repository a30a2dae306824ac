/*
 * Lazily created singleton that owns the data thread and its DataHandler. The constructor starts
 * the thread and queues initialization, and the first getInstance or getSharedInstance call then
 * queues the periodic clean, so init is always handled first. dispatch queues a request; release
 * queues close and drops the singleton, so the next lookup builds a fresh thread.
 */
package com.melrovex.support.data;

import android.os.HandlerThread;
import android.os.Looper;

import com.melrovex.support.device.LogUtils;

public class DataManager {

    private static DataManager instance = null;

    private HandlerThread thread = null;
    private DataHandler handler = null;

    private DataManager() {
        LogUtils.logDataManager("create Thread");
        thread = new HandlerThread("DataManager Thread");
        thread.start();
        // getLooper on a started HandlerThread waits until its looper exists.
        handler = new DataHandler(thread.getLooper());
        handler.init();
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
            instance.handler.startPeriodicClean();
        }
        return instance;
    }

    public static DataManager getSharedInstance() {
        if (instance == null){
            instance = new DataManager();
            instance.handler.startPeriodicClean();
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void release() {
        handler.close();
        instance = null;
    }

    public void dispatch(DataRequest request) {
        handler.request(request);
    }

    public HandlerThread getThread() {
        return thread;
    }

}
