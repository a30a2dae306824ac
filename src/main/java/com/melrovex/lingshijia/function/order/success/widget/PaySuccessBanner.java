/*
 * Shows a dark 88-unit banner with a success icon on the left and a white message whose opening
 * phrase is recolored. The icon is a LifecycleImageView given an ImageUrlBuilder that points at a
 * drawable resource, then shown with display2. The message is a SpannableStringBuilder with a
 * PaySuccessLinkSpan over the text before the first full-width comma. Nothing is bound after
 * construction.
 */
package com.melrovex.lingshijia.function.order.success.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PaySuccessBanner extends LifecycleRelativeLayout {
	private LifecycleImageView iconView = null;
	private TextView messageText = null;

	public PaySuccessBanner(Context ctx) {
		super(ctx);

		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
		this.setBackgroundColor(Color.parseColor("#333333"));

		addIconView();
		addMessageView();
	}

	private void addIconView() {
		this.iconView = new LifecycleImageView(this.getContext());
		final RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(70),
				ScreenUtils.scaleToScreen(64));
		LP.addRule(ALIGN_PARENT_BOTTOM);
		LP.leftMargin = ScreenUtils.scaleToScreen(38);
		this.iconView.setLayoutParams(LP);
		this.addView(this.iconView);

		final ImageUrlBuilder IBI = new ImageUrlBuilder();
		IBI.setQualityOption(R.drawable.pay_success, false);
		this.iconView.setInfo(IBI);
		this.iconView.display2();
	}

	private void addMessageView() {
		messageText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.NONE_ID);
		// A left margin of 150 clears the icon, which ends at 38 + 70 = 108, leaving a 42-unit gap
		// before scaling.
		lps.leftMargin = ScreenUtils.scaleToScreen(150);
		messageText.setLayoutParams(lps);
		addView(messageText);

		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		messageText.setTextColor(Color.WHITE);
		messageText.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);

		final String TEXT = "付款成功，您的零食已经整装待发！";
		final SpannableStringBuilder SPANNABLE = new SpannableStringBuilder(TEXT);
		// The constant text has its comma at index 4, so the span covers characters 0 to 3.
		// Without a comma, indexOf would return -1 and setSpan would throw.
		final int INDEX = TEXT.indexOf("，");

		SPANNABLE.setSpan(new PaySuccessLinkSpan(), 0, INDEX, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		messageText.setText(SPANNABLE, TextView.BufferType.SPANNABLE);
	}

	private class PaySuccessLinkSpan extends ClickableSpan {
		@Override
		public void onClick(View view) {
		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			textPaint.setColor(Color.parseColor("#fff000"));
			// Clears any shader on the paint so the plain yellow color is drawn.
			textPaint.setShader(null);
		}
	}
}
