/*
 * Turns touches on the title bar's right-hand text into a tap callback. It records the raw screen
 * position on down and marks any move or cancel. On up it calls the owning TitleBarView's
 * rightViewClickListener when the gesture counts as a click.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.MotionEvent;
import android.view.View;

class RightTextTouchListener implements View.OnTouchListener {
    final TitleBarView owner;

    /**
     * Whether a move or cancel event has come since the last down.
     */
    private boolean moved = false;
    private float downX = 0;
    private float downY = 0;

    RightTextTouchListener(TitleBarView owner) {
        this.owner = owner;

        moved = false;
        downX = 0;
        downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event so the TextView's own touch handling doesn't run; only
        // a cancel returns false.
        boolean handled = true;
        int action = event.getAction();
        float x = event.getRawX();
        float y = event.getRawY();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            moved = false;
        } else
        if (action == MotionEvent.ACTION_MOVE) {
            moved = true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            moved = true;
            handled = false;
        } else
        // An up event counts as a click if the finger never moved or stayed within 10px of the down point
        if (
                action == MotionEvent.ACTION_UP &&
                        ((Math.abs(x - downX) <= 10 && Math.abs(y - downY) <= 10 && moved)
                                || !moved)
        ) {
            if (owner.rightViewClickListener != null)
                owner.rightViewClickListener.onRightViewClicked();
        }
        return handled;
    }
}
