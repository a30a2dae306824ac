/*
 * Runs on the Timer's thread once a second and decrements the view's countdown. It sends message 1
 * while the count is zero or above and 0 once it goes negative, leaving all UI work to the
 * handler.
 */
package com.melrovex.lingshijia.function.register.form;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final AuthCodeView authCodeView;

    CountdownTask(AuthCodeView authCodeView) {
        this.authCodeView = authCodeView;
    }

    public void run() {
        AuthCodeView view = this.authCodeView;
        view.countdown--;
        if (this.authCodeView.countdown >= 0) {
            this.authCodeView.handler.sendEmptyMessage(1);
        } else {
            this.authCodeView.handler.sendEmptyMessage(0);
        }
    }
}
