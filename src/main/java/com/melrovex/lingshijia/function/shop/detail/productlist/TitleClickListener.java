/*
 * Toggles a section when its title is tapped. It flips the title info's selected flag, then
 * recovers the section id from the view id, which bindItemView set to the title id plus 10000. It
 * then asks the adapter to toggle that id, which rebuilds and redraws the list.
 */
package com.melrovex.lingshijia.function.shop.detail.productlist;

import android.view.View;

import com.melrovex.lingshijia.function.info.display.ShopProductListTitleInfo;
import com.melrovex.lingshijia.function.shop.detail.title.ShopTitleView;

// ==============================================================
// 标题点击后的事件处理
// ==============================================================
class TitleClickListener implements View.OnClickListener
{
	final ProductListAdapter adapter;

	TitleClickListener ( ProductListAdapter adapter )
	{
		this.adapter = adapter;
	}

// -----------------------------------------
// 点击标题切换展开状态
// -----------------------------------------
	@Override
	public void onClick ( View theView )
	{
// -------------------------------------
// 切换状态
// -------------------------------------
		ShopTitleView titleView = ( ShopTitleView ) theView;
		ShopProductListTitleInfo info = titleView.getInfo ();
		info.selected = !info.selected;

		int childId = theView.getId ();

		adapter.toggleExpanded( childId - 10000 );
	}
}
