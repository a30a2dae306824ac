/*
 * Click handler for the bottom-right banner slot: opens the third item's topic detail page, and
 * does nothing until setInfo has supplied three items.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class ThirdCuxiaoClickListener implements View.OnClickListener
{
	final CuxiaoBannerView banner;
	ThirdCuxiaoClickListener( final CuxiaoBannerView items )
	{
		this.banner = items;
	}
	@Override
	public void onClick( View view )
	{
		if ( banner.items != null && banner.items.size() > 2 )
		{
			banner.items.get( 2 ).jumpToTopicDetailPage();
		}
	}
}
