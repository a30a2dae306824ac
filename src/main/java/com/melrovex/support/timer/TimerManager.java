/*
 * Runs registered Tickable jobs once a second on DataManager's looper. It drives them with one
 * RetentionTimer whose ticks call dispatchTick. addListener registers a job and starts the timer.
 * Each tick calls every live job and drops any job that is finished or has been garbage-collected.
 * The timer is then cancelled if no jobs remain. The listener list is shared and guarded by the
 * manager's own lock.
 */
package com.melrovex.support.timer;

import android.os.Looper;

import com.melrovex.support.data.DataManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TimerManager {
    /**
     * We use a single thread to process all the callback.
     * */
    private IntervalTimer timer = null;

    /**
     * Holds weak references, so registering does not keep a job alive. Collected entries are
     * removed on the next tick.
     */
    private ArrayList<WeakReference<Tickable>> listeners = null;

    private static TimerManager instance = null;

    /**
     * 24 * 60 * 60 * 1000 * 2 = 172800000 ms. Each start gives up to this long of 1-second ticks,
     * and onFinish then does nothing.
     */
    private static final long RETENTION_MS = 24L * 60 * 60 * 1000 * 2; //2 days

    public static TimerManager getInstance() {
        if (instance == null) {
            instance = new TimerManager();
        }
        return instance;
    }

    private TimerManager(){
        listeners = new ArrayList<WeakReference<Tickable>>();
        // Uses the data thread's looper, so tick() and isFinished() run on that thread.
        timer = new RetentionTimer(RETENTION_MS, 1000L, DataManager.getSharedInstance().getLooper());
    }

    /**
     * We start the timer when there are alive listeners.
     * */
    private void startTimer() {
        boolean isAlive = false;

        synchronized (this) {
        for (WeakReference<Tickable> ref : listeners) {
            if (ref.get() != null) {
                isAlive = true;
                break;
            }
        }
        }

        // start resets the end time and replaces any pending tick, so each new registration
        // restarts the countdown.
        if (isAlive) {
            timer.start();
        }
    }

    /**
     * We stop the timer when there are no alive listeners.
     * */
    private synchronized void stopTimer() {
        boolean isAlive = false;

        for (WeakReference<Tickable> ref : listeners) {
            if (ref.get() != null) {
                isAlive = true;
                break;
            }
        }

        if (!isAlive) {
            timer.cancel();
        }
    }

    /**
     * Null is ignored. A job that is already registered, compared by identity, returns early
     * without restarting the timer.
     */
    public void addListener(Tickable dest) {

        if (dest != null) {
            synchronized (this) {
            // One registration per listener, so it keeps one tick a second.
            for (WeakReference<Tickable> old : listeners) {
                if (old.get() == dest) {
                    return;
                }
            }
            WeakReference<Tickable> ref = new WeakReference<Tickable>(dest);
            listeners.add(ref);
            }

            startTimer();

        }
    }

    /**
     * Runs inside onTick on the looper thread while holding the manager's lock. Collecting
     * removals first and then calling removeAll avoids changing the list during the loop.
     */
    private synchronized void dispatchTick() {

        ArrayList<WeakReference<Tickable>> destRemove = new ArrayList<WeakReference<Tickable>>();

        for (WeakReference<Tickable> ref : listeners) {
            Tickable d = ref.get();
            if (d != null) {
                d.tick();
                if (d.isFinished()) {
                    destRemove.add(ref);
                }
            } else {
                destRemove.add(ref);
            }
        }

        listeners.removeAll(destRemove);
        // If no jobs remain, this cancels the timer while still inside onTick. The cancelled check
        // then stops the next tick from being posted.
        stopTimer();    // If not need to tick, then stop it for saving power.
    }

    /**
     * we extends from IntervalTimer to implement a tick design.
     *
     * */
    class RetentionTimer extends IntervalTimer {

        public RetentionTimer(long millisInFuture, long interval, Looper looper) {
            super(millisInFuture, interval, looper);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            dispatchTick();
        }

        @Override
        public void onFinish() {
        }
    }
}
