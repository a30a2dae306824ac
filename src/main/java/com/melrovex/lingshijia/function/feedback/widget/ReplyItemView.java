/*
 * Draws one feedback reply row: a left "我:" label for the user's own replies, a right ":反馈" label
 * for feedback replies, and a content label placed next to whichever of the two is visible. Both
 * side labels start hidden. setReply picks the side and re-anchors the content on each call, so a
 * recycled row can switch between the two kinds.
 */
package com.melrovex.lingshijia.function.feedback.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * 反馈回复显示控件
 */
public class ReplyItemView extends LifecycleRelativeLayout {
    private TextView userLabel = null;// 用户标识
    private TextView feedbackLabel = null; // 反馈标识
    private TextView contentLabel = null;// 内容

    public ReplyItemView(Context context) {
        super(context);
        // The row fills the list's width, and its height wraps its content.
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        userLabel = new TextView(context);
        userLabel.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        userLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(32));
        userLabel.setTextColor(Color.parseColor("#333333"));
        userLabel.setPadding(ScreenUtils.scaleToScreen(30),
                ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20));
        userLabel.setText("我:");
        // The ids let setReply anchor the content label to these labels with RIGHT_OF and LEFT_OF.
        userLabel.setId(1001);
        userLabel.setVisibility(View.GONE);
        addView(userLabel);

        // Added without layout params of its own; setReply gives it new params on every call.
        contentLabel = new TextView(context);
        contentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(32));
        contentLabel.setTextColor(Color.parseColor("#333333"));
        contentLabel.setPadding(ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20));
        contentLabel.setId(1002);
        addView(contentLabel);

        feedbackLabel = new TextView(context);
        LayoutParams params2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        feedbackLabel.setLayoutParams(params2);
        feedbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(32));
        feedbackLabel.setTextColor(Color.parseColor("#333333"));
        // Its padding mirrors the user label's: 30 units on the outer (right) side instead of the
        // left.
        feedbackLabel.setPadding(0, ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(20));
        feedbackLabel.setText(":反馈");
        feedbackLabel.setId(1003);
        feedbackLabel.setVisibility(View.GONE);
        addView(feedbackLabel);
    }

    /**
     * 设置内容
     * @param content 回复内容
     * @param type 1-用户回复；2-反馈回复
     */
    public void setReply(String content, int type) {
        if (type == 1) {
            // New params on each call drop the rule from an earlier call. Reusing one params
            // object would keep both RIGHT_OF and LEFT_OF once a recycled row changes type.
            LayoutParams params1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.RIGHT_OF, userLabel.getId());
            contentLabel.setLayoutParams(params1);
            contentLabel.setText(content);
            userLabel.setVisibility(View.VISIBLE);
            feedbackLabel.setVisibility(View.GONE);

        } else {
            // Any type other than 1, not only 2, takes this branch: the content sits to the left
            // of the right-pinned feedback label.
            LayoutParams params1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.LEFT_OF, feedbackLabel.getId());
            contentLabel.setLayoutParams(params1);
            contentLabel.setText(content);
            userLabel.setVisibility(View.GONE);
            feedbackLabel.setVisibility(View.VISIBLE);
        }
    }
}
