/*
 * Builds a three-tab bar (two plain tabs and a price tab with a sort arrow) and keeps track of
 * which tab is selected. A tab click goes to its own listener object, which changes selection
 * through setCurrentItem and then calls tabItemClickedListener; both fields are package-private so
 * those listeners can use them. Callers can also set the selection and the price arrow together
 * through selectItemWithState. onDraw uses the same tab width as initTabs to draw the separators,
 * so the two width formulas must change together.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class HotTabBar extends LifecycleRelativeLayout {

    private ArrayList<TabItemView> tabItems = null;
    
    /**
     * Starts at -1 so that the constructor's setCurrentItem(0) always runs and applies the
     * selected and normal backgrounds to every tab.
     */
    int currentItem = -1;
   
    OnTabItemClickedListener tabItemClickedListener = null;
    
    public HotTabBar(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58));
        params.leftMargin = ScreenUtils.scaleToScreen(20);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.topMargin = ScreenUtils.scaleToScreen(15);
        setLayoutParams(params);
        setBackgroundResource(R.drawable.tab_bg_shape);
        
        initTabs();
        
        setCurrentItem(0);
    }
    
    private void initTabs() {
        tabItems = new ArrayList<TabItemView>();
        // Subtracts the bar's 20-unit left and right margins and splits the rest three ways using
        // integer division. Example: if SCREEN_WIDTH were 720 and scaleToScreen(20) returned 20,
        // width = 680 / 3 = 226.
        int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
        
        TabItemView tab0 = new TabItemView(getContext());
        // The cast works because TabItemView.initLayout gives each tab
        // RelativeLayout.LayoutParams; changing the width here changes that object in place.
        RelativeLayout.LayoutParams params = (LayoutParams) tab0.getLayoutParams();
        params.width = width;
        tab0.setId(1000);
        tab0.setText("\u7efc\u5408");
        tab0.setBackgroundIds(R.drawable.tab_bg_shape1, R.drawable.tab_bg_shape1_r);
        tab0.setOnClickListener(new ComprehensiveTabListener(this));
        addView(tab0);
        tabItems.add(tab0);
        
        TabItemView tab1 = new TabItemView(getContext());
        params = (LayoutParams) tab1.getLayoutParams();
        params.width = width;
        // The ids 1000 and 1001 link the tabs left to right through RIGHT_OF rules. Tab 0 has no
        // rule, so it sits at the left edge.
        params.addRule(RelativeLayout.RIGHT_OF, 1000);
        tab1.setId(1001);
        tab1.setText("\u70ed\u9500");
        tab1.setBackgroundIds(R.drawable.tab_bg_shape2, R.drawable.tab_bg_shape2_r);
        tab1.setOnClickListener(new HotTabListener(this));
        addView(tab1);
        tabItems.add(tab1);
        
        TabItemView tab2 = new TabItemView(getContext());
        params = (LayoutParams) tab2.getLayoutParams();
        // The price tab gets no fixed width; it stretches from tab 1 to the right edge and so
        // takes the remainder of the integer division (with the example above, 680 - 2 * 226 =
        // 228).
        params.addRule(RelativeLayout.RIGHT_OF, 1001);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tab2.setText("\u4ef7\u683c");
        tab2.setBackgroundIds(R.drawable.tab_bg_shape3, R.drawable.tab_bg_shape3_r);
        // Must come before the constructor's setCurrentItem(0), because deselecting tab 2 calls
        // setUpDownState, which uses the arrow that showArrow creates.
        tab2.showArrow();
        tab2.setOnClickListener(new PriceTabListener(this));
        addView(tab2);
        tabItems.add(tab2);
    }
    
    public int getCurrentItem() {
        return currentItem;
    }
    
    public void setCurrentItem(int newItem) {
        // Re-selecting the current index does nothing, so a repeat click does not reset the price
        // arrow here. Any index outside 0 to 2, such as -1, deselects all three tabs and resets
        // the price arrow to 0.
        if (newItem != currentItem) {
            currentItem = newItem;
            
            for (int i = 0; i < tabItems.size(); ++i) {
                TabItemView tab = tabItems.get(i);
                if (i == currentItem) {
                    tab.setSelected(true);
                } else {
                    tab.setSelected(false);
                    
                    // the price tab loses its sort direction when deselected
                    if (i == 2) {
                        tab.setUpDownState(0);
                    }
                }
            }
        }
    }
    
    // newItem is 1-based; newState 0 shows the down arrow, anything else the up arrow
    public void selectItemWithState(int newItem, int newState) {
        int item = newItem - 1;
        int state = 0;
        if (newState == 0) {
            state = 2;
        } else {
            state = 1;
        }
        
        // The selection is set first because setCurrentItem only resets the state of tabs it
        // deselects. The state set below on tab 2 therefore stays in place. Example:
        // selectItemWithState(3, 0) gives item 2 and state 2, and selects the price tab with its
        // down arrow.
        setCurrentItem(item);
        
        if (item == 2) {
            TabItemView tab = tabItems.get(2);
            tab.setUpDownState(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // separators between the three tabs
        int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
        int height = getHeight();
        // Each separator is a 2-pixel bar centred on a tab boundary. With a width of 226 they
        // cover x 225 to 227 and 451 to 453 across the full bar height.
        canvas.drawRect(width - 1, 0, width + 1, height, DeviceInfo.peekInstance().softGrayPaint);
        canvas.drawRect(width * 2 - 1, 0, width * 2 + 1, height, DeviceInfo.peekInstance().softGrayPaint);
    }
    
    public static interface OnTabItemClickedListener {
        public void onTabItemClicked(int position);
    }
    
    public void setOnTabItemClickedListener(OnTabItemClickedListener l) {
        tabItemClickedListener = l;
    }
}
