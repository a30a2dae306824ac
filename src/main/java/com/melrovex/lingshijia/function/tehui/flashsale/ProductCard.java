/*
 * A fixed card, 220 by 350 scaled units, showing one product: an image at the top, a one-line
 * title, a price, a second amount line with a tag icon beside it, a corner badge and a cart
 * button. All children sit in one relative container, and top margins stack them vertically.
 * setInfo binds a ProductInfo, loads its first image at 160 by 160, writes its first title and
 * formats its prices. Both click listeners read the product field, so taps before setInfo do
 * nothing.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleCardView;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductCard extends LifecycleCardView {
    private LifecycleRelativeLayout container = null;
    private LifecycleImageView image = null;
    private TextView titleText = null;
    private TextView priceText = null;
    private TextView marketPriceText = null;
    private LifecycleImageView tagIcon = null;
    private LifecycleImageView cartButton = null;
    private LifecycleImageView discountBadge = null;
    private View background = null;
    /**
     * Null until setInfo binds a product; both click listeners check it before acting.
     */
    ProductInfo product = null;

    public ProductCard(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(350)));
        // setRadius takes raw pixels, unlike the scaled sizes used elsewhere in the card.
        setRadius(10);
        setCardElevation(0);
        // The cart button has its own listener, so its taps are handled there and do not open the
        // detail page.
        setOnClickListener(new CardClickListener(this));
        // Children are added in this order, so later ones draw over earlier ones where they
        // overlap, such as the badge over the image corner.
        initContainer();
        initImage();
        initDiscountBadge();
        initTitle();
        initPrice();
        initMarketPrice();
        initTag();
        initCartButton();
    }

    @Override
    public void setInfo(Object info) {
        // A null info keeps the previously bound product on screen.
        if (info != null) {
            super.setInfo(info);
            container.setInfo(info);
            product = (ProductInfo) info;
            ImageUrlBuilder builder = new ImageUrlBuilder();
            // Only the first entries of imageUrl and title are used.
            builder.setSourceUrl(product.imageUrl[0]);
            // Asks for a 160 by 160 image, which the 220-unit view stretches with FIT_XY.
            builder.setSize(160, 160, 0);
            builder.buildFinalUrl();
            image.setInfo(builder);
            titleText.setText(product.title[0]);
            updatePrice();
        }
    }

    private void updatePrice() {
        // A priceStr from the product takes precedence over formatting the numeric price.
        if (product.priceStr != null) {
            priceText.setText("¥" + product.priceStr);
        } else {
            priceText.setText("¥" + DeviceInfo.formatPrice(product.price));
        }
        // The second line shows marketPrice minus price. For example, marketPrice 1990 and price
        // 1290 format 700, followed by 元. A marketPrice of 0 blanks the line instead.
        if (product.marketPrice != 0) {
            int marketPrice = product.marketPrice - product.price;
            marketPriceText.setText(DeviceInfo.formatPrice(marketPrice) + "元");
        } else {
            marketPriceText.setText("");
        }
    }

    private void initContainer() {
        container = new LifecycleRelativeLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        container.setLayoutParams(params);
        addView(container);
    }

    private void initBackground() {
        background = new View(getContext());
        ViewGroup.LayoutParams backgroundParams = new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        background.setLayoutParams(backgroundParams);
        background.setBackgroundResource(R.drawable.tehui_bg);
        container.addView(background);
    }

    private void initImage() {
        image = new LifecycleImageView(getContext());
        // A square 220 units wide at the top; the title starts at 236, 16 units below it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(image);
    }

    private void initDiscountBadge() {
        discountBadge = new LifecycleImageView(getContext());
        // Pinned to the top-right corner, over the image because it is added after it.
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(48), ScreenUtils.scaleToScreen(53));
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        discountBadge.setLayoutParams(badgeParams);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.hui, false);
        discountBadge.setInfo(builder);
        container.addView(discountBadge);
    }

    private void initTitle() {
        titleText = new TextView(getContext());
        // 12-unit margins on each side and a single line, ellipsized at the end for long titles.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        titleParams.leftMargin = ScreenUtils.scaleToScreen(12);
        titleParams.rightMargin = ScreenUtils.scaleToScreen(12);
        titleParams.topMargin = ScreenUtils.scaleToScreen(236);
        titleText.setLayoutParams(titleParams);
        titleText.setIncludeFontPadding(false);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleText.setTextColor(Color.parseColor("#333333"));
        container.addView(titleText);
    }

    private void initPrice() {
        priceText = new TextView(getContext());
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        priceParams.leftMargin = ScreenUtils.scaleToScreen(12);
        // Price line at 276, 40 units below the title's top.
        priceParams.topMargin = ScreenUtils.scaleToScreen(276);
        priceText.setLayoutParams(priceParams);
        priceText.setIncludeFontPadding(false);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        priceText.setTextColor(Color.parseColor("#ff334d"));
        priceText.setTypeface(Typeface.DEFAULT_BOLD);
        priceText.setGravity(Gravity.LEFT | Gravity.TOP);
        container.addView(priceText);
    }

    private void initMarketPrice() {
        marketPriceText = new TextView(getContext());
        RelativeLayout.LayoutParams marketPriceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // Starts 43 units in, clearing the 24-unit tag icon placed at left 12 on the same 307
        // line.
        marketPriceParams.leftMargin = ScreenUtils.scaleToScreen(43);
        marketPriceParams.topMargin = ScreenUtils.scaleToScreen(307);
        marketPriceText.setLayoutParams(marketPriceParams);
        marketPriceText.setIncludeFontPadding(false);
        marketPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21));
        marketPriceText.setTextColor(Color.parseColor("#999999"));
        marketPriceText.setGravity(Gravity.LEFT | Gravity.TOP);
        container.addView(marketPriceText);
    }

    private void initTag() {
        tagIcon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(24));
        tagParams.leftMargin = ScreenUtils.scaleToScreen(12);
        tagParams.topMargin = ScreenUtils.scaleToScreen(307);
        tagIcon.setLayoutParams(tagParams);
        container.addView(tagIcon);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.sheng_icon, false);
        tagIcon.setInfo(builder);
        // A fixed drawable, so it is loaded once here instead of on each setInfo.
        tagIcon.display2();
    }

    private void initCartButton() {
        cartButton = new LifecycleImageView(getContext());
        // An 85 by 102 touch area in the bottom-right corner; the 20 and 30 padding leaves 45 by
        // 42 for the icon.
        RelativeLayout.LayoutParams cartParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(85), ScreenUtils.scaleToScreen(102));
        cartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cartParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cartButton.setLayoutParams(cartParams);
        cartButton.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(30));
        container.addView(cartButton);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.add_shopcart_icon, false);
        cartButton.setInfo(builder);
        cartButton.display2();
        cartButton.setOnClickListener(new CartClickListener(this));
    }
}
