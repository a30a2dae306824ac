/*
 * Draws the four-tab header above the order pager: equal-width text tabs split by 1-pixel
 * dividers, a bottom line, a colored strip along the top edge and small dot badges on the last
 * three tabs. Selection moves two ways. A tap moves the bound pager and recolors the tabs, while
 * OrderTabPageListener, installed by bindPager, recolors tabs on page changes and slides the strip
 * by writing indicatorOffset and invalidating. The fields that listener uses are package-private,
 * which is how it reaches them from the same package. updateBadge shows or hides a tab's dot from
 * an order count.
 */
package com.melrovex.lingshijia.function.order.my.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;

import java.util.ArrayList;

public class OrderTabBar extends LifecycleRelativeLayout implements View.OnClickListener
{

    /**
     * Tab views in position order 0 to 3; these indexes are the pager page indexes used in onClick
     * and in the page listener.
     */
    ArrayList<TabItemView> tabs = null;
    
    // Badge views for the unpaid, to-ship and to-receive tabs
    private LifecycleImageView unpaidBadge = null;
    private LifecycleImageView toShipBadge = null;
    private LifecycleImageView toReceiveBadge = null;

    private LifecycleViewPager pager = null;

    private int tabWidth = 0;
    private int tabHeight = 0;

    private Paint indicatorPaint = null;

    /**
     * Left x of the strip in pixels, written only by OrderTabPageListener.onPageScrolled; 0 puts
     * it over the first tab.
     */
    float indicatorOffset = 0.f;
    int indicatorWidth = 0;

    public OrderTabBar(Context context)
    {

        super(context);

        // Leaves room for three 1-pixel dividers: with SCREEN_WIDTH 1080, (1080 - 3) / 4 = 269, so
        // tabs start at 0, 270, 540 and 810, and dividers sit at 269, 539 and 809.
        tabWidth = (AppConstants.SCREEN_WIDTH - 3) / 4;
        // The strip uses the undivided quarter (1080 / 4 = 270 in the example), which is also how
        // far it moves per page in onPageScrolled.
        indicatorWidth = AppConstants.SCREEN_WIDTH / 4;

        tabHeight = ScreenUtils.scaleToScreen(84);

        tabs = new ArrayList<>();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#ff334d"));
        indicatorPaint.setStyle(Paint.Style.FILL);

        // The four tab builders run in tab order, which fixes each tab's index in tabs.
        initSelf();
        addAllTab();
        addUnpaidTab();
        addToShipTab();
        addToReceiveTab();

        // Each divider sits right after a tab, at tabWidth, 2 × tabWidth + 1 and 3 × tabWidth + 2,
        // one pixel before the next tab's left margin of tabWidth + 1, 2 × tabWidth + 2 or 3 ×
        // tabWidth + 3.
        addDivider(tabWidth);
        addDivider(tabWidth * 2 + 1);
        addDivider(tabWidth * 3 + 2);
        addBottomLine();
        
        // Add badge views
        addUnpaidBadge();
        addToShipBadge();
        addToReceiveBadge();

    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {

        canvas.save();

        // Selection indicator along the top edge, moved by the pager scroll
        float left = indicatorOffset;
        float right = indicatorOffset;

        // The strip spans indicatorWidth from indicatorOffset and is 8 scaled units tall. It is
        // painted before super.dispatchDraw, so children draw over it; TabItemView sets no
        // background, so it stays visible.
        canvas.drawRect(left, 0, indicatorWidth + right, ScreenUtils.scaleToScreen(8), indicatorPaint);

        canvas.restore();

        super.dispatchDraw(canvas);

    }

    private void initSelf()
    {
        // Full width and one tab height; tabs, dividers and badges are all placed inside it by
        // absolute left margins.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void addAllTab()
    {
    	
        TabItemView tabItem = new TabItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = 0;
        tabItem.setLayoutParams(layoutParams);
        tabItem.setSelectedState(false);
        tabItem.setText("全部");
        tabItem.setOnClickListener(this);
        this.addView(tabItem);
        tabs.add(tabItem);

    }
    
    private void addUnpaidTab()
    {
        TabItemView tabItem = new TabItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = tabWidth + 1;
        tabItem.setLayoutParams(layoutParams);
        tabItem.setSelectedState(false);
        tabItem.setText("待付款");
        tabItem.setOnClickListener(this);
        this.addView(tabItem);
        tabs.add(tabItem);
    }

    private void addToShipTab()
    {

        TabItemView tabItem = new TabItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = tabWidth * 2 + 2;
        tabItem.setLayoutParams(layoutParams);
        tabItem.setSelectedState(false);
        tabItem.setText("待发货");
        tabItem.setOnClickListener(this);
        this.addView(tabItem);
        tabs.add(tabItem);

    }
    
	private void addToReceiveTab()
    {

        TabItemView tabItem = new TabItemView(getContext());
        LayoutParams layoutParams = new LayoutParams(tabWidth, tabHeight);
        layoutParams.leftMargin = tabWidth * 3 + 3;
        tabItem.setLayoutParams(layoutParams);
        tabItem.setSelectedState(false);
        tabItem.setText("待收货");
        tabItem.setOnClickListener(this);
        this.addView(tabItem);
        tabs.add(tabItem);

    }
    
    /**
     * Placed 144 scaled units past tabWidth × 1, with no divider pixels added, and 18 down. It
     * starts GONE and only updateBadge reveals it. It is added after the tabs, so it draws on top
     * of them; the other two badge builders differ only in the multiplier 2 or 3 and the field
     * they fill.
     */
    private void addUnpaidBadge()
    {
    	 unpaidBadge = new LifecycleImageView(getContext());
         LayoutParams badgeLayout = new LayoutParams(ScreenUtils.scaleToScreen(12), ScreenUtils.scaleToScreen(12));
         badgeLayout.leftMargin = tabWidth + ScreenUtils.scaleToScreen(144);
         badgeLayout.topMargin = ScreenUtils.scaleToScreen(18);
         unpaidBadge.setLayoutParams(badgeLayout);
         unpaidBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
         ImageUrlBuilder info = new ImageUrlBuilder();
         info.setQualityOption(R.drawable.mark_circle_img, false);
         unpaidBadge.setInfo(info);
         unpaidBadge.setVisibility(GONE);
         this.addView(unpaidBadge);
    }
    
    private void addToShipBadge()
    {
    	toShipBadge = new LifecycleImageView(getContext());
        LayoutParams badgeLayout = new LayoutParams(ScreenUtils.scaleToScreen(12), ScreenUtils.scaleToScreen(12));
        badgeLayout.leftMargin = tabWidth * 2 + ScreenUtils.scaleToScreen(144);
        badgeLayout.topMargin = ScreenUtils.scaleToScreen(18);
        toShipBadge.setLayoutParams(badgeLayout);
        toShipBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUrlBuilder info = new ImageUrlBuilder();
        info.setQualityOption(R.drawable.mark_circle_img, false);
        toShipBadge.setInfo(info);
        toShipBadge.setVisibility(GONE);
        this.addView(toShipBadge);
    }
    
    private void addToReceiveBadge()
    {
    	toReceiveBadge = new LifecycleImageView(getContext());
        LayoutParams badgeLayout = new LayoutParams(ScreenUtils.scaleToScreen(12), ScreenUtils.scaleToScreen(12));
        badgeLayout.leftMargin = tabWidth * 3 + ScreenUtils.scaleToScreen(144);
        badgeLayout.topMargin = ScreenUtils.scaleToScreen(18);
        toReceiveBadge.setLayoutParams(badgeLayout);
        toReceiveBadge.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUrlBuilder info = new ImageUrlBuilder();
        info.setQualityOption(R.drawable.mark_circle_img, false);
        toReceiveBadge.setInfo(info);
        toReceiveBadge.setVisibility(GONE);
        this.addView(toReceiveBadge);
    }

    /**
     * left is an absolute x in pixels; the line spans the full bar height.
     */
    private void addDivider(int left)
    {

        View view = new View(getContext());
        LayoutParams layoutparams = new LayoutParams(1, tabHeight);
        layoutparams.leftMargin = left;
        view.setLayoutParams(layoutparams);
        view.setBackgroundColor(Color.parseColor("#d7d7d7"));
        this.addView(view);

    }

    /**
     * ALIGN_PARENT_BOTTOM puts this 1-pixel line on the bar's last row, under the tabs.
     */
    private void addBottomLine()
    {

        View view = new View(getContext());
        LayoutParams layoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutparams.addRule(ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(layoutparams);
        view.setBackgroundColor(Color.parseColor("#d7d7d7"));
        this.addView(view);

    }

    /**
     * Must run before any tab is tapped, since onClick calls pager. The page listener is set
     * before setCurrentItem, and the starting tab is then colored directly; currentItem must be 0
     * to 3.
     */
    public void bindPager(LifecycleViewPager pager, int currentItem)
    {

        this.pager = pager;
        this.pager.setOnPageChangeListener(new OrderTabPageListener(this));

        this.pager.setCurrentItem(currentItem);
        tabs.get(currentItem).setSelectedState(true);

    }
    
    /**
     * Updates the badge visibility for a specific tab.
     * @param tabIndex 0=all, 1=unpaid, 2=toShip, 3=toReceive
     * @param count the order count; the badge is shown when it is above zero
     */
    public void updateBadge(int tabIndex, int count)
    {
        // Index 0 and any value outside 1 to 3 match no case and change nothing.
        switch (tabIndex)
        {
            case 1: // 待付款
                boolean shouldShowUnpaid = count > 0;
                // Acts only on a change of state. For example, count 3 with the dot GONE shows it
                // and calls display2, count 3 again does nothing, and count 0 hides it and calls
                // hide2, so display2 and hide2 alternate. Negative counts hide it like 0.
                boolean isUnpaidVisible = unpaidBadge.getVisibility() == VISIBLE;
                if (shouldShowUnpaid && !isUnpaidVisible)
                {
                    unpaidBadge.setVisibility(VISIBLE);
                    unpaidBadge.display2();
                }
                else if (!shouldShowUnpaid && isUnpaidVisible)
                {
                    unpaidBadge.setVisibility(GONE);
                    unpaidBadge.hide2();
                }
                break;
            case 2: // 待发货
                boolean shouldShowToShip = count > 0;
                boolean isToShipVisible = toShipBadge.getVisibility() == VISIBLE;
                if (shouldShowToShip && !isToShipVisible)
                {
                    toShipBadge.setVisibility(VISIBLE);
                    toShipBadge.display2();
                }
                else if (!shouldShowToShip && isToShipVisible)
                {
                    toShipBadge.setVisibility(GONE);
                    toShipBadge.hide2();
                }
                break;
            case 3: // 待收货
                boolean shouldShowToReceive = count > 0;
                boolean isToReceiveVisible = toReceiveBadge.getVisibility() == VISIBLE;
                if (shouldShowToReceive && !isToReceiveVisible)
                {
                    toReceiveBadge.setVisibility(VISIBLE);
                    toReceiveBadge.display2();
                }
                else if (!shouldShowToReceive && isToReceiveVisible)
                {
                    toReceiveBadge.setVisibility(GONE);
                    toReceiveBadge.hide2();
                }
                break;
        }
        // "全部" tab doesn't have a badge
    }

    @Override
    public void onClick(View v)
    {

        // Tapping a tab sets that index on the pager and recolors every tab right away.
        // onTabClickListener is not called here; it is reached only through
        // OrderTabPageListener.onPageSelected.
        for (int i = 0; i < tabs.size(); i++)
        {
        	
        	TabItemView tab = tabs.get(i);
        	
            if (v == tab)
            {
            	
                pager.setCurrentItem(i);
                tab.setSelectedState(true);
                
            }
            else
            {
                tab.setSelectedState(false);
            }
        }

    }

    /**
     * Plain centered text tab; selection only switches its text color between #ff334d, the strip's
     * color, and black.
     */
    class TabItemView extends TextView
    {

        public TabItemView(Context context)
        {

            super(context);

            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
            setGravity(Gravity.CENTER);
            setIncludeFontPadding(false);

        }

        public void setSelectedState(boolean isSelected)
        {
            if (isSelected)
            {
                setTextColor(Color.parseColor("#ff334d"));
            }
            else
            {
                setTextColor(Color.parseColor("#000000"));
            }
        }
    }


    /**
     * Called from OrderTabPageListener.onPageSelected with the newly selected page index.
     */
    public interface OnTabSelectedListener
    {
    	
    	public void onTabSelected(int index);
    	
    }
    
    /**
     * Package-private so OrderTabPageListener can read it; while null, page changes are not
     * reported.
     */
    OnTabSelectedListener onTabClickListener = null;
    
    public void setTabItemOnClickedListener(OnTabSelectedListener listener)
    {
    	
    	this.onTabClickListener = listener;
    	
    }

}
