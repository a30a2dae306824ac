/*
 * A three-tab bar for yesterday's, today's and tomorrow's sale sessions, with a small red triangle
 * drawn under the selected tab. Each tab is a TextView one third of the screen wide. A click
 * notifies the TabClickListener, repaints the backgrounds so only the chosen tab is red, moves
 * indicatorX to that tab's left edge, and invalidates so dispatchDraw redraws the arrow there.
 * setInfo refreshes each tab's second line from the status codes in a SeckillTabStatus.
 */
package com.melrovex.lingshijia.function.miaosha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.request.SeckillListRequest;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class SaleTabBar extends LifecycleRelativeLayout implements View.OnClickListener {
    /**
     * Integer division, so a 1080 px screen gives 360 per tab and any remainder is left unused at
     * the right.
     */
    private int tabWidth = AppConstants.SCREEN_WIDTH / 3;
    private int tabHeight = ScreenUtils.scaleToScreen(97);
    private TextView yesterdayTab = null;
    private TextView todayTab = null;
    private TextView tomorrowTab = null;
    private Path arrowPath = null;
    private Paint arrowPaint = null;
    /**
     * Left edge of the selected tab. It starts at tabWidth so the arrow first sits under today's
     * tab, matching that tab's initial red background.
     */
    private int indicatorX = tabWidth;
    public TabClickListener listener = null;

    public SaleTabBar(Context context){
        super(context);
        initLayout();
        initYesterdayTab();
        initTodayTab();
        initTomorrowTab();
        initArrow();
        initPaint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore keep the translation from reaching the children drawn afterwards.
        canvas.save();
        // The arrow's tip is at x = 8 in its path, so shifting by half a tab minus 8 centres the
        // tip under the tab, and y = tabHeight puts it below the tabs. For 360 px tabs with today
        // selected, taking scaleToScreen(8) as 8, x = 360 + 180 - 8 = 532.
        canvas.translate(indicatorX + tabWidth / 2 - ScreenUtils.scaleToScreen(8), tabHeight);
        canvas.drawPath(arrowPath, arrowPaint);
        canvas.restore();
        // Children are drawn over the arrow, but the arrow lies below the tabs, so they do not
        // cover it.
        super.dispatchDraw(canvas);
    }

    private void initLayout(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.scaleToScreen(105));
        setLayoutParams(layoutParams);
    }

    private void initYesterdayTab(){
        yesterdayTab = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tabWidth, tabHeight);
        yesterdayTab.setLayoutParams(layoutParams);
        yesterdayTab.setTextColor(Color.parseColor("#ffffff"));
        yesterdayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        yesterdayTab.setIncludeFontPadding(false);
        yesterdayTab.setBackgroundColor(Color.parseColor("#333333"));
        yesterdayTab.setOnClickListener(this);
        yesterdayTab.setGravity(Gravity.CENTER);
        yesterdayTab.setText("昨日场\n已抢完");
        addView(yesterdayTab);
    }

    private void initTodayTab(){
        todayTab = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = tabWidth;
        todayTab.setLayoutParams(layoutParams);
        todayTab.setTextColor(Color.parseColor("#ffffff"));
        todayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        todayTab.setIncludeFontPadding(false);
        todayTab.setBackgroundColor(Color.parseColor("#ff334d"));
        todayTab.setOnClickListener(this);
        todayTab.setGravity(Gravity.CENTER);
        todayTab.setText("21:00\n正在抢");
        addView(todayTab);
    }

    private void initTomorrowTab(){
        tomorrowTab = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = tabWidth * 2;
        tomorrowTab.setLayoutParams(layoutParams);
        tomorrowTab.setTextColor(Color.parseColor("#ffffff"));
        tomorrowTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        tomorrowTab.setIncludeFontPadding(false);
        tomorrowTab.setBackgroundColor(Color.parseColor("#333333"));
        tomorrowTab.setOnClickListener(this);
        tomorrowTab.setGravity(Gravity.CENTER);
        tomorrowTab.setText("明日场\n未开抢");
        addView(tomorrowTab);
    }

    private void initArrow(){
        arrowPath = new Path();
        // A downward triangle with its top edge from 0 to 15 and its tip at (8, 8), filling the
        // 8-high strip under the tabs.
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(ScreenUtils.scaleToScreen(15), 0);
        arrowPath.lineTo(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(8));
        arrowPath.close();
    }

    private void initPaint(){
        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        // This is the same red as the selected tab's background, so the arrow reads as part of
        // that tab.
        arrowPaint.setColor(Color.parseColor("#ff334d"));
        arrowPaint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a radius of 3.
        arrowPaint.setPathEffect(new CornerPathEffect(3));
    }

    @Override
    public void onClick(View view) {
        if(view == yesterdayTab){
            // The listener may be unset, and when present it is called before the colors change.
            if(null != listener){
                listener.onYesterdayClick();
            }
            yesterdayTab.setBackgroundColor(Color.parseColor("#ff334d"));
            todayTab.setBackgroundColor(Color.parseColor("#333333"));
            tomorrowTab.setBackgroundColor(Color.parseColor("#333333"));
            indicatorX = 0;
        }
        else if(view == todayTab){
            if(null != listener){
                listener.onTodayClick();
            }
            yesterdayTab.setBackgroundColor(Color.parseColor("#333333"));
            todayTab.setBackgroundColor(Color.parseColor("#ff334d"));
            tomorrowTab.setBackgroundColor(Color.parseColor("#333333"));
            indicatorX = tabWidth;
        }
        else if(view == tomorrowTab){
            if(null != listener){
                listener.onTomorrowClick();
            }
            yesterdayTab.setBackgroundColor(Color.parseColor("#333333"));
            todayTab.setBackgroundColor(Color.parseColor("#333333"));
            tomorrowTab.setBackgroundColor(Color.parseColor("#ff334d"));
            indicatorX = tabWidth * 2;
        }
        // Without invalidate, dispatchDraw would not run again and the arrow would stay at the old
        // indicatorX.
        invalidate();
    }

    public void setTabOnClickedListener(TabClickListener listener){
        this.listener = listener;
    }

    @Override
    public void setInfo(Object info) {
        super.setInfo(info);

        if(null != info){
            // The cast throws if info is of any other type.
            SeckillListRequest.SeckillTabStatus tabStatus = (SeckillListRequest.SeckillTabStatus) info;
            yesterdayTab.setText("昨日场\n" + statusText(tabStatus.yestodayStatus));
            // Today's first line stays the fixed 21:00; only its status line changes.
            todayTab.setText("21:00\n" + statusText(tabStatus.todayStatus));
            tomorrowTab.setText("明日场\n" + statusText(tabStatus.tomorrowStatus));
        }
    }

    /**
     * Maps status codes 1 to 5 to their labels. Any other code, such as 0, gives an empty string,
     * which leaves the tab showing its header above an empty second line.
     */
    private String statusText(int status){
        String text = null;
        switch (status){
            case 1:
                text = "秒杀结束";
                break;
            case 2:
                text = "马上抢";
                break;
            case 3:
                text = "拍下未付款";
                break;
            case 4:
                text = "即将开抢";
                break;
            case 5:
                text = "抢光了";
                break;
            default:
                break;
        }
        return text == null ? "" : text;
    }

    public interface TabClickListener{
        void onYesterdayClick();
        void onTodayClick();
        void onTomorrowClick();
    }
}
