/*
 * Renders the row for marking an address as the default delivery address: a label on the left and
 * a two-image check icon on the right. The row keeps its own checked flag. setSelectedState
 * updates the flag, the label's weight and the icon together, so the three stay in step as long as
 * callers change state only through it. The row sets no click listener of its own, so toggling is
 * up to whoever owns it and calls setSelectedState.
 */
package com.melrovex.lingshijia.function.address.edit.row;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

/**
 * 默认收货地址控件
 */

public class DefaultCheckItem extends LifecycleRelativeLayout {
    private ResourceSelectableView checkIcon = null;
    private CheckTextView defaultLabel = null;

    /**
     * Starts false and changes only through setSelectedState. getState reports this flag, not the
     * children's own selected state.
     */
    private boolean checked = false;

    public DefaultCheckItem(Context context) {
        super(context);
        initSelf();
        initLabel();
        initIcon();
    }

    private void initSelf() {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84)));
        setBackgroundColor(Color.WHITE);
    }

    private void initLabel() {
        defaultLabel = new CheckTextView(getContext());
        RelativeLayout.LayoutParams defaultLabelLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        defaultLabelLp.addRule(RelativeLayout.CENTER_VERTICAL);
        defaultLabelLp.leftMargin = ScreenUtils.scaleToScreen(25);
        defaultLabel.setLayoutParams(defaultLabelLp);
        defaultLabel.setPadding(0, 0, 0, 0);
        defaultLabel.setText("设置为默认收货地址");
        addView(defaultLabel);
    }

    private void initIcon() {
        checkIcon = new ResourceSelectableView(getContext());
        // The icon is a 50-unit square with 5 units of padding on every side. That leaves a
        // 40-unit area into which the drawable is centre-cropped.
        RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(50));
        // ALIGN_PARENT_RIGHT with a 25-unit right margin mirrors the label's 25-unit left margin,
        // so both ends of the row have the same inset.
        mLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLp.rightMargin = ScreenUtils.scaleToScreen(25);
        mLp.addRule(RelativeLayout.CENTER_VERTICAL);
        checkIcon.setLayoutParams(mLp);
        checkIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        checkIcon.setPadding(ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5), ScreenUtils.scaleToScreen(5));
        addView(checkIcon);
        checkIcon.setSelectedResourceId(R.drawable.address_selected_img);
        checkIcon.setUnselectedResourceId(R.drawable.address_unselected_img);
    }

    /**
     * Calling this with the current value simply reapplies the same state to the label and the
     * icon.
     */
    public void setSelectedState(boolean flag) {
        this.checked = flag;
        defaultLabel.setSelected(flag);
        checkIcon.setSelected(flag);
    }

    public boolean getState() {
        return this.checked;
    }

    /**
     * Inner, non-static TextView that shows selection only through text weight. Both branches of
     * setSelected set the same black colour, so selected text turns fake-bold and unselected text
     * returns to normal weight.
     */
    class CheckTextView extends TextView {

        public CheckTextView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
            setIncludeFontPadding(false);
        }

        @Override
        public void setSelected(boolean selected) {
            // The override does not call super, so the change is applied only through the colour
            // and paint set here.
            if (selected) {
                setTextColor(Color.parseColor("#000000"));
                getPaint().setFakeBoldText(true); // 加粗
            } else {
                setTextColor(Color.parseColor("#000000"));
                getPaint().setFakeBoldText(false);
            }
            // A redraw has to be requested because toggling fake-bold directly on the Paint does
            // not invalidate the view by itself.
            invalidate();
        }

    }
}
