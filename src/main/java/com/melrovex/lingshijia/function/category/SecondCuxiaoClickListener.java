/*
 * Click handler for the top-right banner slot: opens the second item's topic detail page, and does
 * nothing until setInfo has supplied at least two items.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class SecondCuxiaoClickListener implements View.OnClickListener
{
	final CuxiaoBannerView banner;
	SecondCuxiaoClickListener( final CuxiaoBannerView items )
	{
		this.banner = items;
	}
	@Override
	public void onClick( View view )
	{
		if ( banner.items != null && banner.items.size() > 1 )
		{
			banner.items.get( 1 ).jumpToTopicDetailPage();
		}
	}
}
