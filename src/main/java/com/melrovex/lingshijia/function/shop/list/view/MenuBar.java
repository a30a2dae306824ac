/*
 * Lays out four MenuItem views side by side in a white bar and binds them by position to a list of
 * ShopListMenuInfo. It tracks the selected index and marks just that item selected; the
 * constructor selects item 0.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.info.ShopListMenuInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class MenuBar extends LifecycleRelativeLayout {

	private ArrayList<MenuItem> items = null;
	
	public ArrayList<ShopListMenuInfo> infos = null;
	
	/**
	 * Starts at -1 so the constructor's setCurrentItem(0) differs from it and really marks item 0
	 * selected.
	 */
	private int currentItem = -1;
	
	public MenuBar(Context c) {
		
		super(c);
		
		items = new ArrayList<MenuItem>();
		
		this.initLayout();
		this.initItems();
		
		this.setCurrentItem(0);
		
	}
	
	@Override
	public void setInfo(Object m){
		
		if(m != null){
			
			super.setInfo(m);
			
			infos = (ArrayList<ShopListMenuInfo>)m;
			
			for(ShopListMenuInfo info : infos){
				
				// indexOf matches by equals and returns the first hit, so an entry equal to an
				// earlier one rebinds that earlier item. Entries past the fourth are skipped, and
				// items with no entry keep their old info.
				int index = infos.indexOf(info);
				
				if(index < items.size()){
					
					MenuItem item = items.get(index);
					item.setInfo(info);
					
				}
				
			}
			
		}
		
	}
	
	public int getCurrentItem(){
		
		return currentItem;
		
	}
	
	/**
	 * An index outside 0 to 3 leaves every item unselected.
	 */
	public void setCurrentItem(int i){
		
		if(i != currentItem){
			
			currentItem = i;
			
			for(int index = 0; index < items.size(); index++){
				
				MenuItem item = items.get(index);
				
				if(index == currentItem){
					
					item.setSelected(true);
					
				}else{
					
					item.setSelected(false);
					
				}
				
			}
			
		}
		
	}
	
	private void initLayout(){
		
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(200));
		this.setLayoutParams(p);
		this.setBackgroundColor(Color.WHITE);
		
	}
	
	private void initItems(){
		
		for(int i = 0; i < 4; i++){
			
			MenuItem item = new MenuItem(getContext());
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)item.getLayoutParams();
			// Division comes first, so with a screen width of 1082 each slot is 270 and the
			// margins are 0, 270, 540 and 810. The cast works because MenuItem sets
			// RelativeLayout.LayoutParams in its constructor.
			p.leftMargin = AppConstants.SCREEN_WIDTH/4*i;
			this.addView(item);
			
			items.add(item);
			
		}
		
	}
	
}
