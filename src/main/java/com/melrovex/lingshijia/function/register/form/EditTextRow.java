/*
 * Wraps a single-line EditText in a white row 88 scaled units tall, with setters for input type,
 * text and hint. setHintWithDivider sets the hint and also adds a thin grey line along the row's
 * bottom, starting at the given left margin. getEditTextContent returns the current text as a
 * string.
 */
package com.melrovex.lingshijia.function.register.form;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.support.device.ScreenUtils;

public class EditTextRow extends RelativeLayout {
    /**
     * Used to create the divider view in setHintWithDivider.
     */
    private Context context;
    private EditText input;

    public EditTextRow(Context context) {
        super(context);
        this.input = null;
        this.context = null;
        this.context = context;
        setBackgroundColor(Color.parseColor("#ffffff"));
        this.input = new EditText(context);
        // -1 is MATCH_PARENT, so the input fills the row's width after its left margin.
        LayoutParams params = new LayoutParams(-1, ScreenUtils.scaleToScreen(88));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        this.input.setLayoutParams(params);
        this.input.setBackgroundColor(0);
        this.input.setHintTextColor(Color.parseColor("#999999"));
        this.input.setTextColor(Color.parseColor("#333333"));
        this.input.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(30));
        this.input.setIncludeFontPadding(false);
        this.input.setSingleLine(true);
        // 3 is the search IME action.
        this.input.setImeOptions(3);
        this.input.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.input.setPadding(0, 0, 0, 0);
        addView(this.input);
    }

    public String getEditTextContent() {
        return this.input.getText() != null ? this.input.getText().toString() : null;
    }

    public void setEditInputType(int type) {
        this.input.setInputType(type);
        // Only type 129 turns off long press. Other types leave it as it was, so switching away
        // from 129 later does not turn it back on.
        if (type == 129) {
            this.input.setLongClickable(false);
        }
    }

    public void setEidtText(String text) {
        this.input.setText(text);
    }

    /**
     * Each call adds another divider view, so calling it twice stacks two lines, while the hint is
     * simply replaced.
     */
    public void setHintWithDivider(String hint, int divideLeftMargin) {
        this.input.setHint(hint);
        View divider = new View(this.context);
        // The divider is 1 pixel tall, spans the width after its left margin, and is pinned to the
        // bottom of the row.
        LayoutParams params = new LayoutParams(-1, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = divideLeftMargin;
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#c4c4c4"));
        addView(divider);
    }
}
