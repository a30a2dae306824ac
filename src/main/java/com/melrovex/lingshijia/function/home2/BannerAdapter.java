/*
 * Fills a looping banner pager. setInfo2 takes a list of banners and resizes the adapter's child
 * image views to the list size plus two wrap-around copies. It then points each view at a 720x240
 * image URL for its banner before telling the pager the data changed. BannerView maps the pager
 * positions back to banner indexes.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.widget.ImageView;

import com.melrovex.lingshijia.function.info.BannerInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecyclePagerAdapter;

import java.util.LinkedList;

public class BannerAdapter extends LifecyclePagerAdapter
{
	private LinkedList<BannerInfo> banners = null;
	public BannerAdapter(Context context)
	{
		super(context);
		this.banners = null;
	}
	@Override
	public void setInfo2(Object info)
	{
		if (info == null)
			return ;
		super.setInfo2(info);
		this.banners = (LinkedList<BannerInfo>) info;
		// With 3 banners needCount is 5 and the children show last, first, second, third, first; a
		// single banner gets one view and no copies.
		int needCount = banners.size();
		if (needCount > 1)  // should have the first and the last banner also
			needCount += 2;
		// Surplus views are destroyed from the end, so the views that remain keep their place.
		while (this.children.size() > needCount)
			((LifecycleImageView)this.children.removeLast()).destroy2();
		while (this.children.size() < needCount)
		{
			final LifecycleImageView imageView = new LifecycleImageView(this.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			this.children.add(imageView);
		}
		for (int i = 0; i < this.children.size(); i ++)
		{
			BannerInfo info2 = null;
			if (i == 0)
				info2 = banners.getLast();
			else if (i == this.children.size() - 1)
				info2 = banners.getFirst();
			else
				info2 = banners.get(i - 1);
			LifecycleImageView imageView = (LifecycleImageView) this.children.get(i);
			ImageUrlBuilder imageBulder = new ImageUrlBuilder();
			imageBulder.setSourceUrl(info2.getPicUrl());
			// this is the common info of the banner
			imageBulder.setSize(720, 240, 0);
			imageBulder.buildFinalUrl();
			imageView.setInfo(imageBulder);
            imageView.display2();
		}
		this.notifyDataSetChanged();
	}
}
