/*
 * When a SeckillBar's countdown ends, sets the bar's action button text and marks its product
 * info's seckillStatus as 2, writing directly to the bar's package-visible fields.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import com.melrovex.lingshijia.function.miaosha.view.CountdownView;

class SeckillStatusListener implements CountdownView.TimeOverListener {

	// 类成员变量===========================================================================================
	final SeckillBar holder;

	// 应用框架实现===========================================================================================

	SeckillStatusListener(SeckillBar view) {
		this.holder = view;
	}

	@Override
	public void onTimeOver() {
		holder.actionButton.setText("马上秒");
		holder.productInfo.seckillStatus = 2;
	}
}
