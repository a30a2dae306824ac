/*
 * Builds a fixed-size product card in code: a square product image, a one-line title, the current
 * price, a struck-through original price at the bottom, and two badge images on the right edge.
 * The constructor creates and adds every child once. setInfo later fills the image, title and
 * prices from a ProductInfo, and skips the work when the same product is passed again. A click on
 * the card goes through ProductCardClickListener, which reads the package-visible product field,
 * so a click does nothing until the first bind.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductCardView2 extends LifecycleRelativeLayout{

    //ui containers
    private LifecycleImageView productImage = null;
    private TextView titleView = null;
    private TextView originalPriceView = null;
    private TextView priceView = null;
    private LifecycleImageView selfBadge = null;
    private LifecycleImageView soldOutBadge = null;

    //size info
    private int cellWidth = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(88)) / 3;
    /**
     * Keeps a 212:316 width-to-height ratio using integer division; e.g. a width of 330 gives
     * 330*316/212 = 491.
     */
    private int cellHeight = cellWidth * 316 / 212;

    //data
    ProductInfo product = null;

    /**
     * Children are added in this order, so later ones draw above earlier ones, and both badges
     * draw over the image where they overlap. The click listener is set last and stays inert until
     * setInfo stores a product.
     */
    public ProductCardView2(Context context) {
        super(context);
        initLayout();
        initImage();
        initTitle();
        initPrices();
        initBadge();
        initSoldOutBadge();
        setOnClickListener(new ProductCardClickListener(this));
    }

    private void initLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        this.setLayoutParams(params);
    }

    private void initImage() {
        productImage = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams productParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
        productImage.setLayoutParams(productParams);
        productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(productImage);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        // The title and price rows are placed by absolute scaled top offsets, 224 here and 266 for
        // the price, rather than by rules relative to the image.
        titleParams.topMargin = ScreenUtils.scaleToScreen(224);
        titleView.setLayoutParams(titleParams);
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.TOP);
        addView(titleView);
    }

    private void initPrices() {
        priceView = new TextView(getContext());
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        priceParams.topMargin = ScreenUtils.scaleToScreen(266);
        priceView.setLayoutParams(priceParams);
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        priceView.setGravity(Gravity.LEFT | Gravity.TOP);
        priceView.setIncludeFontPadding(false);
        addView(priceView);

        originalPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams originalPriceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // Pinned to the card's bottom edge, the same edge the self badge uses on the right.
        originalPriceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        originalPriceView.setLayoutParams(originalPriceParams);
        originalPriceView.setTextColor(Color.parseColor("#999999"));
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(20));
        originalPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        addView(originalPriceView);
    }

    private void initBadge() {
        selfBadge = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(96), ScreenUtils.scaleToScreen(48));
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        selfBadge.setLayoutParams(badgeParams);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        // The badge comes from a bundled drawable and is set only here; setInfo does not touch it.
        builder.setQualityOption(R.drawable.mashangmai, false);
        selfBadge.setInfo(builder);
        addView(selfBadge);
    }

    private void initSoldOutBadge() {
        soldOutBadge = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(48), ScreenUtils.scaleToScreen(53));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soldOutBadge.setLayoutParams(params);
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.hui, false);
        soldOutBadge.setInfo(builder);
        addView(soldOutBadge);
    }

    @Override
    public void setInfo(Object info) {
        // Rebinds only for a non-null info that isSameProduct reports as different; null leaves
        // the previous content shown. The cast assumes a ProductInfo, so any other type throws
        // ClassCastException.
        if (info != null && (product == null || !product.isSameProduct((ProductInfo) info))) {
            super.setInfo(info);
            product = (ProductInfo) info;
            bindImage();
            bindTitle();
            bindPrice();
        }
    }

    private void bindImage() {
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setSourceUrl(product.getPicUrl());
        // Requests a 300x300 variant of the picture URL before handing the builder to the image
        // view.
        builder.setSize(300,300,0);
        builder.buildFinalUrl();
        productImage.setInfo(builder);
    }

    private void bindTitle() {
        titleView.setText(product.getTitle());
    }

    // Shows the promotional price, with the struck-through original price only when the promotion is lower.
    private void bindPrice() {
        // Both views are cleared first, so text from the previous product does not survive when no
        // branch below writes to a view.
        priceView.setText("");
        originalPriceView.setText("");
        String shopPrice = product.getPrice();
        String proPrice = product.getProPrice();
        boolean shouldDisplay = true;
        // Only a promotional price is present, so it is shown alone and the comparison below is
        // skipped.
        if ((shopPrice == null || shopPrice.equals("")) && proPrice != null && !proPrice.equals("")) {
            shouldDisplay = false;

            priceView.setText("¥" + proPrice);
        }

        // Only a shop price is present, so it is shown alone.
        if ((proPrice == null || proPrice.equals("")) && shopPrice != null && !shopPrice.equals("")) {
            shouldDisplay = false;

            priceView.setText("¥" + shopPrice);
        }

        // Runs when neither branch above matched and proPrice is non-null. E.g. pro "9.9" and shop
        // "19.9" parse to 9.9 < 19.9, so the card shows ¥9.9 with ¥19.9 struck through. Pro "25"
        // and shop "19.9" give false, and the current price is overwritten with ¥19.9.
        if (shouldDisplay && proPrice != null) {
            float pro = 0;
            float shop = 0;
            // If proPrice fails to parse, shopPrice is never parsed and both stay 0, so the string
            // comparison below decides.
            try {
                pro = Float.parseFloat(proPrice);
                shop = Float.parseFloat(shopPrice);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (pro != 0 && shop != 0) {
                shouldDisplay = pro < shop;
            } else {
                shouldDisplay = !proPrice.equals(shopPrice);
            }

            // Only the exact string "0" forces the single-price display; "0.00" parses to 0 and is
            // decided by the string comparison instead.
            shouldDisplay = proPrice.equals("0") ? false : shouldDisplay;

            // The promotional price is written first and is replaced by the shop price when no
            // strike-through is wanted.
            priceView.setText("¥" + proPrice);
            if (shouldDisplay) {
                originalPriceView.setText("¥" + shopPrice);
            } else {
                priceView.setText("¥" + shopPrice);
            }
        }
    }
}
