/*
 * Hides the product list panel by setting it GONE when the dimmed mask above the list is tapped.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.view.View;

class PanelDismissListener implements View.OnClickListener
{
	final ProductListPanel panel;

	PanelDismissListener(ProductListPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v)
	{
		this.panel.setVisibility(View.GONE);
	}
}
