/*
 * A fixed block of flash-sale rules: a dark heading badge, then a grey multi-line text beneath it.
 * Both children are placed only by margins inside the RelativeLayout. The rules' top margin must
 * therefore stay larger than the badge's top margin plus its height, or the two overlap. Nothing
 * changes after construction.
 */
package com.melrovex.lingshijia.function.miaosha.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SaleRulesView extends LifecycleRelativeLayout {
    public SaleRulesView(Context context) {
        super(context);
        initTitle();
        initRules();
    }

    private void initTitle(){
        TextView titleView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(50));
        layoutParams1.leftMargin = ScreenUtils.scaleToScreen(24);
        // The badge starts 25 down and is 50 tall, so its bottom edge is at 75.
        layoutParams1.topMargin = ScreenUtils.scaleToScreen(25);
        titleView.setLayoutParams(layoutParams1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // Padding of 20 on each side widens the dark background beyond the wrapped heading text.
        titleView.setPadding(ScreenUtils.scaleToScreen(20), 0,
                ScreenUtils.scaleToScreen(20), 0);
        titleView.setBackgroundColor(Color.parseColor("#333333"));
        titleView.setText("活动规则");
        addView(titleView);
    }

    private void initRules(){
        TextView rulesView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = ScreenUtils.scaleToScreen(24);
        layoutParams1.rightMargin = ScreenUtils.scaleToScreen(28);
        // 92 places the rules 17 below the badge's bottom edge at 25 + 50 = 75.
        layoutParams1.topMargin = ScreenUtils.scaleToScreen(92);
        rulesView.setLayoutParams(layoutParams1);
        rulesView.setTextColor(Color.parseColor("#666666"));
        rulesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        rulesView.setIncludeFontPadding(false);
        rulesView.setGravity(Gravity.LEFT);
        // Bottom padding of 20 keeps space under the last rule inside this view's wrapped height.
        rulesView.setPadding(0, 0, 0, ScreenUtils.scaleToScreen(20));
        // Each newline in the string starts a separate rule.
        rulesView.setText("秒杀商品付款减库存，超过15分钟未付款，订单自动关闭重新上架。\n秒杀商品全国包邮。\n秒杀商品不退不换，不能任何理由取消订单。\n由于信息填写错误导致的收件失败，所有损失有买家自己承担，示例商城不补发、重发或退货。\n所有秒杀商品保证正品，保质期新鲜，请安心购买。");
        addView(rulesView);
    }
}
