/*
 * Styles a TextView as the red confirm-payment button, with centred, white, single-line text at a
 * scaled 36-unit size.
 */
package com.melrovex.lingshijia.function.order.pay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;

/**
 * 确认支付按钮
 *
 */
public class PayConfirmButton extends TextView
{
    /**
     * @param context 上下文
     */
    public PayConfirmButton(Context context)
    {
        super(context);
        
        // 设置左右两侧的Margin
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils
                .scaleToScreen(88));
        // Equal 36-unit margins inset the button on both sides. PayOrderView casts these params
        // back and adds its own rule, so the type must stay RelativeLayout.LayoutParams.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(36);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(36);
        this.setLayoutParams(layoutParams);
        
        // 设置背景
        this.setBackgroundResource(R.drawable.red_bg_shape);
        
        // 去除字体内边距
        this.setIncludeFontPadding(false);
        
        // 按钮标题样式
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine();
    }
}
