/*
 * A periodic job driven by TimerManager.
 */
package com.melrovex.support.timer;

public interface Tickable {
    /**
     * you can implement this to do some periodic job.
     * */
    void tick();

    /**
     * Checked right after each tick. Returning true unregisters the job.
     */
    boolean isFinished();
}
