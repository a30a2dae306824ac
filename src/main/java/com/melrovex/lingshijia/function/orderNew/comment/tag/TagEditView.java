/*
 * A single-line text field, styled like a tag, where the user types a new tag of up to 6
 * characters and confirms it with the keyboard's done action. It requests focus when created. When
 * setInfo gets a non-null info, it fills the text from that info and measures the field's natural
 * width into the public width field. Otherwise width keeps its default of 40 scaled units.
 */
package com.melrovex.lingshijia.function.orderNew.comment.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.OrderCommentTagInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

public class TagEditView extends EditText {
    /**
     * Width in pixels as measured by measureWidth; before setInfo runs, it holds the 40-unit
     * default.
     */
    public int width = ScreenUtils.scaleToScreen(40);

    private OrderCommentTagInfo info = null;

    public TagEditView(Context context) {
        super(context);

        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(58)));
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.setTextColor(Color.parseColor("#333333"));
        this.setPadding(ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20), 0);
        this.setIncludeFontPadding(false);

        this.setBackgroundResource(R.drawable.tag_edit_bg_shape);

        // Caps input at 6 characters; TagTextWatcher computes the remaining count from the same 6.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // The done action is the signal TagEditorActionListener waits for before turning the text
        // into a tag.
        this.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.setInputType(InputType.TYPE_CLASS_TEXT);

        this.setHint("输入印象");

        this.setHintTextColor(Color.parseColor("#cccccc"));

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setCursorVisible(true);

        this.requestFocus();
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

    private void measureWidth() {
        // Measures at the fixed 58-unit height with unbounded width, so getMeasuredWidth gives the
        // width that the text and the 20-unit side paddings need.
        int height = View.MeasureSpec.makeMeasureSpec(ScreenUtils.scaleToScreen(58), View.MeasureSpec.EXACTLY);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.measure(width, height);
        this.width = this.getMeasuredWidth();
    }
}
