/*
 * A pager adapter that keeps one LifecycleImageView per image URL in the inherited children list.
 * It reuses existing views and loads each URL at a size of 400 by 400.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.widget.ImageView;

import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecyclePagerAdapter;

import java.util.ArrayList;

/**
 * 展示产品图集的适配器（ViewPager的适配器）
 */
public class GalleryAdapter extends LifecyclePagerAdapter {
	/**
	 * 图片链接
	 */
	private ArrayList<String> imageUrls = null;

	public GalleryAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void setInfo2(Object info) {
		if (info == null){
			return;
		}
		
		super.setInfo2(info);
		imageUrls = (ArrayList<String>)info;
		
		//检查列表数目并调整
		int count = imageUrls.size();
		// Surplus views are destroyed from the end, then missing ones are appended. This makes
		// children.size() equal the URL count before the loop below reads both lists by the same
		// index.
		while (children.size() > count){
			LifecycleImageView view = (LifecycleImageView)children.removeLast();
			view.destroy2();
		}
		while (children.size() < count){
			LifecycleImageView view = new LifecycleImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			children.add(view);
		}
		
		//逐一设置图片
		for(int i = 0; i < children.size(); i++){
			String url = imageUrls.get(i);
			LifecycleImageView imageView = (LifecycleImageView)children.get(i);
			ImageUrlBuilder builder = new ImageUrlBuilder();
			builder.setSourceUrl(url);
			builder.setSize(400, 400, 0);
			builder.buildFinalUrl();
			imageView.setInfo(builder);
			imageView.display2();
		}
		
		//执行刷新
		notifyDataSetChanged();
	}

}
