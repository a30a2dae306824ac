/*
 * Handles taps on a LabelItemView. It packs the view's reportInfo into a ProductPayload,
 * serializes it to JSON under the bundle key "info", and opens the page named MPage through the
 * shared PageManager.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;

class ReportClickListener implements View.OnClickListener {

	// 类成员变量===========================================================================================
	final LabelItemView owner;

	// 应用框架实现===========================================================================================
	ReportClickListener(LabelItemView tv) {
		owner = tv;
	}

	@Override
	public void onClick(View v) {
		ProductPayload payload = new ProductPayload();
		// Read at click time, so the value from the most recent bind is sent.
		payload.name = owner.reportInfo;
		payload.value = "报告";
		Bundle bundle = new Bundle();
		bundle.putString("info", payload.toJsonString());
		PageManager.getSharedInstance().openPage("MPage", true, bundle);
	}
}
