/*
 * Builds one cell of the flash-sale product grid. The constructor creates the image, title, price,
 * struck-through market price and shop line once, and setInfo fills them from a ProductInfo on
 * every bind. The cell is a third of the screen wide and places each child with fixed scaled
 * margins. The bound product is kept in a package field so ProductGridItemClickListener can read
 * its shopId on a tap.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.refresh.recycler.ItemView;

public class ProductGridItemView extends ItemView {
    public ProductGridItemView(Context context) {
        super(context);
        // Each init step adds one child view; all of them are created here once and reused on
        // every rebind.
        initRoot();
        initImage();
        initTitle();
        initPrice();
        initMarketPrice();
        initShop();
    }

    @Override
    public void setInfo(Object data2) {
        if (data2 == null) {
            return;
        }
        super.setInfo(data2);
        product = (ProductInfo) data2;
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setSourceUrl(product.imageUrl[0]);
        builder.setSize(160, 160, 0);
        builder.buildFinalUrl();
        productImage.setInfo(builder);

        titleView.setText(product.title[0]);
        shopView.setText("来自：" + product.shopName);
        bindPrices();
    }

    /**
     * Each price uses its preformatted string when present and otherwise formats the numeric field
     * with DeviceInfo.formatPrice. Both are always prefixed with ¥.
     */
    private void bindPrices() {

        if (product.priceStr != null) {
            priceView.setText("¥" + product.priceStr);
        } else {
            priceView.setText("¥" + DeviceInfo.formatPrice(product.price));
        }

        if (product.marketPriceStr != null) {
            marketPriceView.setText("¥" + product.marketPriceStr);
        } else {
            marketPriceView.setText("¥" + DeviceInfo.formatPrice(product.marketPrice));
        }

    }

    /**
     * The height keeps a 250:420 ratio to the width. On a 1080-pixel-wide screen a cell is 360
     * wide and 360*420/250 = 604 tall after integer division. The width matches the three columns
     * of ProductGridView.
     */
    private void initRoot() {
        int width = AppConstants.SCREEN_WIDTH / 3;
        int height = width * 420 / 250;
        setLayoutParams(new RecyclerView.LayoutParams(width, height));
        setOnClickListener(new ProductGridItemClickListener(this));
    }

    /**
     * A scaled 220 square, centred horizontally and 26 from the top. FIT_XY stretches the picture
     * to fill the square whatever its own proportions.
     */
    private void initImage() {
        productImage = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = ScreenUtils.scaleToScreen(26);
        productImage.setLayoutParams(params);
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(productImage);
    }

    /**
     * A top margin of 264 places the title below the image, which ends at 26 + 220 = 246. The
     * title shows at most two lines and is cut with an ellipsis.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        params.topMargin = ScreenUtils.scaleToScreen(264);
        titleView.setLayoutParams(params);
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(8), 1);
        addView(titleView);

    }

    /**
     * Price and market price share the same bottom margin of 56, so they sit on one row above the
     * shop line. Id 1000 is the anchor that initMarketPrice refers to.
     */
    private void initPrice() {
        priceView = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.bottomMargin = ScreenUtils.scaleToScreen(56);
        params.addRule(ALIGN_PARENT_BOTTOM);
        priceView.setLayoutParams(params);
        priceView.setIncludeFontPadding(false);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setId(1000);
        addView(priceView);
    }


    /**
     * Placed to the right of the view with id 1000. The strike-through paint flag crosses out the
     * old price.
     */
    private void initMarketPrice() {
        marketPriceView = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(16);
        params.bottomMargin = ScreenUtils.scaleToScreen(56);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(RIGHT_OF, 1000);
        marketPriceView.setLayoutParams(params);
        marketPriceView.setIncludeFontPadding(false);
        marketPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        marketPriceView.setTextColor(Color.parseColor("#999999"));
        marketPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        addView(marketPriceView);
    }

    /**
     * The shop line sits lowest, 26 from the bottom, and is kept to a single ellipsized line.
     */
    private void initShop() {
        shopView = new TextView(getContext());
        LayoutParams params = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        params.bottomMargin = ScreenUtils.scaleToScreen(26);
        params.addRule(ALIGN_PARENT_BOTTOM);
        shopView.setLayoutParams(params);
        shopView.setIncludeFontPadding(false);
        shopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
        shopView.setTextColor(Color.parseColor("#999999"));
        shopView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        shopView.setSingleLine();
        shopView.setEllipsize(TextUtils.TruncateAt.END);
        addView(shopView);
    }


    private LifecycleImageView productImage = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView marketPriceView = null;
    private TextView shopView = null;
    /**
     * Package visible so ProductGridItemClickListener can read it; null until setInfo runs.
     */
    ProductInfo product = null;
}
