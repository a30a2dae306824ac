/*
 * A centred, single-line text view that shows a live countdown to a sale end time. setInfo turns
 * the passed end time into the time left, keeps it in the view's own MiaoShaTimeInfo and registers
 * with TimerManager. Each tick posts a CountdownTicker that decrements and redraws, and isFinished
 * tells the timer when the time is used up. An optional TimeOverListener is called once the count
 * reaches zero.
 */
package com.melrovex.lingshijia.function.miaosha.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.timer.TimerManager;
import com.melrovex.support.timer.Tickable;

import java.util.Calendar;
import java.util.TimeZone;

public class CountdownView extends TextView implements Tickable {

    MiaoShaTimeInfo timeInfo = null;
    Calendar calendar = null;
    TimeOverListener listener = null;

    public CountdownView(Context context) {
        super(context);
        timeInfo = new MiaoShaTimeInfo();
        calendar = Calendar.getInstance();
        // GMT+0 lets CountdownTicker read a duration straight from the calendar's time fields,
        // with no zone offset added.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        setIncludeFontPadding(false);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
    }

    public void setInfo(Object info){
        if(null != info){
            // seconds holds milliseconds here. The passed object keeps its end time; the time
            // left is stored in this view's own info.
            MiaoShaTimeInfo from = (MiaoShaTimeInfo) info;
            // Turn the end time into the time left from now.
            timeInfo.seconds = from.seconds;
            // The AppPreferences timestamp is added to the device clock before subtracting. For an
            // end time 60000 ms past that adjusted now, 60000 remains.
            timeInfo.seconds -= (System.currentTimeMillis() + AppPreferences.getSharedInstance().getTimestamp());
            // Only a positive remainder registers with the timer. An expired time is clamped to 0,
            // so isFinished is true at once and the ticker never runs.
            if(timeInfo.seconds > 0) {
                TimerManager.getInstance().addListener(this);
            }
            else{
                timeInfo.seconds = 0;
            }

            timeInfo.timeOverTitle = from.timeOverTitle;
            timeInfo.detail = from.detail;
        }
    }

    @Override
    public void tick() {
        // post queues the update on the view's UI thread, so the text changes happen there.
        post(new CountdownTicker(this));
    }

    @Override
    public boolean isFinished() {
        return timeInfo.seconds <= 0;
    }

    public void setListener(TimeOverListener listener) {
        this.listener = listener;
    }


    public interface TimeOverListener{
        void onTimeOver();
    }
}
