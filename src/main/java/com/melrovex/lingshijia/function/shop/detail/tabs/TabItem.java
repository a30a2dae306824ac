/*
 * A centred text tab whose width is the screen width divided by the tab count, placed by a left
 * margin of its index times that width. For example, 720 / 3 gives 240, so tab index 2 starts at
 * 480. Selecting it turns the text red and draws a bar across its top, and clearing the selection
 * turns the text black again.
 */
package com.melrovex.lingshijia.function.shop.detail.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

public class TabItem extends TextView
{
    public TabItem(Context context, int tabCount, int whichTab)
    {
        super(context);

        int itemWidth = AppConstants.SCREEN_WIDTH / tabCount;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, AppConstants.NONE_ID);
        layoutParams.leftMargin = itemWidth * whichTab;
        setLayoutParams(layoutParams);

        setGravity(Gravity.CENTER);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        setTextColor(Color.BLACK);
    }

    @Override
    public void setSelected(boolean isSelected)
    {
        super.setSelected(isSelected);

        if(isSelected)
        {
            setTextColor(Color.parseColor("#ff334d"));
        }
        else
        {
            setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Indicator bar on top of the selected tab
        if(isSelected())
        {
            // The indicator is 8 scaled units tall across the full width and is drawn only while
            // selected. It shows up because View.setSelected redraws the view.
            canvas.drawRect(0, 0, getWidth(), ScreenUtils.scaleToScreen(8), DeviceInfo.peekInstance().redPaint);
        }
    }

}
