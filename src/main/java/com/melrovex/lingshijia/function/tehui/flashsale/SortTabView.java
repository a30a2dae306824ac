/*
 * Draws one tab of a sort bar: a centered text label filling the tab, an optional arrow icon at
 * the right, and two background resources that setSelected switches between. The arrow is created
 * lazily by ensureArrow, which also shows the neutral icon. setUpDownState then stores
 * SORTING_NONE, SORTING_UP or SORTING_DOWN in upDownState and swaps the icon to match.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SortTabView extends LifecycleRelativeLayout {

    private TextView label = null;
    private LifecycleImageView arrowIcon = null;
    /**
     * These background resource ids are used by setSelected; both stay 0 until setBackgrounds is
     * called.
     */
    private int normalBackground = 0;
    private int selectedBackground = 0;

    public static final int SORTING_NONE = 0;
    public static final int SORTING_UP = 1;
    public static final int SORTING_DOWN = 2;

    /**
     * Public so that callers can read the last state set; it holds the raw value passed in, even
     * one with no icon.
     */
    public int upDownState = 0;

    public SortTabView(Context context) {
        super(context);
        initLayout();
        initLabel();
    }

    public void setText(String text) {
        this.label.setText(text);
    }

    public void setBackgrounds(int normal, int selected) {
        this.normalBackground = normal;
        this.selectedBackground = selected;
    }

    public void ensureArrow() {
        // Repeated calls are harmless: the arrow is built once, and only that first call resets
        // the state to SORTING_NONE.
        if (arrowIcon == null) {
            this.initArrow();
            setUpDownState(SORTING_NONE);
        }
    }

    /**
     * arrowIcon must already exist, so ensureArrow has to run first; calling this earlier would
     * dereference null.
     */
    public void setUpDownState(int state) {
        this.upDownState = state;
        switch (upDownState) {
            case SORTING_NONE: {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.updown_icon, false);
                arrowIcon.setInfo((ImageUrlBuilder) builder);
                arrowIcon.display2();
            }
            break;
            case SORTING_UP: {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.price_up, false);
                arrowIcon.setInfo((ImageUrlBuilder) builder);
                arrowIcon.display2();
            }
            break;
            case SORTING_DOWN: {
                ImageUrlBuilder builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.price_down, false);
                arrowIcon.setInfo((ImageUrlBuilder) builder);
                arrowIcon.display2();
            }
            break;
            // Any other value is stored in upDownState but leaves the current icon in place.
            default:
                break;
        }

    }

    private void initLayout() {
        // The height is fixed at 58 scaled units, the same height the TabBar layout uses.
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58)));
    }

    private void initLabel() {
        label = new TextView(this.getContext());
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                AppConstants.NONE_ID);
        label.setLayoutParams(layout);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        label.setTextColor(Color.BLACK);
        addView(label);
    }

    private void initArrow() {
        arrowIcon = new LifecycleImageView(this.getContext());
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18),
                ScreenUtils.scaleToScreen(25));
        // With a top margin of 16 and a height of 25, the arrow spans 16 to 41 of the 58-unit
        // height. It sits 62 in from the right edge.
        layout.topMargin = ScreenUtils.scaleToScreen(16);
        layout.rightMargin = ScreenUtils.scaleToScreen(62);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowIcon.setLayoutParams(layout);
        addView(arrowIcon);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            label.setTextColor(Color.BLACK);
            // setBackgroundResource with 0 clears the background, so a tab that never had
            // setBackgrounds called shows no background in either state.
            setBackgroundResource(selectedBackground);
        } else {
            label.setTextColor(Color.parseColor("#666666"));
            setBackgroundResource(normalBackground);
        }
    }
}
