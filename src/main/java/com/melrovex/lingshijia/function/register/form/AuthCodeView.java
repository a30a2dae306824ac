/*
 * Shows a numeric field for a verification code, with a button on the right that runs a 60-second
 * countdown. A Timer runs CountdownTask every second on its own thread. Each run decrements
 * countdown and posts a message to CountdownHandler, which updates the button on the handler's
 * thread. When the count runs out, the handler re-enables the button and cancels the timer. The
 * countdown starts as soon as the view is built. Each button click restarts it and then calls the
 * RightButtonListener.
 */
package com.melrovex.lingshijia.function.register.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeView extends LifecycleRelativeLayout implements View.OnClickListener {
    private EditText input;
    LifecycleTextView authButton;
    /**
     * Seconds left. CountdownTask decrements it and CountdownHandler reads it for the button text.
     * getAuthCode resets it to 60.
     */
    int countdown;
    /**
     * CountdownHandler cancels and purges this timer once the count drops below zero.
     */
    Timer timer;
    private TimerTask timerTask;
    @SuppressLint({"HandlerLeak"})
    Handler handler;
    private RightButtonListener rightButtonListener;

    public interface RightButtonListener {
        void onRightButtonClick();
    }

    public AuthCodeView(Context context) {
        super(context);
        this.input = null;
        this.authButton = null;
        this.countdown = 60;
        this.timer = null;
        this.timerTask = null;
        // The handler is bound to the thread that builds this view, so the button updates in
        // CountdownHandler run on that thread's looper.
        this.handler = new CountdownHandler(this);
        this.rightButtonListener = null;
        setBackgroundColor(Color.parseColor("#ffffff"));
        this.input = new EditText(context);
        // The input takes half the screen width, and the button is aligned to the right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.SCREEN_WIDTH / 2, ScreenUtils.scaleToScreen(88));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        this.input.setLayoutParams(params);
        this.input.setBackgroundColor(0);
        this.input.setHintTextColor(Color.parseColor("#999999"));
        this.input.setTextColor(Color.parseColor("#333333"));
        this.input.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(30));
        this.input.setIncludeFontPadding(false);
        this.input.setSingleLine(true);
        // 3 is the search IME action, input type 2 is numbers only.
        this.input.setImeOptions(3);
        this.input.setInputType(2);
        this.input.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.input.setHint("\u9a8c\u8bc1\u7801");
        this.input.setPadding(0, 0, 0, 0);
        addView(this.input);
        this.authButton = new LifecycleTextView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, ScreenUtils.scaleToScreen(80));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.rightMargin = ScreenUtils.scaleToScreen(20);
        this.authButton.setLayoutParams(params1);
        this.authButton.setLayoutParams(params1);
        this.authButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(26));
        this.authButton.setIncludeFontPadding(false);
        this.authButton.setTextColor(-1);
        this.authButton.setSingleLine(true);
        this.authButton.setGravity(Gravity.CENTER);
        // The countdown starts before any click. The button has no click listener until
        // CountdownHandler enables it at the end of the count.
        getAuthCode();
        addView(this.authButton);
    }

    final void setAuthCodeBtnOnClickListener(boolean flag) {
        if (flag) {
            this.authButton.setOnClickListener(this);
        } else {
            this.authButton.setOnClickListener(null);
        }
    }

    public String getEditTextContent() {
        // Empty text gives null instead of an empty string.
        return this.input.getText().toString().equals("") ? null : this.input.getText().toString();
    }

    public void onClick(View view) {
        if (view == this.authButton) {
            // The countdown restarts before the listener runs. Its first tick, at 59, clears the
            // button's click listener again.
            getAuthCode();
            if (this.rightButtonListener != null) {
                this.rightButtonListener.onRightButtonClick();
            }
        }
    }

    /**
     * Each call makes a new Timer, and only CountdownHandler cancels the old one at the end of its
     * count. This holds together because clicks are enabled only after a count has ended. A delay
     * of 0 runs the first tick at once, so 59 shows right away.
     */
    private void getAuthCode() {
        this.countdown = 60;
        this.timer = new Timer();
        this.timerTask = new CountdownTask(this);
        this.timer.schedule(this.timerTask, 0, 1000);
    }

    public void setRightButtonListener(RightButtonListener rightButtonListener1) {
        this.rightButtonListener = rightButtonListener1;
    }
}
