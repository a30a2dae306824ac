/*
 * Runs a countdown that calls onTick about once per interval and onFinish when the time is up. It
 * runs entirely through messages on a Handler bound to the looper passed in, so both callbacks run
 * on that looper's thread. start records an end time and posts the first tick. Each handled
 * message works out the remaining time and posts the next message. cancel breaks this chain, both
 * by removing the queued message and through a flag checked after onTick.
 */
package com.melrovex.support.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * The end time is measured in SystemClock.elapsedRealtime, so wall-clock changes do not shift
     * it.
     */
    private long endTime;
    /**
     * Volatile, so a cancel from another thread, or from inside onTick, is seen right after onTick
     * returns and no further tick is scheduled.
     */
    private volatile boolean cancelled = false;

    /**
     * Handler that delivers the ticks on the given looper.
     * */
    private TimerHandler handler = null;

    /**
     * message what for tick
     */
    private static final int MSG_TICK = 1;

    public IntervalTimer(long millisInFuture, long interval, Looper looper) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = interval;
        handler = new TimerHandler(looper);
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized final IntervalTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once, on the caller's thread, with no
        // ticks.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            endTime = SystemClock.elapsedRealtime() + millisInFuture;
            // A restart replaces the running tick chain instead of adding a second one.
            handler.removeMessages(MSG_TICK);
            handler.sendMessage(handler.obtainMessage(MSG_TICK));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
    /**
     * Drives the ticks; the delay to the next tick takes the time spent
     * in onTick into account.
     * */
    private class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            synchronized (IntervalTimer.this) {
                final long millisLeft = endTime - SystemClock.elapsedRealtime();

                // onFinish posts no message, so the chain ends until start is called again.
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {

                    // For example, with a 1000 ms interval and an onTick that takes 300 ms, the
                    // delay is 700. If onTick takes 2300 ms, -1300 becomes -300 and then 700 after
                    // two additions.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    if (cancelled) {
                        return;
                    }

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    }
}
