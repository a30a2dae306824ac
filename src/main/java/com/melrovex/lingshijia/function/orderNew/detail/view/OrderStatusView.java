/*
 * Dark header strip showing an order's state icon, state text and total price. setInfo fills both
 * texts from the order. When getStateResource is non-zero, it also loads that resource through an
 * ImageUrlBuilder into a LifecycleImageView. The children are placed by left margins only: the
 * image at 39, the state text at 172 and the price at 333.
 */
package com.melrovex.lingshijia.function.orderNew.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.OrderInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderStatusView extends LifecycleRelativeLayout {

	private LifecycleImageView image 		= null;
	private TextView 		  stateText 	= null;
	private TextView 		  priceText		= null;
	private OrderInfo 		  orderInfo 	= null;

	public OrderStatusView(Context context) {
		super(context);
		setupLayout();
		setupImage();
		setupStateText();
		setupPriceText();
	}

	@Override
	public void setInfo(Object data) {
		// Null is ignored, and the earlier texts and image stay.
		if (data == null) {
			return;
		}

		orderInfo = (OrderInfo) data;
		stateText.setText(orderInfo.getStateString());
		priceText.setText("订单金额 \u00a5" + orderInfo.totalPriceStr);
		// Zero means no state image. The image view then keeps whatever it showed before.
		if (orderInfo.getStateResource() != 0) {
			ImageUrlBuilder builder = new ImageUrlBuilder();
			builder.setQualityOption(orderInfo.getStateResource(), false);
			image.setInfo(builder);
			// display2 runs only after setInfo has given the view its builder.
			image.display2();
		}
	}

	private void setupLayout() {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88)));
		setBackgroundColor(Color.parseColor("#333333"));
	}

	private void setupImage() {
		image = new LifecycleImageView(getContext());

		// The 89 by 69 image is aligned to the bottom of the 88-high strip, which leaves 19 px
		// above it. Its right edge sits at 39 + 89 = 128.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(89), ScreenUtils.scaleToScreen(69));
		lp.leftMargin = ScreenUtils.scaleToScreen(39);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		image.setLayoutParams(lp);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		addView(image);
	}

	private void setupStateText() {
		stateText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Starting at 172 keeps the state text clear of the image, which ends at 128. Centering is
		// vertical only.
		lp.leftMargin = ScreenUtils.scaleToScreen(172);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		stateText.setLayoutParams(lp);
		stateText.setIncludeFontPadding(false);
		stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
		stateText.setTextColor(Color.parseColor("#fff000"));
		// Bold is faked through the text paint instead of a bold typeface.
		stateText.getPaint().setFakeBoldText(true);
		stateText.setPadding(0, 0, 0, 0);

		addView(stateText);
	}

	private void setupPriceText() {
		priceText = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The price starts 333 − 172 = 161 scaled px after the state text starts. State text wider
		// than that would run into it.
		lp.leftMargin = ScreenUtils.scaleToScreen(333);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		priceText.setLayoutParams(lp);
		priceText.setIncludeFontPadding(false);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(29));
		priceText.setTextColor(Color.parseColor("#ffffff"));
		priceText.getPaint().setFakeBoldText(true);
		priceText.setPadding(0, 0, 0, 0);

		addView(priceText);
	}
}
