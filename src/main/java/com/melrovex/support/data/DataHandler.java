/*
 * Serializes all database work on one looper thread: init, close, request and startPeriodicClean
 * only post messages, and handleMessage performs them in queue order. Initialization opens the
 * writable database and builds the three table handlers, so it must be processed before any
 * request. Each request is routed by table type, its handler fills returnValue, and the listener
 * is then called on this same thread. Closing releases the database and quits the looper; the
 * periodic clean uploads cached logs, trims the cache and re-posts itself.
 */
package com.melrovex.support.data;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melrovex.support.cache.CacheManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

public class DataHandler extends Handler {

    private static final int MSG_INIT = 0;
    private static final int MSG_CLOSE = MSG_INIT + 1;
    private static final int MSG_REQUEST = MSG_INIT + 2;
    private static final int MSG_PERIODIC_CLEAN = MSG_INIT + 3;

    private DatabaseHelper databaseHelper = null;
    private SQLiteDatabase database = null;
    private NetworkTable networkTable = null;
    private DclogDatabase dclogTable = null;
    private ProductTable productTable = null;

    public DataHandler(Looper looper) {
        super(looper);
    }

    public void startPeriodicClean() {
        Message msg = this.obtainMessage(MSG_PERIODIC_CLEAN);
        this.sendMessage(msg);
    }

    public void init() {
        Message msg = this.obtainMessage(MSG_INIT);
        this.sendMessage(msg);
    }

    public void close() {
        Message msg = this.obtainMessage(MSG_CLOSE);
        this.sendMessage(msg);
    }

    public void request(Object params) {
        Message msg = this.obtainMessage(MSG_REQUEST);
        // A null argument leaves msg.obj null, which the request case ignores.
        if (params != null) {
            msg.obj = params;
        }
        this.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case MSG_INIT: {
                // Runs on the looper thread and expects DeviceInfo.peekInstance to return an
                // instance that holds a context.
                databaseHelper = new DatabaseHelper(DeviceInfo.peekInstance().getContext());
                database = databaseHelper.getWritableDatabase();
                networkTable = new NetworkTable(database);
                dclogTable = new DclogDatabase(database);
                productTable = new ProductTable(database);
            }
            break;

            case MSG_CLOSE: {
                databaseHelper.close();
                databaseHelper = null;
                database = null;
                // The table handlers only clear their database reference; the database itself is
                // closed through the helper above.
                networkTable.close();
                dclogTable.close();
                productTable.close();
                // Quitting the looper ends this thread's loop and discards messages still queued,
                // including the pending periodic clean.
                getLooper().quit();
            }
            break;

            case MSG_REQUEST: {
                Object params = msg.obj;
                // obj must be a DataRequest or null; any other type throws ClassCastException
                // here.
                DataRequest request = (DataRequest) params;
                if (request != null) {
                    int type = request.getTableType();
                    switch (type) {
                        // Table types: 1 network, 2 dclog, 3 product; other values perform nothing
                        // but still reach the listener.
                        case 1:
                            networkTable.handle(request);
                            break;
                        case 2:
                            dclogTable.handle(request);
                            break;
                        case 3:
                            productTable.handle(request);
                            break;
                        default:
                            break;
                    }
                    // The listener is held weakly and may already be gone; when present it runs on
                    // this data thread, not the caller's.
                    ResultListener listener = request.getListener();
                    if (listener != null) {
                        listener.onReceiveDataCallback(request);
                    }
                }
            }
            break;

            case MSG_PERIODIC_CLEAN: {
                // Trimming runs on this thread under the CacheManager lock, and the next pass is
                // posted only after this one finishes, so passes never overlap.
                StatisticsReporter.getSharedInstance().uploadCachedLogs();
                CacheManager.getInstance().trimMemory();
                // reschedule itself every 20 seconds
                this.sendEmptyMessageDelayed(MSG_PERIODIC_CLEAN, 20000);
            }
            break;

            default:
                break;
        }
    }
}
