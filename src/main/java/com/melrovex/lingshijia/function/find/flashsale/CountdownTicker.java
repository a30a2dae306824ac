/*
 * Runs one countdown step for a CountdownTextView on its UI thread. It takes one second off the
 * remaining time and then either fires the finish listener and shows the over title, or writes the
 * detail label followed by an hh:mm:ss time. The last eight characters of that time are
 * highlighted as white-on-dark blocks.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

class CountdownTicker implements Runnable {

    CountdownTicker(CountdownTextView countdownView) {
        this.countdownView = countdownView;
    }

    public void run() {
        // Each run removes 1000 ms, one step per tick.
        countdownView.timeInfo.seconds -= 1000;
        if (countdownView.timeInfo.seconds <= 0) {
            if (countdownView.listener != null) {
                countdownView.listener.onFinish();
            }
            countdownView.setText(countdownView.timeInfo.timeOverTitle);
        } else {
            countdownView.calendar.setTimeInMillis(countdownView.timeInfo.seconds);
            int hours = (int) (countdownView.timeInfo.seconds / 3600000);
            String text;
            // From 24 to 99 hours the calendar would roll into the next day, so the hour count is
            // written out directly. For example, 90 061 000 ms gives hours 25 and ":01:01". Below
            // 24 hours the calendar's kk field supplies the hour.
            if (hours >= 24 && hours < 100) {
                text = countdownView.timeInfo.detail + hours + DateFormat.format(":mm:ss", countdownView.calendar).toString();
            } else {
                text = countdownView.timeInfo.detail + DateFormat.format("kk:mm:ss", countdownView.calendar).toString();
            }

            // Highlight the hour, minute and second digits at the end of the text
            SpannableString output = new SpannableString(text);
            // The spans assume the text ends in exactly eight characters of two-digit hours,
            // minutes and seconds. Offsets length-8 to -6 are the hours, -5 to -3 the minutes and
            // -2 to the end the seconds, which skips both colons.
            output.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() - 8, text.length() - 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            output.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() - 8, text.length() - 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            output.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() - 5, text.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            output.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() - 5, text.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            output.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            output.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            countdownView.setText(output);
        }
    }

    final CountdownTextView countdownView;
}
