/*
 * Builds one white, full-width address form row in code: a grey caption pinned at the left and a
 * borderless single-line text input starting further right, both vertically centred in a row of
 * fixed scaled height. The constructor sets up the row itself, then the caption, then the input.
 * The input is added last, so it draws above the caption where they overlap. Callers fill the
 * caption and the input through the setters and read the typed value back as a plain string.
 */
package com.melrovex.lingshijia.function.address.edit.row;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class AddressEditItem extends LifecycleRelativeLayout {
    private TextView titleView = null;
    private EditText editText = null;

    public AddressEditItem(Context context) {
        super(context);
        initSelf();
        initTitleView();
        initEditText();
    }

    private void initSelf() {
        // The row height is ScreenUtils.scaleToScreen(84), the same value the input uses, so the
        // input fills the row vertically and its centred text lines up with the caption.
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

    private void initEditText() {
        editText = new EditText(getContext());
        RelativeLayout.LayoutParams editTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
        // The 180-unit left margin keeps space for the caption. The caption starts at 24, so a
        // caption wider than about 156 scaled units runs under the input.
        editTextLp.leftMargin = ScreenUtils.scaleToScreen(180);
        editTextLp.rightMargin = ScreenUtils.scaleToScreen(15);
        editText.setLayoutParams(editTextLp);
        // Dropping the background removes the platform's underline and its inset. Together with
        // the zero padding below, this lets the typed text start exactly at the margin.
        editText.setBackgroundDrawable(null);
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
        editText.setIncludeFontPadding(false);
        // The input stays one line, so pressing enter cannot grow the row past its fixed 84-unit
        // height.
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setPadding(0, 0, 0, 0);
        addView(editText);
    }

    public void setTitleTextView(String param) {
        titleView.setText(param);
    }

    public void setEditTextText(String param) {
        editText.setText(param);
    }

    public String getEditTextText() {
        // Returns an empty string, not null, when nothing has been typed.
        return editText.getText().toString();
    }
}
