/*
 * Draws a grey, left-aligned line of text on white at a fixed scaled height of 56.
 * ProductDetailAdapter creates it for rows of type 100 and sets the text when binding.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class TextItemView extends TextView
{
    public TextItemView(Context context)
    {
        super(context);
        this.setLayoutParams(new AbsListView.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(56)
        ));
        // Text size in raw pixels from scaleToScreen keeps the text in proportion to the 56-unit
        // row and the 30-unit left padding.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        this.setPadding(ScreenUtils.scaleToScreen(30), 0, 0, 0);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.setTextColor(Color.parseColor("#666666"));
        this.setBackgroundColor(Color.WHITE);
    }
}
