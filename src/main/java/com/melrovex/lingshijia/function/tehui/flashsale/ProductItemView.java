/*
 * Builds one product card in code: an image, a two-line title, a price line, a savings line with a
 * badge, and a cart button, which setInfo later fills from a ProductInfo. The product field is
 * shared with ProductItemClickListener on the whole card and AddToCartListener on the cart button.
 * Both listeners read it at tap time, so taps before setInfo do nothing.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.refresh.recycler.ItemView;

public class ProductItemView extends ItemView {

	private LifecycleImageView imageView = null;
	private TextView titleView = null;
	private TextView priceView = null;
	private TextView marketPriceView = null;
	private LifecycleImageView badgeView = null;
	private LifecycleImageView cartButton = null;

	/**
	 * Package-visible so that both click listeners can read it; it stays null until setInfo
	 * receives a non-null value.
	 */
	ProductInfo product = null;

	public ProductItemView(Context context) {
		super(context);
		// Children are added in this order, so later ones, such as the cart button, draw over
		// earlier ones where they overlap.
		initSize();
		initImage();
		initTitle();
		initPrice();
		initMarketPrice();
		initBadge();
		initCart();
	}

	@Override
	public void setInfo(Object info) {
		// A null info leaves the previous product and all views untouched.
		if (info != null) {
			super.setInfo(info);
			product = (ProductInfo) info;
			ImageUrlBuilder builder = new ImageUrlBuilder();
			// Only the first image URL is used, sized 160 by 160 through the builder and handed to
			// imageView.
			builder.setSourceUrl(product.imageUrl[0]);
			builder.setSize(160, 160, 0);
			builder.buildFinalUrl();
			imageView.setInfo(builder);
			titleView.setText(product.title[0]);
			updatePrices();
		}
	}

	private void updatePrices() {
		// A preformatted priceStr wins; the numeric price is formatted only when priceStr is null.
		if (product.priceStr != null) {
			priceView.setText("¥" + product.priceStr);
		}
		else {
			priceView.setText("¥" + DeviceInfo.formatPrice(product.price));
		}

		// This line shows the saving, marketPrice - price, not the market price. For example, 1500
		// and 1200 give formatPrice(300) + "元". When marketPrice is 0 the text is cleared.
		if (product.marketPrice != 0) {
			int value = product.marketPrice - product.price;
			marketPriceView.setText(DeviceInfo.formatPrice(value) + "元");
		}
		else {
			marketPriceView.setText("");
		}
	}

	private void initSize() {
		int width = AppConstants.SCREEN_WIDTH / 3;
		// The height keeps a 250:420 ratio to a third of the screen width. On a 720-pixel screen,
		// the width is 240 and the height is 420 * 240 / 250 = 403 after integer division.
		int height = 420 * width / 250;
		this.setLayoutParams(new RecyclerView.LayoutParams(width, height));
		this.setOnClickListener(new ProductItemClickListener(this));
	}

	private void initImage() {
		imageView = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// In scaled units, the image starts 26 from the top and is 220 tall, so it ends at 246.
		// The title's top margin of 264 leaves 18 below the image.
		layout.topMargin = ScreenUtils.scaleToScreen(26);
		imageView.setLayoutParams(layout);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
	}

	private void initTitle() {
		titleView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(24);
		layout.rightMargin = ScreenUtils.scaleToScreen(24);
		layout.topMargin = ScreenUtils.scaleToScreen(264);
		titleView.setLayoutParams(layout);
		titleView.setIncludeFontPadding(false);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setLineSpacing(ScreenUtils.scaleToScreen(8), 1.0f);
		addView(titleView);
	}

	private void initPrice() {
		priceView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(24);
		// The price sits 56 up from the bottom, above the savings line at 26, so the two lines
		// stack in the lower part of the card.
		layout.bottomMargin = ScreenUtils.scaleToScreen(56);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceView.setLayoutParams(layout);
		priceView.setIncludeFontPadding(false);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
		priceView.setTextColor(Color.parseColor("#ff334d"));
		priceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		priceView.setTypeface(Typeface.DEFAULT_BOLD);
		addView(priceView);
	}

	private void initMarketPrice() {
		marketPriceView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// A left margin of 54 starts the savings text just right of the badge, which spans 28 to
		// 52.
		layout.leftMargin = ScreenUtils.scaleToScreen(54);
		layout.bottomMargin = ScreenUtils.scaleToScreen(26);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		marketPriceView.setLayoutParams(layout);
		marketPriceView.setIncludeFontPadding(false);
		marketPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21));
		marketPriceView.setTextColor(Color.parseColor("#999999"));
		marketPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		addView(marketPriceView);
	}

	private void initBadge() {
		badgeView = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(24));
		layout.leftMargin = ScreenUtils.scaleToScreen(28);
		layout.bottomMargin = ScreenUtils.scaleToScreen(24);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		badgeView.setLayoutParams(layout);
		addView(badgeView);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		// The badge shows the sheng_icon drawable; it is set once here, and setInfo never changes
		// it.
		builder.setQualityOption(R.drawable.sheng_icon, false);
		badgeView.setInfo(builder);
		badgeView.display2();
	}

	private void initCart() {
		cartButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(93), ScreenUtils.scaleToScreen(102));
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cartButton.setLayoutParams(layout);
		// The padding leaves about 45 by 42 for the icon inside a 93 by 102 tap area in the
		// bottom-right corner.
		cartButton.setPadding(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30));
		addView(cartButton);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.add_shopcart_icon, false);
		cartButton.setInfo(builder);
		cartButton.display2();
		// The cart button has its own listener, so a tap on it adds to the cart instead of opening
		// the detail page.
		cartButton.setOnClickListener(new AddToCartListener(this));
	}
}
