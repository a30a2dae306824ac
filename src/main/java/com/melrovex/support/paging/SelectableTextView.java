/*
 * A centered, single-line text view whose text color, background and padding setSelected switches
 * between two stored styles. The setters only store values, so nothing changes on screen until
 * setSelected runs.
 */
package com.melrovex.support.paging;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;

public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
        // The size is given in pixels, as returned by ScreenUtils.scaleToScreen(28).
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        setIncludeFontPadding(false);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
    }

    private int unselectedBackgroundRes = 0;
    private int selectedBackgroundRes = 0;

    private int selectedTextColor = 0;
    private int unselectedTextColor = 0;

    public void setSelectedStyle(int backgroundRes, int textColor) {
        this.selectedBackgroundRes = backgroundRes;
        this.selectedTextColor = textColor;
    }

    public void setUnselectedStyle(int backgroundRes, int textColor) {
        this.unselectedBackgroundRes = backgroundRes;
        this.unselectedTextColor = textColor;
    }

    private int paddingTop = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    public void setContentPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Selection is tracked only in this field, and isSelected reads it; super.setSelected is not
     * called, so the view's own selected state is left as it was.
     */
    private boolean selected = false;

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            // A style never set gives text color 0, which is fully transparent; a background id of
            // 0 keeps the current background.
            setTextColor(selectedTextColor);
            if (selectedBackgroundRes != 0) {
                setBackgroundResource(selectedBackgroundRes);
            }
        } else {
            setTextColor(unselectedTextColor);
            if (unselectedBackgroundRes != 0) {
                setBackgroundResource(unselectedBackgroundRes);
            }
        }
        // Padding is applied last because a new background drawable can replace the view's
        // padding. All four values stay 0 until setContentPadding is called.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

}
