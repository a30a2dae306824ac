/*
 * One product row: a fixed-height RelativeLayout with an image on the left, a title, a country
 * icon and text, a one-line description, a price at the bottom and two buttons on the right. Every
 * child is built once in the constructor and placed only by its layout params. setInfo rebinds the
 * children to a ProductInfo each time the adapter binds the row. The product field is
 * package-private so that the three click listeners read the product bound at tap time; it is null
 * until the first setInfo.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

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
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductItemView extends LifecycleRelativeLayout {
    private LifecycleImageView productImage = null;
    private LifecycleImageView countryIcon = null;
    private TextView countryText = null;
    private TextView descriptionText = null;
    private TextView titleText = null;
    private TextView priceText = null;
    private LifecycleImageView fullBuyButton = null;
    private LifecycleImageView addCartButton = null;
    /**
     * The bound product; a null argument to setInfo leaves the previous product in place.
     */
    ProductInfo product = null;

    public ProductItemView(Context context) {
        super(context);
        initContainer();
        initImage();
        initTitleText();
        initPriceText();
        initCountryIcon();
        initCountryText();
        initDescriptionText();
        initFullBuyButton();
        initAddCartButton();
    }

    @Override
    public void setInfo(Object info) {
        if (info != null) {
            super.setInfo(info);
            product = (ProductInfo) info;
            ImageUrlBuilder builder = new ImageUrlBuilder();
            // Only the first image URL is used; the builder is given size 160, 160, 0 and builds
            // its final URL before the image view receives it.
            builder.setSourceUrl(product.imageUrl[0]);
            builder.setSize(160, 160, 0);
            builder.buildFinalUrl();
            productImage.setInfo(builder);
            builder = new ImageUrlBuilder();
            // The country icon URL is passed as it is, with no size and no buildFinalUrl call.
            builder.setSourceUrl(product.countryIcon);
            countryIcon.setInfo(builder);
            countryText.setText(product.country);
            descriptionText.setText(product.description);
            // Only the first title element is shown; the click listeners report this same element.
            titleText.setText(product.title[0]);
            updatePrice();
        }
    }

    /**
     * The server-formatted priceStr is used when present; otherwise the numeric price goes through
     * DeviceInfo.formatPrice. Both get the same fixed prefix.
     */
    private void updatePrice() {
        if (product.priceStr != null) {
            priceText.setText("\u00a5" + product.priceStr);
        } else {
            priceText.setText("\u00a5" + DeviceInfo.formatPrice(product.price));
        }
    }

    private void initContainer() {
        // The row height is fixed at 238 scaled units, the value ProductSectionView multiplies by
        // three; a tap on the row outside the two buttons opens the detail page.
        setLayoutParams(new RecyclerView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(238)));
        setOnClickListener(new OpenDetailClickListener(this));
    }

    private void initImage() {
        productImage = new LifecycleImageView(getContext());
        // The image box is 224 by 196 at top 20, which leaves 22 units below it inside the 238 row
        // (238 - 20 - 196).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(224), ScreenUtils.scaleToScreen(196));
        params.topMargin = ScreenUtils.scaleToScreen(20);
        params.leftMargin = ScreenUtils.scaleToScreen(22);
        productImage.setLayoutParams(params);
        // FIT_XY stretches the picture to the box whatever its aspect ratio.
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(productImage);
    }

    private void initTitleText() {
        titleText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        // The text column starts at 286, which is 40 units past the image's right edge (22 + 224 =
        // 246); the title, price and country icon share this left edge.
        params.leftMargin = ScreenUtils.scaleToScreen(286);
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.topMargin = ScreenUtils.scaleToScreen(20);
        titleText.setLayoutParams(params);
        titleText.setIncludeFontPadding(false);
        // The title wraps to at most two lines and ends with an ellipsis when longer.
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The size is given in raw pixels from ScreenUtils, on the same scale as the margins.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleText.setTextColor(Color.parseColor("#000000"));
        titleText.setLineSpacing(ScreenUtils.scaleToScreen(6), 1);
        addView(titleText);
    }

    private void initPriceText() {
        priceText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(286);
        params.bottomMargin = ScreenUtils.scaleToScreen(36);
        // The price is pinned 36 units above the row bottom, so it stays in place whether the
        // title takes one or two lines.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceText.setLayoutParams(params);
        priceText.setIncludeFontPadding(false);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        priceText.setTextColor(Color.parseColor("#ff334d"));
        priceText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        priceText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(priceText);
    }

    private void initCountryIcon() {
        countryIcon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(44), ScreenUtils.scaleToScreen(28));
        params.leftMargin = ScreenUtils.scaleToScreen(286);
        // The icon is 44 by 28 at top 98; the country text at left 352 follows it (286 + 44 = 330,
        // plus a 22-unit gap).
        params.topMargin = ScreenUtils.scaleToScreen(98);
        countryIcon.setLayoutParams(params);
        addView(countryIcon);
    }

    private void initCountryText() {
        countryText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(352);
        params.topMargin = ScreenUtils.scaleToScreen(100);
        countryText.setLayoutParams(params);
        countryText.setIncludeFontPadding(false);
        countryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        countryText.setTextColor(Color.parseColor("#666666"));
        countryText.setGravity(Gravity.LEFT);
        addView(countryText);
        // Id 10000 is the anchor that descriptionText aligns RIGHT_OF, so it must stay unique
        // among this row's children.
        countryText.setId(10000);
    }

    private void initDescriptionText() {
        descriptionText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.topMargin = ScreenUtils.scaleToScreen(100);
        // Anchored to the right of countryText, so the description starts 28 units after the
        // country name, however long that name is.
        params.addRule(RelativeLayout.RIGHT_OF, 10000);
        descriptionText.setLayoutParams(params);
        // One line with an ellipsis, since it shares its line with the country text.
        descriptionText.setMaxLines(1);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionText.setIncludeFontPadding(false);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        descriptionText.setTextColor(Color.parseColor("#666666"));
        descriptionText.setGravity(Gravity.LEFT);
        addView(descriptionText);
    }

    private void initFullBuyButton() {
        fullBuyButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(66), ScreenUtils.scaleToScreen(66));
        // Both buttons are 66 wide; this one sits 116 from the right and the cart button 30,
        // leaving a 20-unit gap (116 - 30 - 66).
        params.rightMargin = ScreenUtils.scaleToScreen(116);
        params.bottomMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fullBuyButton.setLayoutParams(params);
        addView(fullBuyButton);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        // The drawable is set and displayed once at construction, since it does not depend on the
        // bound product.
        builder.setQualityOption(R.drawable.zhengmai_icon, false);
        fullBuyButton.setInfo(builder);
        fullBuyButton.display2();
        fullBuyButton.setOnClickListener(new FullBuyClickListener(this));
    }

    private void initAddCartButton() {
        addCartButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(66), ScreenUtils.scaleToScreen(66));
        params.rightMargin = ScreenUtils.scaleToScreen(30);
        params.bottomMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addCartButton.setLayoutParams(params);
        addView(addCartButton);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        // Like the full-buy button, this image is fixed, and only the listener reads the bound
        // product.
        builder.setQualityOption(R.drawable.add_shopcart_icon1, false);
        addCartButton.setInfo(builder);
        addCartButton.display2();
        addCartButton.setOnClickListener(new AddCartClickListener(this));
    }
}
