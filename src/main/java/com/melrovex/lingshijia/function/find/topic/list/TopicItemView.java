/*
 * Builds a topic grid cell entirely in code. The constructor sizes the cell and adds a centred
 * image, a two-line title, a bold price, a struck-through market price and a cart icon, with every
 * dimension passed through ScreenUtils.scaleToScreen. setInfo binds a ProductInfo into those views
 * and keeps it in the package-visible product field, which both click listeners read on tap. A tap
 * on the cell body opens the detail page, while the cart icon has its own listener.
 */
package com.melrovex.lingshijia.function.find.topic.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

public class TopicItemView extends ItemView {

    private LifecycleImageView image = null;
    private TextView title = null;
    private TextView price = null;
    private TextView marketPrice = null;
    private LifecycleImageView cartButton = null;

    /**
     * Stays null until setInfo receives a non-null object; both listeners check for null, so taps
     * before binding are ignored.
     */
    ProductInfo product = null;

    public TopicItemView(Context context) {
        super(context);
        initSize();
        initImage();
        initTitle();
        initPrice();
        initMarketPrice();
        initCart();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells the framework the content has no overlapping drawing, so alpha can
        // be applied without an offscreen layer.
        return false;
    }

    @Override
    public void setInfo(Object obj) {
        // A null argument is ignored, leaving the previous product and texts in place.
        if (obj != null) {
            super.setInfo(obj);
            product = (ProductInfo) obj;
            // The image is requested at 160×160 from the first image URL; buildFinalUrl runs
            // before the builder is handed to the image view.
            ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
            urlBuilder.setSourceUrl(product.imageUrl[0]);
            urlBuilder.setSize(160, 160, 0);
            urlBuilder.buildFinalUrl();
            image.setInfo(urlBuilder);
            title.setText(product.title[0]);
            bindPrices();
        }
    }

    /**
     * A ready-made price string wins over formatting the numeric value, and the two prices are
     * decided independently.
     */
    private void bindPrices() {
        if (product.priceStr != null) {
            price.setText("\u00a5" + product.priceStr);
        }
        else {
            price.setText("\u00a5" + DeviceInfo.formatPrice(product.price));
        }
        if (product.marketPriceStr != null) {
            marketPrice.setText("\u00a5" + product.marketPriceStr);
        }
        else {
            marketPrice.setText("\u00a5" + DeviceInfo.formatPrice(product.marketPrice));
        }
    }

    private void initSize() {
        int itemWidth = AppConstants.SCREEN_WIDTH / 3;
        // Width is a third of the screen and height keeps a 420:250 ratio; a 1080-wide screen
        // gives 360 and 360*420/250 = 604 after integer division.
        int itemHeight = (itemWidth * 420) / 250;
        setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        // Taps on the cart icon go to its own listener; taps anywhere else in the cell land here.
        setOnClickListener(new TopicItemClickListener(this));
    }

    private void initImage() {
        image = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220),
                ScreenUtils.scaleToScreen(220));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = ScreenUtils.scaleToScreen(26);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image);
    }

    private void initTitle() {
        title = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        // The title starts below the image: image top 26 plus height 220 is 246, leaving 18 scaled
        // units of gap.
        params.topMargin = ScreenUtils.scaleToScreen(264);
        title.setLayoutParams(params);
        title.setIncludeFontPadding(false);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        title.setTextColor(Color.parseColor("#333333"));
        title.setLineSpacing(ScreenUtils.scaleToScreen(8), 1.0f);
        addView(title);
    }

    private void initPrice() {
        price = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        // Price sits 56 above the bottom and the market price 26 above it, so the market price
        // lines up beneath the price at the same left margin.
        params.bottomMargin = ScreenUtils.scaleToScreen(56);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        price.setLayoutParams(params);
        price.setIncludeFontPadding(false);
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        price.setTextColor(Color.parseColor("#ff334d"));
        price.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        price.setTypeface(Typeface.DEFAULT_BOLD);
        addView(price);
    }

    private void initMarketPrice() {
        marketPrice = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.bottomMargin = ScreenUtils.scaleToScreen(26);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        marketPrice.setLayoutParams(params);
        marketPrice.setIncludeFontPadding(false);
        marketPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21));
        marketPrice.setTextColor(Color.parseColor("#999999"));
        marketPrice.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // Draws the market price with a strike-through line.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        addView(marketPrice);
    }

    private void initCart() {
        cartButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(93),
                ScreenUtils.scaleToScreen(102));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cartButton.setLayoutParams(params);
        // Padding shrinks the drawn icon to 45×42 inside the 93×102 view, keeping the larger area
        // as the tap target.
        cartButton.setPadding(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30),
                ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30));
        addView(cartButton);
        ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
        // The icon is a local drawable that never depends on the product, so it is displayed once
        // here instead of in setInfo.
        urlBuilder.setQualityOption(R.drawable.add_shopcart_icon2, false);
        cartButton.setInfo(urlBuilder);
        cartButton.display2();

        cartButton.setOnClickListener(new CartClickListener(this));
    }

}
