/*
 * Click handler for a recommended-shop row. It opens the shop's detail page and ignores taps that
 * arrive before setInfo has bound a shop.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class RecommendShopClickListener implements View.OnClickListener
{
	final RecommendShopItemView shopView ;
	
	RecommendShopClickListener( RecommendShopItemView shopView )
	{
		this.shopView = shopView ;
	}

	@Override
	public void onClick( View view )
	{
		if( this.shopView.shopInfo != null )
		{
			this.shopView.shopInfo.jumpToShopDetailPage() ;
		}
	}
}
