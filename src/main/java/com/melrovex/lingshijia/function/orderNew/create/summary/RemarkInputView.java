/*
 * Places a remark field for one shop in a white row 190 scaled units high. The field is
 * single-line, holds at most 140 characters and shows a hint asking the buyer to write to the
 * seller. The shop field is package-private so the text watcher added in initInput can reach the
 * current shop.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * Remark box for one shop. setInfo stores the shop and shows its message; RemarkTextWatcher keeps the typed text as the shop's message.
 */
public class RemarkInputView extends LifecycleRelativeLayout {

    private EditText input = null;
    /**
     * Null before the first setInfo, and set to null for a moment inside setInfo while the text is
     * replaced.
     */
    ShopInfo shop = null;

    public RemarkInputView(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(190));
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);

        initInput();
    }

    @Override
    public void setInfo(Object info) {
        // Null info is ignored, so the box keeps the previous shop and text.
        if (info != null) {
            super.setInfo(info);
            // The box shows this shop's own remark; shop is cleared first so that setting the text
            // does not write it into the shop that the box showed before.
            shop = null;
            input.setText(((ShopInfo)info).message);
            shop = (ShopInfo)info;
        }
    }

    private void initInput() {
        input = new EditText(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(112));
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.topMargin = ScreenUtils.scaleToScreen(20);
        input.setLayoutParams(params);
        input.setBackgroundResource(R.drawable.bg_shape1);
        input.setHintTextColor(Color.parseColor("#999999"));
        input.setTextColor(Color.parseColor("#333333"));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        input.setIncludeFontPadding(false);
        input.setSingleLine(true);
        // The keyboard shows a Done action for this field.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setGravity(Gravity.LEFT | Gravity.TOP);
        input.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(14), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(14));
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The length filter caps the field at 140 characters, whether the text is typed or pasted.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        addView(input);
        input.setHint("给卖家留言");
        // The watcher is given this view so it can read the shop field at the time each edit
        // happens.
        input.addTextChangedListener(new RemarkTextWatcher(this));
    }

    /**
     * Returns the current text, which is empty rather than null when nothing was typed.
     */
    public String getText() {
        return input.getText().toString();
    }

}
