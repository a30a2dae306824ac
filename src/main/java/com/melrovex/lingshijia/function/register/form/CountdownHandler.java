/*
 * Applies countdown ticks from CountdownTask to the auth button on the handler's thread. Message 1
 * shows the remaining seconds. On the first tick (59) it also greys the button and removes its
 * click listener. Any other message restores the button, re-enables clicks and cancels the timer.
 */
package com.melrovex.lingshijia.function.register.form;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.melrovex.lingshijia.R;

class CountdownHandler extends Handler {
    final AuthCodeView authCodeView;

    CountdownHandler(AuthCodeView authCodeView) {
        this.authCodeView = authCodeView;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // What is 1 for counts 59 down to 0, which is 60 ticks. On the 61st tick the count falls
        // to -1, what is 0, and control lands below.
        if (msg.what == 1) {
            this.authCodeView.authButton.setText(this.authCodeView.countdown + "s\u540e\u91cd\u65b0\u83b7\u53d6");
            if (this.authCodeView.countdown == 59) {
                this.authCodeView.authButton.setTextColor(Color.parseColor("#666666"));
                this.authCodeView.authButton.setBackgroundResource(R.drawable.finsh_register_time_last_img);
                this.authCodeView.setAuthCodeBtnOnClickListener(false);
                return;
            }
            return;
        }
        this.authCodeView.authButton.setTextColor(-1);
        this.authCodeView.authButton.setText("\u91cd\u65b0\u83b7\u53d6");
        this.authCodeView.authButton.setBackgroundResource(R.drawable.app_btn_bg);
        this.authCodeView.setAuthCodeBtnOnClickListener(true);
        // Cancelling stops further ticks. purge then clears cancelled tasks from the timer's
        // queue.
        this.authCodeView.timer.cancel();
        this.authCodeView.timer.purge();
    }
}
