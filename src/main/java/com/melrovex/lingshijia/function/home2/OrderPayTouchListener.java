/*
 * Touch handler for the right button of an OrderItemView. On a tap it sends the owner's order
 * number to MyOrderPage through dispatchParamsById with id 0: under PayInfoOrderId for status 1
 * and SureReceiveOrderId for status 3. Other statuses do nothing.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.MotionEvent;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

class OrderPayTouchListener implements View.OnTouchListener
{
    /**
     * Read at tap time, so the button follows whatever order the card's setInfo last assigned.
     */
    final OrderItemView owner;
    private boolean touchMoved;
    private float downX, downY;
    OrderPayTouchListener(OrderItemView owner)
    {
        this.owner = owner;
        touchMoved = false;
        downX = downY = 0.0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN)
        {
            downX = event.getRawX();
            downY = event.getRawY();
            touchMoved = false;
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            touchMoved = true;
            // A cancel is not consumed; all other actions return true, so the consumed down keeps
            // the gesture coming to this listener.
            return false;
        }
        else if (action == MotionEvent.ACTION_MOVE)
            touchMoved = true;
        else if (action == MotionEvent.ACTION_UP)
        {
            // Since && binds tighter than ||, a tap is a lift with no move events, or one within
            // 10 px of the press on both axes. Down at (200, 50) and up at (208, 55) after moving
            // counts; up at (230, 50) does not.
            if (Math.abs(currentX - downX) <= 10.0F && Math.abs(currentY - downY) <= 10.0F && touchMoved || !touchMoved)
            {
                if(owner.order.Status == 1)
                {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("PayInfoOrderId", owner.order.orderNum);
                    PageManager.getSharedInstance().dispatchParamsById("MyOrderPage", 0, params);
                }
                if(owner.order.Status == 3)
                {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("SureReceiveOrderId", owner.order.orderNum);
                    PageManager.getSharedInstance().dispatchParamsById("MyOrderPage", 0, params);
                }
            }
        }
        return true;
    }
}
