/*
 * Counts a flash-sale timer down by one second and redraws it, working directly on the owning
 * CountdownView's timeInfo, calendar and listener. CountdownView.tick posts one instance per tick.
 * Each run either ends the count or writes the detail prefix plus hh:mm:ss with highlighted digit
 * pairs.
 */
package com.melrovex.lingshijia.function.miaosha.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

class CountdownTicker implements Runnable {
    final CountdownView countdownView;

    CountdownTicker(CountdownView countdownView){
        this.countdownView = countdownView;
    }

    @Override
    public void run() {
        countdownView.timeInfo.seconds -= 1000;
        // Reaching zero fires the optional listener before the time-over title replaces the
        // digits. From then on the view's isFinished reports true.
        if(countdownView.timeInfo.seconds <= 0){
            if(null != countdownView.listener){
                countdownView.listener.onTimeOver();
            }
            countdownView.setText(countdownView.timeInfo.timeOverTitle);
        }
        else{
            // The calendar is in GMT+0, so setting the remaining milliseconds as an epoch time
            // makes its hour, minute and second fields equal the remainder's own.
            countdownView.calendar.setTimeInMillis(countdownView.timeInfo.seconds);
            String text;
            // Whole hours left. For 90061000 ms (25 h 1 min 1 s) this is 25, and the text becomes
            // detail + "25:01:01".
            int hours = (int) (countdownView.timeInfo.seconds / (60 * 60 * 1000));
            // From one day on, the total hours stand in place of the hour of day.
            if(hours >= 24 && hours < 100){
                text = countdownView.timeInfo.detail + hours + DateFormat.format(":mm:ss", countdownView.calendar).toString();
            }
            else{
                text = countdownView.timeInfo.detail + DateFormat.format("kk:mm:ss", countdownView.calendar).toString();
            }
            // Highlight the hour, minute and second digits at the end of the text.
            SpannableString ss = new SpannableString(text);
            // The offsets assume the text ends in exactly eight characters hh:mm:ss. The branch
            // above keeps that by using total hours only while they have two digits. The ranges
            // -8..-6, -5..-3 and -2..end pick the three digit pairs and skip the colons.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() -8, text.length() -6,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() -8, text.length() -6,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() -5, text.length() -3,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() -5, text.length() -3,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() -2, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() -2, text.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            countdownView.setText(ss);
        }
    }
}
