/*
 * Shows product images in a 400-by-400 pager, centred inside a block 420 units high, with a row of
 * indicator dots near the bottom. setInfo passes the URL list to GalleryAdapter and then rebuilds
 * the dots to match. The pager's page-selected callback highlights the dot at the new position.
 * Dots exist only when there are two or more images.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.paging.ResourceSelectableView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 产品图集
 */
public class ProductGallery extends LifecycleRelativeLayout implements ViewPager.OnPageChangeListener {
	/**
	 * 子视图（分页显示）
	 */
	private LifecycleViewPager pager = null;
	private GalleryAdapter adapter = null;
	
	/**
	 * 显示原点
	 */
	private LifecycleRelativeLayout dotContainer = null;
	/**
	 * The dots are kept in display order. A dot's index in this list is its page position and sets
	 * its left margin.
	 */
	private LinkedList<ResourceSelectableView> dots = null;
	
	/**
	 * 图片链接集合
	 */
	private ArrayList<String> imageUrls = null;
	
	public ProductGallery(Context context) {
		super(context);

		// The pager is added before the dot container, so the dots are drawn over the images.
		initLayout();
		initPager();
		initDots();
	}
	
	@Override
	public void setInfo(Object info) {
		if(info == null){
			return;
		}
		
		super.setInfo(info);
		imageUrls = (ArrayList<String>)info;
		// The adapter is filled before the dots are updated, and both read the same list.
		adapter.setInfo2(imageUrls);
		updateDots();
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
			AppConstants.NONE_ID, ScreenUtils.scaleToScreen(420)
		));
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initPager(){
		pager = new LifecycleViewPager(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(400), ScreenUtils.scaleToScreen(400)
		);
		params.topMargin = ScreenUtils.scaleToScreen(22);
		// The pager has a 22-unit top margin. It spans 22 to 422 units in a 420-unit block, so the
		// dots, 12 units above the bottom, sit over the images.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pager.setLayoutParams(params);
		pager.setOnPageChangeListener(this);
		this.addView(pager);
		
		//创建适配器
		adapter = new GalleryAdapter(getContext());
		pager.setAdapter(adapter);
	}
	
	/**
	 * 初始化指示点
	 */
	private void initDots() {
		dotContainer = new LifecycleRelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(10)
		);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = ScreenUtils.scaleToScreen(12);
		dotContainer.setLayoutParams(params);
		// Colour 0 is fully transparent, so only the dots show over the pager.
		dotContainer.setBackgroundColor(0);
		this.addView(dotContainer);
		
		dots = new LinkedList<ResourceSelectableView>();
	}
	
	/**
	 * 更新原点
	 */
	private void updateDots() {
		//计算图片数目
		int count = imageUrls.size();
		// With zero or one image no indicator is needed, so every dot is removed from the
		// container and destroyed.
		if (count < 2){
			//同步移除系统原点
			for(ResourceSelectableView dot : dots){
				dotContainer.removeView(dot);
				dot.destroy2();
			}
			dots.clear();
		}
		else{
			//同步原点数目
			while (count > dots.size()){
				ResourceSelectableView dot = new ResourceSelectableView(getContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ScreenUtils.scaleToScreen(10), ScreenUtils.scaleToScreen(10)
				);
				// Each new dot sits 20 units to the right of the previous one. For example, the
				// third dot (dots.size() is 2) gets a left margin of 40 units. Being 10 units
				// wide, it leaves a 10-unit gap.
				params.leftMargin = ScreenUtils.scaleToScreen(20) * dots.size();
				dot.setLayoutParams(params);
				dot.setSelectedResourceId(R.drawable.product_circle1);
				dot.setUnselectedResourceId(R.drawable.product_circle0);
				dot.setSelected(false);
				dotContainer.addView(dot);
				dots.add(dot);
			}
			// Extra dots are trimmed from the end, so the dots that remain keep their margins.
			while (count < dots.size()){
				ResourceSelectableView dot = dots.removeLast();
				dotContainer.removeView(dot);
				dot.destroy2();
			}
			
			//将第一个点变为高亮状态
			selectDot(0);
		}
	}
	
	/**
	 * 选中特定位置的原点
	 */
	private void selectDot(int index){
		//遍历原点集合，修改其状态
		Iterator<ResourceSelectableView> iterator = dots.iterator();
		// Each dot's position is found with indexOf. Only the dot at index is selected and all
		// others are cleared, and an index outside the list clears them all.
		while(iterator.hasNext()){
			ResourceSelectableView dot = iterator.next();
			int position = dots.indexOf(dot);
			if(position == index){
				dot.setSelected(true);
			}
			else{
				dot.setSelected(false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * This keeps the highlighted dot in step with swipes. With fewer than two images the dot list
	 * is empty, so nothing changes.
	 */
	@Override
	public void onPageSelected(int position) {
		// 切换指示原点
		selectDot(position);
	}

}
