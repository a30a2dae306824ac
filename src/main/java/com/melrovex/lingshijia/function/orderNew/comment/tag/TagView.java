/*
 * A non-editable tag label whose selected state switches its text color and background between two
 * styles. setInfo takes the text from an OrderCommentTagInfo and measures the label's natural
 * width into the public width field. TagFlowView reads that field to wrap rows; until setInfo
 * runs, width keeps the 40-unit default.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class TagView extends TextView {
    public int width = ScreenUtils.scaleToScreen(40);

    private OrderCommentTagInfo info = null;

    public TagView(Context context) {
        super(context);

        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(58)));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        this.setGravity(Gravity.CENTER);
        this.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);

        // Applies the unselected style at creation, since the look is only set inside setSelected.
        this.setSelected(false);
    }

    public OrderCommentTagInfo getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        if (info != null) {
            // Throws ClassCastException if info is not an OrderCommentTagInfo.
            this.info = (OrderCommentTagInfo) info;
            this.setText(this.info.getText());

            this.measureWidth();
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#setSelected(boolean)
     */
    @Override
    public void setSelected(boolean selected) {
        // Reads the state back with isSelected after the super call, so the style always follows
        // the stored state.
        super.setSelected(selected);

        if (this.isSelected()) {
            this.setTextColor(Color.parseColor("#ff334d"));
            this.setBackgroundResource(R.drawable.tag_bg_shape_r);
        } else {
            this.setTextColor(Color.parseColor("#999999"));
            this.setBackgroundResource(R.drawable.tag_bg_shape);
        }
    }

    private void measureWidth() {
        // Unbounded width with the fixed 58-unit height gives the width that the text plus 20
        // units of padding on each side needs.
        int height = View.MeasureSpec.makeMeasureSpec(ScreenUtils.scaleToScreen(58), View.MeasureSpec.EXACTLY);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.measure(width, height);
        this.width = this.getMeasuredWidth();


    }
}
