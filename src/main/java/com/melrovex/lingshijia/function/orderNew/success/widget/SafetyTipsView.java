/*
 * Shows two lines of grey safety text, 20 scaled units in from each side. On the first line, a
 * bold title and a notice sit side by side. A larger top margin puts the second warning on its own
 * line. No data is ever set; all text is fixed at construction.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SafetyTipsView extends LifecycleRelativeLayout
{
    private TextView titleView = null;
    private TextView noticeView = null;
    private TextView warningView = null;

    public SafetyTipsView(Context context)
    {
        super(context);
        // These params carry only side margins, and PaySuccessLayout later sets the top margin on
        // this same params object.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        setLayoutParams(params);
        buildTitleView();
        buildNoticeView();
        buildWarningView();
    }

    private void buildTitleView()
    {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.topMargin = ScreenUtils.scaleToScreen(28);
        titleView.setLayoutParams(params);
        // The notice view's RIGHT_OF rule resolves against this id within this layout, which keeps
        // the title and the notice on one line.
        titleView.setId(1000);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText("安全提醒：");
        addView(titleView);
    }

    private void buildNoticeView()
    {
        noticeView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // Uses the same top margin as the title, so both first-line texts start at the same
        // height.
        params.topMargin = ScreenUtils.scaleToScreen(28);
        params.addRule(RelativeLayout.RIGHT_OF, 1000);
        noticeView.setLayoutParams(params);
        noticeView.setTextColor(Color.parseColor("#999999"));
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        noticeView.setIncludeFontPadding(false);
        noticeView.setSingleLine(true);
        noticeView.setText("示例商城不会以付款异常、卡单、系统升级为由联系您。");
        addView(noticeView);
    }

    private void buildWarningView()
    {
        warningView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // 66 is the first line's 28 unit margin, plus its 24 unit text size, plus a 14 unit gap;
        // font padding is off on both lines.
        params.topMargin = ScreenUtils.scaleToScreen(66);
        warningView.setLayoutParams(params);
        warningView.setTextColor(Color.parseColor("#999999"));
        warningView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        warningView.setIncludeFontPadding(false);
        warningView.setSingleLine(true);
        warningView.setText("请勿泄漏银行卡号、手机验证码、以免造成钱款损失！");
        addView(warningView);
    }
}
