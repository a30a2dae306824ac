/*
 * Renders one centered tab label that is a third of the screen wide minus one pixel and is placed
 * by its index. When selected it colors its text and a strip across its top with the same accent
 * color. When deselected it sets the text back to the default color.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class TabItemView extends TextView {
    private Paint paint = null;
    /**
     * Kept here because setSelected below does not call the superclass method, so the View's own
     * selected state is never changed.
     */
    private boolean selected = false;

    public TabItemView(Context context, int index) {
        super(context);
        int width = AppConstants.SCREEN_WIDTH / 3;
        int width1 = width - 1;
        int height = ScreenUtils.scaleToScreen(76);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width1, height);
        // Indices 0, 1 and 2 give left margins of 0, width and 2 × width. On a 720-pixel screen
        // those are 0, 240 and 480.
        params.leftMargin = width * index;
        setLayoutParams(params);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(30));
        setTextColor(-16777216);
        // The top padding of 10 scaled units equals the height of the selected strip, which keeps
        // the text below the strip.
        setPadding(0, ScreenUtils.scaleToScreen(10), 0, 0);
        setGravity(Gravity.CENTER);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#ff334d"));
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strip is painted after the text, across the full width at the top.
        if (this.selected) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) ScreenUtils.scaleToScreen(10), this.paint);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            setTextColor(Color.parseColor("#ff334d"));
        } else {
            setTextColor(-16777216);
        }
    }
}
