/*
 * Draws a fixed-height white section header for a RecyclerView: a black label on the left and a
 * one-pixel silver rule along its bottom edge.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

public class BasicInfoHeader extends TextView
{
    public BasicInfoHeader(Context context)
    {
        // Height, text size and left padding go through ScreenUtils.scaleToScreen so they scale
        // with the screen, which is why text size is set in raw pixels.
        super(context);
        this.setLayoutParams(new RecyclerView.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(64)
                ));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        this.setPadding(ScreenUtils.scaleToScreen(30), 0, 0, 0);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.setTextColor(Color.BLACK);
        this.setText("基本信息");
        this.setBackgroundColor(Color.WHITE);
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int height = this.getHeight();
        int width = this.getWidth();
        // The rule runs from 20 scaled units in from the left to 20 in from the right and covers
        // the last pixel row, height-1 to height. It is drawn after super.onDraw so it sits over
        // the background and text.
        canvas.drawRect(
                ScreenUtils.scaleToScreen(20), height-1,
                width -ScreenUtils.scaleToScreen(20), height,
                DeviceInfo.peekInstance().silverPaint);
    }
}
