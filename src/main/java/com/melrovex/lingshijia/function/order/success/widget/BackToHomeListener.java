/*
 * Click handler for the pay-result back button: each tap asks the shared PageManager to trim its
 * page stack.
 */
package com.melrovex.lingshijia.function.order.success.widget;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class BackToHomeListener implements View.OnClickListener {
	final PayResultView resultView;

	BackToHomeListener(PayResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void onClick(View view) {
		PageManager.getSharedInstance().trimStack();
	}
}
