/*
 * Draws one tab of TabBar: a centred label on a background that switches between two drawables
 * with selection, plus an optional arrow icon for sort direction. setBackgrounds must be called
 * before the first setSelected, and initArrow before any setUpDownState call, because
 * setUpDownState draws into the icon. The state field holds the arrow mode: 0 neutral, 1 the up
 * drawable, 2 the down drawable.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class TabItemView extends LifecycleRelativeLayout {

    /**
     * Read by PriceTabListener to decide which way to toggle.
     */
    public int state = 0 ;
    private TextView label = null ;
    private LifecycleImageView icon = null ;
    /**
     * Drawable resource ids; if one is still 0 when setSelected runs, setBackgroundResource(0)
     * clears the background.
     */
    private int normalBackground = 0 ;
    private int selectedBackground = 0 ;

    public TabItemView(Context context) {
        super(context);
        initLayout();
        initLabel();
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setBackgrounds(int normal, int selected)  {
        normalBackground = normal ;
        selectedBackground = selected ;
    }

    public void initArrow() {
        // The guard makes repeat calls harmless: the icon is added once and starts in the neutral
        // state 0.
        if (icon == null) {
            initIcon();
            setUpDownState(0);
        }
    }

    public void setUpDownState(int state) {
        this.state = state ;
        // Values outside 0 to 2 are stored but leave the icon as it was.
        switch (this.state) {
            case 0 :
                ImageUrlBuilder img2 = new ImageUrlBuilder() ;
                img2.setQualityOption(R.drawable.updown_icon, false) ;
                icon.setInfo(img2);
                icon.display2();
                break;
            case 1 :
                ImageUrlBuilder img = new ImageUrlBuilder() ;
                img.setQualityOption(R.drawable.price_up, false) ;
                icon.setInfo(img);
                icon.display2();
                break;
            case 2 :
                ImageUrlBuilder img3 = new ImageUrlBuilder() ;
                img3.setQualityOption(R.drawable.price_down, false) ;
                icon.setInfo(img3);
                icon.display2();
                break;
        }
    }

    private void initLayout() {
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58)));
    }

    private void initLabel() {
        label = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        label.setLayoutParams(lp);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        label.setTextColor(Color.BLACK);
        addView(label);
    }

    private void initIcon() {
        icon = new LifecycleImageView(getContext());
        // The icon is aligned right with a 62 margin and sits 16 down from the top; the tab is 58
        // tall, so the 25-tall arrow ends at 41.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18),ScreenUtils.scaleToScreen(25));
        lp.topMargin = ScreenUtils.scaleToScreen(16);
        lp.rightMargin = ScreenUtils.scaleToScreen(62);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icon.setLayoutParams(lp);
        addView(icon);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A selected tab shows black text on the selected drawable; the others use grey #666666 on
        // the normal one.
        if (selected) {
            label.setTextColor(Color.BLACK);
            setBackgroundResource(selectedBackground);
        } else {
            label.setTextColor(Color.parseColor("#666666"));
            setBackgroundResource(normalBackground) ;
        }
    }
}
