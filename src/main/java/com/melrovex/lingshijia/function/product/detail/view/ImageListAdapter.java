/*
 * Adapts a LinkedList of product detail image infos to a list. setInfo2 stores the list and its
 * size. getView builds one ProductImageView per position on first request, keeps it in the
 * inherited children list, and returns that cached view afterwards instead of the recycled one.
 * Each getView call asks the view to display2 again, and views moving to the scrap heap are told
 * to hide2.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.ProductDetailImageInfoImpl;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.LinkedList;

public class ImageListAdapter extends LifecycleListAdapter {

	// 类成员变量===========================================================================================
	private LinkedList<ProductDetailImageInfoImpl> images = null;
	/**
	 * Size snapshot taken in setInfo2; it is not refreshed if the list changes afterwards.
	 */
	private int count = 0;

	// 应用框架实现===========================================================================================

	public ImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public void setInfo2(Object info) {
		// A null argument is ignored, so the previous list and count stay in place.
		if (info != null) {
			super.setInfo2(info);

			images = (LinkedList<ProductDetailImageInfoImpl>) info;
			count = images.size();

			notifyDataSetInvalidated();
		}
	}

	@Override
	public int getCount() {
		return images == null ? 0 : count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View reusedView, ViewGroup parent) {
		ProductImageView imageView = null;

		// 每个位置的图片视图只创建一次并缓存
		if (children.size() > index) {
			imageView = (ProductImageView) children.get(index);
		} else {
			imageView = new ProductImageView(getContext2());
			children.add(imageView);

			ProductDetailImageInfoImpl productImageInfo = images.get(index);
			ImageUrlBuilder builder = new ImageUrlBuilder();
			builder.setSourceUrl(productImageInfo.getPicUrl());
			imageView.setInfo(builder);
		}

		imageView.display2();

		return imageView;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			ProductImageView imageView2 = (ProductImageView) view;
			imageView2.hide2();
		}
	}
}
