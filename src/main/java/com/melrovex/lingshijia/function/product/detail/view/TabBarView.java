/*
 * Builds a fixed bar of three tabs, each a third of the screen wide, and draws one-pixel dividers
 * between them. Each tab gets a click listener that is built with this bar. setCurrentItem keeps
 * at most one tab in the selected state. setListener only stores the listener in a field that has
 * package access.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.Iterator;
import java.util.LinkedList;

public class TabBarView extends LifecycleRelativeLayout {
    /**
     * Starts at -1 so that the constructor's setCurrentItem(0) is not skipped as a repeat.
     */
    private int selectedIndex;
    private LinkedList<TabItemView> tabs;

    public interface TabSelectedListener {
        void onTabSelected(int i);
    }

    com.melrovex.lingshijia.function.product.detail.view.TabBarView.TabSelectedListener listener;

    public TabBarView(Context context) {
        super(context);
        this.tabs = new LinkedList();
        this.selectedIndex = -1;
        this.listener = null;
        setLayoutParams(new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76)));
        // Without this the layout skips onDraw, and the dividers would not be painted.
        setWillNotDraw(false);
        setBackgroundColor(-1);
        // The index passed to each TabItemView sets its left margin to index times a third of the
        // screen width, which lines up with the dividers drawn in onDraw.
        TabItemView tab = new TabItemView(context, 0);
        tab.setText("\u57fa\u672c\u4fe1\u606f");
        tab.setOnClickListener(new FirstTabClickListener(this));
        addView(tab);
        this.tabs.add(tab);
        tab = new TabItemView(context, 1);
        tab.setText("\u66f4\u591a\u8be6\u60c5");
        tab.setOnClickListener(new SecondTabClickListener(this));
        addView(tab);
        this.tabs.add(tab);
        tab = new TabItemView(context, 2);
        tab.setText("\u89c4\u683c\u53c2\u6570");
        tab.setOnClickListener(new ThirdTabClickListener(this));
        addView(tab);
        this.tabs.add(tab);
        setCurrentItem(0);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 720-pixel screen width is 240, so the dividers cover x 239–240 and 479–480. These
        // are the one-pixel gaps left because each tab is width - 1 wide.
        int width = AppConstants.SCREEN_WIDTH / 3;
        int height = getHeight();
        canvas.drawRect((float) (width - 1), 0.0f, (float) width, (float) height, DeviceInfo.peekInstance().palePaint);
        canvas.drawRect((float) ((width * 2) - 1), 0.0f, (float) (width * 2), (float) height, DeviceInfo.peekInstance().palePaint);
    }

    public void setCurrentItem(int i) {
        // Choosing the current index again does nothing. An index outside 0–2 leaves every tab
        // deselected.
        if (i != this.selectedIndex) {
            this.selectedIndex = i;
            Iterator<TabItemView> iterator = this.tabs.iterator();
            while (iterator.hasNext()) {
                TabItemView tab = (TabItemView) iterator.next();
                // indexOf gives each tab's position in insertion order, which matches the 0, 1, 2
                // indices passed to TabItemView.
                if (this.tabs.indexOf(tab) == this.selectedIndex) {
                    tab.setSelected(true);
                } else {
                    tab.setSelected(false);
                }
            }
        }
    }

    public void setListener(TabSelectedListener listener) {
        this.listener = listener;
    }
}
