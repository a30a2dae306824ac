/*
 * Builds a bar of three sort tabs side by side on a shaped background, tracks which one is
 * selected and draws gray dividers between them. Each tab has its own click listener class, which
 * calls setCurrentItem and then the shared tabListener. The third tab also carries an up/down
 * arrow state, driven by its listener and by setCurrentItemWithState. The order of the tabs list
 * is the index used everywhere, 0 to 2.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.tunhuo.listener.TabItemView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class SortTabBar extends LifecycleRelativeLayout
{
	private ArrayList<TabItemView> tabs = null;
	
	/**
	 * Starts at -1 so that the constructor's setCurrentItem(0) is not skipped by the
	 * unchanged-index check.
	 */
	int currentItem = -1;
	
	OnTabSelectedListener tabListener = null;
	
	public SortTabBar(Context context)
	{
		super(context);
		
		// The 20-unit side margins match the width that tab sizing and divider placement subtract.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58));
		lp.leftMargin = lp.rightMargin = ScreenUtils.scaleToScreen(20);
		lp.topMargin = ScreenUtils.scaleToScreen(15);
		this.setLayoutParams(lp);
		
		setBackgroundResource(R.drawable.tab_bg_shape);
		
		createTabs();
		
		setCurrentItem(0);
	}
	
	private void createTabs()
	{
		tabs = new ArrayList<TabItemView>();
		
		// Example: with SCREEN_WIDTH 720 and scaleToScreen(20) giving 20, tabW is 680 / 3 = 226
		// after integer division.
		int tabW = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
		//综合
		TabItemView tabItem1 = new TabItemView(this.getContext());
		// The cast assumes the TabItemView constructor already attached RelativeLayout params,
		// which are then edited in place.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabItem1.getLayoutParams();
		lp.width = tabW;
		// The RIGHT_OF rules of the following tabs anchor to ids 1000 and 1001.
		tabItem1.setId(1000);
		tabItem1.setText("综合");
		tabItem1.setBackgrounds(R.drawable.tab_bg_shape1, R.drawable.tab_bg_shape1_r);
		tabItem1.setOnClickListener(new SynthesisTabClickListener(this));
		
		this.addView(tabItem1);
		tabs.add(tabItem1);
		
		//热销
		TabItemView tabItem2 = new TabItemView(this.getContext());
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tabItem2.getLayoutParams();
		lp1.width = tabW;
		lp1.addRule(RelativeLayout.RIGHT_OF, 1000);
		tabItem2.setId(1001);
		tabItem2.setText("热销");
		tabItem2.setBackgrounds(R.drawable.tab_bg_shape2, R.drawable.tab_bg_shape2_r);
		tabItem2.setOnClickListener(new HotTabClickListener(this));
		
		this.addView(tabItem2);
		tabs.add(tabItem2);
		
		//价格
		TabItemView tabItem3 = new TabItemView(this.getContext());
		// The third tab gets no width. It stretches from the second tab to the parent's right edge
		// and absorbs the pixels lost to the division: 680 - 452 = 228, two more than the
		// example's tabW.
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tabItem3.getLayoutParams();
		lp2.addRule(RelativeLayout.RIGHT_OF, 1001);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tabItem3.setText("价格");
		tabItem3.setBackgrounds(R.drawable.tab_bg_shape3, R.drawable.tab_bg_shape3_r);
		tabItem3.initArrow();
		tabItem3.setOnClickListener(new PriceTabClickListener(this));
		
		this.addView(tabItem3);
		tabs.add(tabItem3);
	}
	
	public int getCurrentItem()
	{
		return currentItem;
	}
	
	public void setCurrentItem(int index)
	{
		// Re-selecting the current tab does nothing, so the price arrow keeps its direction.
		if(index == currentItem)
			return;
		
		currentItem = index;
		for(int i = 0; i < tabs.size(); i++)
		{
			TabItemView tabItem = tabs.get(i);
			if(i == currentItem)
			{
				tabItem.setSelected(true);
			}
			else
			{
				tabItem.setSelected(false);
				// Only the unselected price tab loses its arrow direction. An index outside 0 to 2
				// leaves every tab unselected.
				if(i == 2)
				{
					tabItem.setUpDownState(0);
				}
			}
		}
	}
	
	/**
	 * Takes a 1-based index and a flag: value 0 gives state 2, and anything else gives state 1.
	 * For example, (3, 0) selects the price tab with state 2. The state is applied even when that
	 * tab was already current.
	 */
	public void setCurrentItemWithState(int index, int value)
    {
    	int tabIndex = index - 1;
    	int state = value == 0 ? 2 : 1;
    	setCurrentItem(tabIndex);
    	if(tabIndex == 2)
    	{
    		tabs.get(2).setUpDownState(state);
    	}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Each divider is 2 pixels wide and centred on a tab boundary. It uses the same tabW as
		// createTabs, so it lines up with the tabs.
		int tabW = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(20) * 2) / 3;
		int tabH = this.getHeight();
		//竖线
		canvas.drawRect(tabW - 1, 0, tabW + 1, tabH, DeviceInfo.peekInstance().softGrayPaint);
		canvas.drawRect(tabW * 2 - 1, 0, tabW * 2 + 1, tabH, DeviceInfo.peekInstance().softGrayPaint);
	}
	
	/**
	 * The listener is read at each tap, so it can be set after construction. Null makes taps only
	 * change the selection.
	 */
	public void setOnTabItemClickedListener(OnTabSelectedListener listener)
	{
		tabListener = listener;
	}
	
	public interface OnTabSelectedListener
	{
		void onTabSelected(int index);
	}
}
