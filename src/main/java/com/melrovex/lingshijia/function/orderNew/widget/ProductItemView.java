/*
 * Shows one product row of an order on a white 180-unit strip: a 140-unit product image, two small
 * fixed icons beside two title lines, the price at top right and the quantity at bottom right.
 * setInfo takes a ProductInfo and fills the titles, price and count. openOrderDetail uses the same
 * stored ProductInfo to open the order detail page for its order id. The image and icons are
 * loaded once in the constructor from drawable resources, and setInfo does not change them.
 */
package com.melrovex.lingshijia.function.orderNew.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductItemView extends LifecycleRelativeLayout {
	private LifecycleImageView productImage = null;
	private TextView firstTitleText = null;
	private TextView secondTitleText = null;
	private LifecycleImageView thumbnailOne = null;
	private LifecycleImageView thumbnailTwo = null;
	private TextView priceText = null;
	private TextView countText = null;

	/**
	 * Stays null until setInfo gets a non-null value, and openOrderDetail does nothing while it is
	 * null.
	 */
	private ProductInfo productInfo = null;

	public ProductItemView(Context ctx) {
		super(ctx);

		initRoot();
		addProductImage();
		addPriceView();
		addThumbnailOne();
		addThumbnailTwo();
		addFirstTitleView();
		addSecondTitleView();
		addCountView();
	}

	public void openOrderDetail() {
		if (null != productInfo) {
			final Bundle BUNDLE = new Bundle();
			BUNDLE.putString("OrderId", productInfo.orderId);
			PageManager.getSharedInstance().openPage("OrderDetailPageNew", true, BUNDLE);
		}
	}

	@Override
	public void setInfo(Object info) {
		if (null != info) {
			super.setInfo(info);

			productInfo = (ProductInfo) info;

			// set title
			firstTitleText.setText(productInfo.title[0]);
			// Indexes 0 and 1 are read without a length check, so title must hold at least two
			// entries, or this throws.
			secondTitleText.setText(productInfo.title[1]);

			bindPrice();

			// Shows the quantity as "x" followed by orderCount, e.g. "x3" for an orderCount of 3.
			countText.setText("x" + productInfo.orderCount);
		}
	}

	private void bindPrice() {
		// A ready-made priceStr takes priority; only when it is null is the numeric price
		// formatted with DeviceInfo.formatPrice. Both paths add a "¥" prefix, e.g. a priceStr of
		// "12.50" shows "¥12.50".
		if (null != productInfo.priceStr) {
			priceText.setText("¥" + productInfo.priceStr);
		} else {
			priceText.setText("¥" + DeviceInfo.formatPrice(productInfo.price));
		}
	}

	private void initRoot() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(180)));
		this.setBackgroundColor(Color.WHITE);
	}

	private void addProductImage() {
		productImage = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(140),
				ScreenUtils.scaleToScreen(140));
		lps.leftMargin = ScreenUtils.scaleToScreen(20);
		lps.topMargin = ScreenUtils.scaleToScreen(20);
		productImage.setLayoutParams(lps);
		// CENTER_CROP fills the 140 by 140 square and crops whatever overflows it.
		productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(productImage);

		final ImageUrlBuilder IUB = new ImageUrlBuilder();
		IUB.setQualityOption(R.drawable.group_default, false);
		productImage.setInfo(IUB);
		productImage.display2();
	}

	private void addPriceView() {
		priceText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.INVALID_ID);
		lps.rightMargin = ScreenUtils.scaleToScreen(20);
		lps.topMargin = ScreenUtils.scaleToScreen(20);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		priceText.setLayoutParams(lps);
		priceText.setIncludeFontPadding(false);
		priceText.setSingleLine(true);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		priceText.setTextColor(Color.parseColor("#000000"));
		priceText.setGravity(Gravity.RIGHT);
		addView(priceText);
		// The id is set after addView; RelativeLayout resolves LEFT_OF rules at layout time, so
		// both title views still find it.
		priceText.setId(1000);
	}

	private void addThumbnailOne() {
		thumbnailOne = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28),
				ScreenUtils.scaleToScreen(28));
		// An x of 180 puts the icons 20 units right of the product image, which ends at 20 + 140 =
		// 160.
		lps.leftMargin = ScreenUtils.scaleToScreen(180);// 180
		lps.topMargin = ScreenUtils.scaleToScreen(20);
		thumbnailOne.setLayoutParams(lps);
		addView(thumbnailOne);

		final ImageUrlBuilder IUB = new ImageUrlBuilder();
		IUB.setQualityOption(R.drawable.product1, false);
		thumbnailOne.setInfo(IUB);
		thumbnailOne.display2();
	}

	private void addThumbnailTwo() {
		thumbnailTwo = new LifecycleImageView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28),
				ScreenUtils.scaleToScreen(28));
		lps.leftMargin = ScreenUtils.scaleToScreen(180);// 180
		// A top of 62 matches secondTitleText, so each icon lines up with one title line (tops 20
		// and 62).
		lps.topMargin = ScreenUtils.scaleToScreen(62);
		thumbnailTwo.setLayoutParams(lps);
		addView(thumbnailTwo);

		final ImageUrlBuilder IUB = new ImageUrlBuilder();
		IUB.setQualityOption(R.drawable.product2, false);
		thumbnailTwo.setInfo(IUB);
		thumbnailTwo.display2();
	}

	private void addFirstTitleView() {
		firstTitleText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				AppConstants.INVALID_ID);
		// Starts at 230, 22 units past the icons' right edge at 180 + 28 = 208. LEFT_OF the price
		// (id 1000) ends the title before the price, so long titles are cut with an ellipsis.
		lps.leftMargin = ScreenUtils.scaleToScreen(230);// 230
		lps.topMargin = ScreenUtils.scaleToScreen(20);
		lps.addRule(RelativeLayout.LEFT_OF, 1000);
		firstTitleText.setLayoutParams(lps);
		firstTitleText.setIncludeFontPadding(false);
		firstTitleText.setMaxLines(1);
		firstTitleText.setEllipsize(TextUtils.TruncateAt.END);
		firstTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		firstTitleText.setTextColor(Color.parseColor("#000000"));
		addView(firstTitleText);
	}

	private void addSecondTitleView() {
		secondTitleText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
				AppConstants.INVALID_ID);
		lps.leftMargin = ScreenUtils.scaleToScreen(230);// 230
		lps.topMargin = ScreenUtils.scaleToScreen(62);
		lps.addRule(RelativeLayout.LEFT_OF, 1000);
		secondTitleText.setLayoutParams(lps);
		secondTitleText.setIncludeFontPadding(false);
		secondTitleText.setMaxLines(1);
		secondTitleText.setEllipsize(TextUtils.TruncateAt.END);
		secondTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		secondTitleText.setTextColor(Color.parseColor("#000000"));
		addView(secondTitleText);
	}

	private void addCountView() {
		countText = new TextView(this.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
				AppConstants.INVALID_ID);
		lps.rightMargin = ScreenUtils.scaleToScreen(20);
		lps.bottomMargin = ScreenUtils.scaleToScreen(20);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pinned to the bottom-right corner, 20 units in from each edge, in the same right-hand
		// column as the price.
		lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countText.setLayoutParams(lps);
		countText.setIncludeFontPadding(false);
		countText.setSingleLine(true);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		countText.setTextColor(Color.parseColor("#000000"));
		countText.setGravity(Gravity.RIGHT);
		addView(countText);
	}
}
