/*
 * Opens or closes the detail view's shop product panel each time the cart bar is tapped.
 */
package com.melrovex.lingshijia.function.shop.product;

import android.view.View;

class InfoToggleClickListener implements View.OnClickListener {
	/**
	 * 相关视图信息
	 */
	final ProductDetailView view;
	
	InfoToggleClickListener(ProductDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		//变化显示隐藏状态
		if (view.cartPanel.getVisibility() == View.GONE){
			view.cartPanel.setVisibility(View.VISIBLE);
			// The panel reloads only when it is being shown, not when it is hidden.
			view.cartPanel.reload();
		}
		else{
			view.cartPanel.setVisibility(View.GONE);
		}
	}
}
