/*
 * Provides a bottom tab bar of four MenuItemView tabs with a one-pixel border line along its top,
 * and tracks which tab is current. A tap on a tab is mapped back to its list position and handled
 * by setCurrentMenuItem. That method clears the old tab's badge, updates every tab's selected
 * state and reports the new index to the single MenuSelectListener. Only the last tab subscribes
 * to UnreadCountDispatcher, so only it can show an unread badge.
 */
package com.melrovex.lingshijia.function.first;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.LinkedList;

/**
 * 主界面的菜单
 */
public class MainMenuBar extends LifecycleRelativeLayout implements View.OnClickListener {
	/**
	 * Holds the tabs in creation order. A tab's position here is the index reported to the
	 * listener, so it must match the index given to that tab's MenuItemView constructor.
	 */
	private LinkedList<MenuItemView> menuItems=null;//菜单项视图列表
	/**
	 * -1 means no tab is selected, which is the state right after construction.
	 */
	private int currentIndex=-1;
	
	private MenuSelectListener listener=null;

	public MainMenuBar(Context context) {
		super(context);

		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(95));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.setLayoutParams(params);

		// ViewGroups skip onDraw by default; without this call the top border line would never be
		// drawn.
		this.setWillNotDraw(false);
		
		menuItems=new LinkedList<MenuItemView>();
		
		// Integer division splits the width into four equal columns. On a 1080-pixel screen each
		// tab is 270 wide, at left margins 0, 270, 540 and 810; any remainder pixels stay empty at
		// the right.
		int itemWidth=AppConstants.SCREEN_WIDTH/4;
		
		MenuItemView schoolMenuItem=new MenuItemView(context,0,itemWidth);
		schoolMenuItem.setIconResources(R.drawable.menu_school_r, R.drawable.menu_school);
		schoolMenuItem.setText("校园超市");
		schoolMenuItem.setSelected(false);
		schoolMenuItem.setOnClickListener(this);
		this.addView(schoolMenuItem);
		menuItems.add(schoolMenuItem);

		MenuItemView findMenuItem=new MenuItemView(context,1,itemWidth);
		findMenuItem.setIconResources(R.drawable.menu_find_r, R.drawable.menu_find);
		findMenuItem.setText("发现");
		findMenuItem.setSelected(false);
		findMenuItem.setOnClickListener(this);
		this.addView(findMenuItem);
		menuItems.add(findMenuItem);
		
		MenuItemView shoppingCarMenuItem=new MenuItemView(context,2,itemWidth);
		shoppingCarMenuItem.setIconResources(R.drawable.menu_shoppingcart_r, R.drawable.menu_shoppingcart);
		shoppingCarMenuItem.setText("购物车");
		shoppingCarMenuItem.setSelected(false);
		shoppingCarMenuItem.setOnClickListener(this);
		this.addView(shoppingCarMenuItem);
		menuItems.add(shoppingCarMenuItem);
		
		MenuItemView myMenuItem=new MenuItemView(context,3,itemWidth);
		myMenuItem.setIconResources(R.drawable.menu_person_icon_r, R.drawable.menu_person_icon);
		myMenuItem.setText("我的");
		myMenuItem.setSelected(false);
		myMenuItem.setOnClickListener(this);
		UnreadCountDispatcher.getInstance().addListener(myMenuItem);
		this.addView(myMenuItem);
		menuItems.add(myMenuItem);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws the one-pixel top line into the gap that each MenuItemView leaves by being one
		// pixel shorter and one pixel lower than the bar.
		canvas.drawRect(0, 0, this.getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
	}

	public int getCurrentMenuIndex() {
		return currentIndex;
	}
	
	//设置当前要显示的菜单，传入-1为全部不选中
	public void setCurrentMenuItem(int index) {
		// Passing the current index again does nothing, so the listener is never told twice about
		// the same tab.
		if(index!=currentIndex) {
			if(currentIndex>=0&&currentIndex<this.menuItems.size()) {
				MenuItemView menuItem=this.menuItems.get(currentIndex);
				// Leaving a tab clears its badge; the badge only comes back when the dispatcher
				// reports a new count.
				menuItem.setNotifyCount(0);
			}
			
			currentIndex=index;
			// Every index, including -1 and out-of-range values, takes the default branch. With -1
			// no tab matches, so all tabs are unselected, and the listener still receives -1.
			switch(currentIndex) {
			default:
				for(int i=0;i<this.menuItems.size();i++) {
					MenuItemView menuItem=this.menuItems.get(i);
					if(i==currentIndex) {
						menuItem.setSelected(true);
					}
					else {
						menuItem.setSelected(false);
					}
				}
				
				if(this.listener!=null) {
					this.listener.onMenuSelected(currentIndex);
				}				
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// indexOf finds the tab because the clicked view is one of the MenuItemView objects stored
		// in menuItems.
		int menuIndex=menuItems.indexOf(v);
		if(menuIndex!=this.currentIndex) {
			setCurrentMenuItem(menuIndex);
		}
	}

	public void setListener(MenuSelectListener listener) {
		this.listener = listener;
	}




	public interface MenuSelectListener {
		public void onMenuSelected(int index);
	}	
}
