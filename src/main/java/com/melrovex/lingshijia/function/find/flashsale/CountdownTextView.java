/*
 * Shows a countdown as text. setInfo turns a target timestamp into remaining milliseconds and
 * registers the view with TimerManager. Each tick then posts a CountdownTicker, which updates the
 * text and calls the finish listener when time runs out. The remaining time, the labels, the GMT
 * calendar and the listener are package fields that CountdownTicker reads and writes directly.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.timer.Tickable;
import com.melrovex.support.timer.TimerManager;

import java.util.Calendar;
import java.util.TimeZone;

public class CountdownTextView extends TextView implements Tickable {

    public CountdownTextView(Context context) {
        super(context);
        timeInfo = new MiaoShaTimeInfo();
        calendar = Calendar.getInstance();
        // A zero offset lets CountdownTicker format a duration as a clock time; a local zone would
        // shift the hour digits.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        setIncludeFontPadding(false);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Null is ignored. The remaining time is the target minus (now plus the AppPreferences
     * timestamp): a target 90 000 ms ahead with a stored value of zero leaves 90 000, so the view
     * registers for ticks. No text is set here; it first appears when a tick runs.
     */
    public void setInfo(Object data) {
        if (data == null) {
            return;
        }
        // The caller's object keeps its timestamp; the remaining ms go to this view's own info.
        MiaoShaTimeInfo info = (MiaoShaTimeInfo) data;
        // Turn the target timestamp into the remaining milliseconds
        timeInfo.seconds = info.seconds - (System.currentTimeMillis() + AppPreferences.getSharedInstance().getTimestamp());
        if (timeInfo.seconds > 0) {
            TimerManager.getInstance().addListener(this);
        } else {
            // Clamped to zero so isFinished reports true and the view is not registered.
            timeInfo.seconds = 0;
        }
        timeInfo.timeOverTitle = info.timeOverTitle;
        timeInfo.detail = info.detail;
    }

    @Override
    public void tick() {
        // post queues the ticker on the view's UI thread, where setText must run.
        post(new CountdownTicker(this));
    }

    @Override
    public boolean isFinished() {
        return timeInfo.seconds <= 0;
    }

    /**
     * seconds holds milliseconds, not seconds; CountdownTicker subtracts 1000 from it on each run.
     */
    MiaoShaTimeInfo timeInfo = null;
    Calendar calendar = null;


    public interface CountdownListener {
        public void onFinish();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    CountdownListener listener = null;
}
