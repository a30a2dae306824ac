/*
 * Read-only counterpart of the address edit row: a grey caption on the left and a single-line
 * plain text value starting further right, in a white full-width row of fixed scaled height. The
 * value is set from outside through setContentTextText, the same call the province list's item
 * click handler makes on its target row with the picked name. getContentTextText hands the current
 * value back as a string.
 */
package com.melrovex.lingshijia.function.address.edit.row;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProvinceItemView extends LifecycleRelativeLayout {
    private TextView titleView = null;
    private TextView contentView = null;

    public ProvinceItemView(Context context) {
        super(context);
        initSelf();
        initTitleView();
        initContentView();
    }

    private void initSelf() {
        // The row height of 84 scaled units equals the value view's height, so the gravity-centred
        // value sits level with the vertically centred caption.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84)));
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void initTitleView() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.leftMargin = ScreenUtils.scaleToScreen(24);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleLp);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        titleView.setIncludeFontPadding(false);
        titleView.setPadding(0, 0, 0, 0);
        addView(titleView);
    }

    private void initContentView() {
        contentView = new TextView(getContext());
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
        // A left margin of 180 leaves room for the caption, which starts at 24. Captions wider
        // than about 156 scaled units run under the value.
        contentLp.leftMargin = ScreenUtils.scaleToScreen(180);
        contentLp.rightMargin = ScreenUtils.scaleToScreen(15);
        contentView.setLayoutParams(contentLp);
        contentView.setBackgroundDrawable(null);
        contentView.setTextColor(Color.parseColor("#000000"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        contentView.setIncludeFontPadding(false);
        // Long province names stay on one line instead of growing the fixed-height row.
        contentView.setSingleLine();
        contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contentView.setPadding(0, 0, 0, 0);
        addView(contentView);
    }

    public void setTitleTextView(String title) {
        titleView.setText(title);
    }

    public void setContentTextText(String title) {
        contentView.setText(title);
    }

    public String getContentTextText() {
        // Returns an empty string before any value has been set.
        return contentView.getText().toString();
    }
}
