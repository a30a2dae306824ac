/*
 * Builds one product tile, a relative layout holding an image, a two-line title, and a current
 * price with a struck-through market price beside it. The constructor creates all child views
 * once, and setInfo later fills them from a ProductInfo, so the same tile can be refilled by
 * calling setInfo again. A ProductItemClickListener holding this tile reads the package-visible
 * info field at click time, so clicks do nothing until setInfo has stored a product.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.refresh.recycler.ItemView;

/**
 * The single commodity view.
 *
 */
@SuppressLint("ViewConstructor")
public class ProductItemView extends ItemView {
    private LifecycleImageView imageView = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView marketPriceView = null;

    /**
     * Package-visible so ProductItemClickListener can read it; it stays null until the first
     * non-null setInfo.
     */
    ProductInfo info = null;

    public ProductItemView(Context context) {
        super(context);

        this.initLayout();
        this.addImage();
        this.addTitle();
        this.addPrice();
        this.addMarketPrice();
    }

    @Override
    public void setInfo(Object object) {
        // Null input is ignored and the previous product stays displayed; an object of any type
        // other than ProductInfo fails the cast.
        if (object != null) {
            super.setInfo(object);

            this.info = (ProductInfo) object;

            ImageUrlBuilder builder = new ImageUrlBuilder();
            // Only the first image URL and the first title are used, so both arrays must hold at
            // least one entry; the image is requested at 160 by 160.
            builder.setSourceUrl(this.info.imageUrl[0]);
            builder.setSize(160, 160, 0);
            builder.buildFinalUrl();

            this.imageView.setInfo(builder);
            this.imageView.display2();

            this.titleView.setText(info.title[0]);
            this.updatePrices();

        }
    }

    private void updatePrices() {
        // Each price prefers the string from the product and falls back to formatting the numeric
        // field with DeviceInfo.formatPrice; either way the text is prefixed with the ¥ sign.
        if (this.info.priceStr != null) {
            this.priceView.setText("¥" + this.info.priceStr);

        } else {
            this.priceView.setText("¥" + DeviceInfo.formatPrice(this.info.price));
        }

        if (this.info.marketPriceStr != null) {
            this.marketPriceView.setText("¥" + this.info.marketPriceStr);

        } else {
            this.marketPriceView.setText("¥" + DeviceInfo.formatPrice(this.info.marketPrice));
        }
    }

    private void initLayout() {
        // Tiles are a third of the screen wide so three fit in a row; on a 1080-pixel screen each
        // tile is 360 wide, and each is 392 scaled units tall.
        final int width = AppConstants.SCREEN_WIDTH / 3;
        // TopicCardView reads these params back and casts them to RelativeLayout.LayoutParams when
        // it positions tiles, so the type must stay the same.
        this.setLayoutParams(new RelativeLayout.LayoutParams(width, ScreenUtils.scaleToScreen(392)));

        this.setOnClickListener(new ProductItemClickListener(this));

        this.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    private void addImage() {
        this.imageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 220-unit image spans 20 to 240 scaled units from the top, which leaves a gap before
        // the title that starts at 264.
        params.topMargin = ScreenUtils.scaleToScreen(20);
        imageView.setLayoutParams(params);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        this.addView(this.imageView);
    }

    private void addTitle() {
        this.titleView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        params.topMargin = ScreenUtils.scaleToScreen(264);
        this.titleView.setLayoutParams(params);

        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(8), 1);

        this.addView(this.titleView);
    }

    private void addPrice() {
        this.priceView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.bottomMargin = ScreenUtils.scaleToScreen(32);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceView.setLayoutParams(params);

        priceView.setIncludeFontPadding(false);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        // The fixed id lets addMarketPrice place the market price with RIGHT_OF this view;
        // changing it here requires the same change there.
        priceView.setId(1000);

        this.addView(this.priceView);
    }

    private void addMarketPrice() {
        this.marketPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(16);
        params.bottomMargin = ScreenUtils.scaleToScreen(32);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Resolves against id 1000, the price view from addPrice, which must sit in the same
        // parent for the rule to take effect.
        params.addRule(RelativeLayout.RIGHT_OF, 1000);
        marketPriceView.setLayoutParams(params);

        marketPriceView.setIncludeFontPadding(false);
        marketPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        marketPriceView.setTextColor(Color.parseColor("#999999"));
        marketPriceView.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        // strike through effect.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.addView(this.marketPriceView);
    }
}
