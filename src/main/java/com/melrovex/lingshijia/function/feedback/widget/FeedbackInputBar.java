/*
 * Builds the feedback input bar: a single-line text field on the left and a send button pinned to
 * the right. Tapping the button hands the field's text to the one registered OnSendListener and
 * then clears the field. Without a listener, a tap does nothing and the text stays.
 */
package com.melrovex.lingshijia.function.feedback.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleTextView;

/**
 * 反馈输入框
 */
public class FeedbackInputBar extends LifecycleRelativeLayout implements
        View.OnClickListener {
    private EditText inputField = null;// 输入框
    private LifecycleTextView sendButton = null;// 发送按钮
    private OnSendListener sendListener = null;

    public FeedbackInputBar(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#fefefe"));
        inputField = new EditText(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.scaleToScreen(60));
        params1.leftMargin = ScreenUtils.scaleToScreen(20);
        // The right margin of 170 reserves the button's slot: 130 for its width plus its 20-unit
        // right margin, leaving a 20-unit gap, all in scaled units.
        params1.rightMargin = ScreenUtils.scaleToScreen(170);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        inputField.setLayoutParams(params1);
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputField.setHintTextColor(Color.parseColor("#999999"));
        inputField.setTextColor(Color.parseColor("#333333"));
        // Sizes are raw pixels from scaleToScreen, so the text scales with the screen rather than
        // with the user's font setting.
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(24));
        inputField.setIncludeFontPadding(false);
        inputField.setSingleLine(true);
        inputField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        inputField.setPadding(0, 0, 0, 0);
        inputField.setBackgroundResource(R.drawable.input_round_bg_img);
        addView(inputField);

        sendButton = new LifecycleTextView(context);
        LayoutParams sendParams = new LayoutParams(
                ScreenUtils.scaleToScreen(130),
                ScreenUtils.scaleToScreen(60));
        sendParams.rightMargin = ScreenUtils.scaleToScreen(20);
        // Pinned right and centred vertically, the button lines up with the field, which is also
        // centred within the 88-unit bar height that FeedbackView sets.
        sendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendButton.setLayoutParams(sendParams);
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(24));
        sendButton.setIncludeFontPadding(false);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setSingleLine(true);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setOnClickListener(this);
        sendButton.setBackgroundResource(R.drawable.app_btn_bg);
        sendButton.setText("发送");
        addView(sendButton);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            if (sendListener != null) {
                // The text is passed on even when it is empty, and FeedbackView.send filters out
                // empty input. The field is cleared only after the listener returns.
                sendListener.send(inputField.getText().toString());
                inputField.setText(null);
            }
        }
    }

    // 发送事件监听器
    public interface OnSendListener {
        /**
         * Receives the raw field text, which may be empty, when the send button is tapped.
         */
        void send(String content);
    }

    public void setOnsendListener(OnSendListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null turns sending
        // off.
        this.sendListener = listener;
    }
}
