/*
 * A full-size grey text view telling the user that favourited products will appear here.
 * CollectView places it below the title bar and toggles it with showEmpty. The text size is given
 * in pixels because ScreenUtils already scales it.
 */
package com.melrovex.lingshijia.function.collect;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class EmptyView extends TextView {
    public EmptyView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        setTextColor(Color.parseColor("#999999"));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        setText("收藏的商品会出现在这里");
    }
}
