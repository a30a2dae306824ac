/*
 * Shows three sort tabs side by side in a rounded bar and tracks which one is selected. Each tab's
 * click listener calls setCurrentItem and then the OnTabClickListener, while selectTab lets code
 * pick a tab and the price arrow without a callback. setCurrentItem keeps the selected look on one
 * tab and resets the price arrow to neutral whenever the price tab loses selection. onDraw paints
 * two separators at the one-third and two-thirds points.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class TabBar extends LifecycleRelativeLayout {

    private ArrayList<TabItemView> tabs = null ;
    /**
     * Starts at -1 so the constructor's setCurrentItem(0) passes the equality check and styles
     * every tab.
     */
    int currentIndex = -1 ;
    OnTabClickListener tabListener = null;

    public TabBar(Context context) {
        super(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58)) ;
        lp.leftMargin = ScreenUtils.scaleToScreen(20);
        lp.rightMargin = ScreenUtils.scaleToScreen(20);
        lp.topMargin = ScreenUtils.scaleToScreen(15);
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.tab_bg_shape);

        initTabs();
        // Runs after initTabs because it walks tabs and resets the price tab's arrow, which
        // initArrow created.
        setCurrentItem(0);
    }

    private void initTabs() {
        tabs = new ArrayList<TabItemView>();

        // Tab width: a 750-pixel screen with a scaled margin of 20 gives (750 - 40) / 3 = 236;
        // onDraw repeats this formula.
        int w = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
        int id = 1000 ;

        //Comprehensive
        TabItemView tiv = new TabItemView(getContext()) ;
        ((RelativeLayout.LayoutParams)tiv.getLayoutParams()).width = w ;
        tiv.setId(id) ;
        tiv.setText("综合");
        tiv.setBackgrounds(R.drawable.tab_bg_shape1, R.drawable.tab_bg_shape1_r);
        tiv.setOnClickListener(new ComprehensiveTabListener(this));
        addView(tiv);
        tabs.add(tiv) ;
        ++id ;

        //Hot
        tiv = new TabItemView(getContext());
        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)tiv.getLayoutParams() ;
        lp.width = w ;
        // 1000 is the id given to the first tab; the price tab uses RIGHT_OF 1001, which is the
        // hot tab's id after ++id.
        lp.addRule(RelativeLayout.RIGHT_OF, 1000);
        tiv.setId(id);
        tiv.setText("热销");
        tiv.setBackgrounds(R.drawable.tab_bg_shape2, R.drawable.tab_bg_shape2_r);
        tiv.setOnClickListener(new HotTabListener(this));
        addView(tiv);
        tabs.add(tiv) ;

        //Price
        tiv = new TabItemView(getContext());
        lp= (RelativeLayout.LayoutParams)tiv.getLayoutParams() ;
        lp.addRule(RelativeLayout.RIGHT_OF, 1001);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT) ;
        tiv.setText("价格")  ;
        tiv.setBackgrounds(R.drawable.tab_bg_shape3, R.drawable.tab_bg_shape3_r);
        tiv.initArrow();
        tiv.setOnClickListener(new PriceTabListener(this));
        addView(tiv);
        tabs.add(tiv) ;
    }

    public int getCurrentItem() {
        return currentIndex ;
    }

    public void setCurrentItem(int index) {
        // Reselecting the current tab does nothing here, so the arrow state that PriceTabListener
        // sets survives.
        if (index == currentIndex) {
            return;
        }
        this.currentIndex = index ;
        for (int i=0; i<tabs.size(); i++) {
            TabItemView tiv = tabs.get(i) ;
            if (i == currentIndex) {
                tiv.setSelected(true) ;
            } else {
                tiv.setSelected(false);
                // Only index 2 was given an arrow icon by initArrow.
                if (i == 2) {
                    tiv.setUpDownState(0);
                }
            }
        }
    }

    public void selectTab(int index, int state){
        // index is 1-based; state 0 shows the price arrow down, otherwise up
        int ind = index - 1 ;
        int st = 1 ;
        if(state == 0){
            st = 2;
        }
        // Unlike the tab click listeners, this does not call tabListener.
        setCurrentItem(ind);
        if(ind == 2){
            TabItemView tiv = tabs.get(2) ;
            tiv.setUpDownState(st) ;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
        int h = getHeight();
        // Each separator is 2 pixels wide and centred on a tab boundary: with w = 236 they cover x
        // 235 to 237 and 471 to 473.
        canvas.drawRect(w - 1, 0, w + 1, h, DeviceInfo.peekInstance().softGrayPaint);
        canvas.drawRect(w * 2 - 1, 0, w * 2 + 1, h, DeviceInfo.peekInstance().softGrayPaint);
    }

    public void setOnTabItemClickedListener(OnTabClickListener listener) {
        tabListener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }
}
