/*
 * Builds a titled section with a title bar, a one-pixel grey divider and a HotWordsView item list
 * stacked beneath it by top margins. setTitleViewText feeds the title bar, and setInfo hands the
 * data to the list and then adds a second divider anchored below it. Item clicks reach the caller
 * through the nested ItemClickedListener, which is passed straight on to the list.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.lingshijia.function.info.impl.TitleInfoImpl;
import com.melrovex.lingshijia.function.home2.HotWordsView;
import com.melrovex.lingshijia.function.home2.TitleBarView;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class TitleSectionView extends LifecycleRelativeLayout {

	private HotWordsView productList = null; 
	private TitleBarView titleBar = null; 
	
	public TitleSectionView(Context context) {
		super(context);
		initTitleBar();
		initDivider();
		initItemList();
	}

	private void initTitleBar(){
		titleBar = new TitleBarView(getContext());
		// The title bar is 67 scaled units tall, and the divider and list margins below are
		// measured from that height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(67));
		titleBar.setLayoutParams(params);
		this.addView(titleBar);
	}
	
	private void initDivider(){
		View divider = new View(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// Placed at the title bar's height, so the line sits directly under it.
		params.topMargin = ScreenUtils.scaleToScreen(67);
		divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
		divider.setLayoutParams(params);
		this.addView(divider);
	}
	
	private void initItemList(){
		productList = new HotWordsView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The extra unit over 67 leaves room for the one-pixel divider above.
		params.topMargin = ScreenUtils.scaleToScreen(68);
		productList.setLayoutParams(params);
		// The id 1000 is the anchor that addDividerBelowItems uses for its BELOW rule.
		productList.setId(1000);
		this.addView(productList);
	}
	
	private void addDividerBelowItems(){
		View divider = new View(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// Positioned below the view with id 1000, which is the item list.
		params.addRule(BELOW, 1000);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
		this.addView(divider);		
	}
	
	@Override
	public void setInfo(Object info) {
		super.setInfo(info);
		if (info != null){
			productList.setInfo(info);
			// A new divider view is added on every call made with non-null info.
			addDividerBelowItems();
		}
	}	
	
	public void setTitleViewText(String text){
		TitleInfoImpl info = new TitleInfoImpl();
		info.title = text;
		titleBar.setInfo(info);
	}
	
	public void setItemClickedListener(ItemClickedListener listener){
		// The listener is forwarded unchanged, so clicks arrive from the HotWordsView itself.
		this.productList.setItemClickedLisener(listener);
	}
	
	public interface ItemClickedListener{
		
		public void onItemClicked(TextViewAutoAlignViewInfo parent);
	}
}
