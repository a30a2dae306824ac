/*
 * Click handler for the large banner slot: opens the first item's topic detail page, and does
 * nothing until setInfo has supplied at least one item.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class FirstCuxiaoClickListener implements View.OnClickListener
{
	final CuxiaoBannerView banner;
	FirstCuxiaoClickListener( final CuxiaoBannerView items )
	{
		this.banner = items;
	}
	@Override
	public void onClick( View view )
	{
		if( banner.items != null && banner.items.size() > 0 )
		{
			banner.items.get( 0 ).jumpToTopicDetailPage();
		}
	}
}
