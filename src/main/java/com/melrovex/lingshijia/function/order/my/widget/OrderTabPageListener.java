/*
 * Keeps an OrderTabBar in step with its pager: a page selection recolors the tabs and reports the
 * index to the bar's listener, and scrolling moves the strip.
 */
package com.melrovex.lingshijia.function.order.my.widget;

import android.support.v4.view.ViewPager;

class OrderTabPageListener implements ViewPager.OnPageChangeListener
{

	final OrderTabBar tabBar;
	
	OrderTabPageListener(OrderTabBar tabBar)
	{
		this.tabBar = tabBar;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		
		for (int i = 0; i < tabBar.tabs.size(); i++)
		{
			
			if (i != position)
			{
				tabBar.tabs.get(i).setSelectedState(false);
			}
			else
			{
				tabBar.tabs.get(position).setSelectedState(true);
				
				if (tabBar.onTabClickListener != null)
				{
					tabBar.onTabClickListener.onTabSelected(i);
				}
				
			}
			
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
		// Example: indicatorWidth 270, position 1 and positionOffset 0.5 give 405; invalidate
		// makes dispatchDraw repaint the strip there.
		tabBar.indicatorOffset = tabBar.indicatorWidth * (position + positionOffset);
		tabBar.invalidate();
		
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		//nothing to do
		
	}
	
}
