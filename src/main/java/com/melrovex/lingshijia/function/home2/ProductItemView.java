/*
 * Builds, without a parent, the child views of one two-column product cell: a square image, a
 * two-line title, current and struck-through prices, a source label, a monthly-sales line and a
 * background shape. A host container adds these public views itself. The title and the struck
 * price use RelativeLayout rules that point to ids 1000 and 1001, which are given to the image and
 * the current price, so these views need one shared RelativeLayout parent. setInfo binds a new
 * product into the views. The CacheEntry methods let a cache track the object by key and a fixed
 * size, and recycle defers image cleanup to the UI thread.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.cache.CacheEntry;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;

public class ProductItemView implements CacheEntry {

    public LifecycleImageView productImage = null;
    public TextView titleView = null;
    public TextView originalPriceView = null;
    public TextView priceView = null;
    public View backgroundView = null;
    public TextView sourceView = null;
    public TextView salesView = null;
    /**
     * Extra left margin added to the horizontally placed views; it is computed in the constructor
     * before any init method reads it.
     */
    private int offset = 0;
    private ProductInfo product = null;
    private String key = null;

    public ProductItemView(Context context, int position) {
        // items at even positions get an extra left margin
        offset = (position + 1) % 2 * ScreenUtils.scaleToScreen(10);
        // The init calls read offset, so it must be set first; e.g. position 0 gives (0+1)%2 = 1
        // times the scaled 10, and position 1 gives 0.
        initImage(context);
        initTitle(context);
        initPrices(context);
        initSource(context);
        initBackground(context);
        initSales(context);
    }

    private void initImage(Context context) {
        // The image side is half of the screen width minus a scaled gutter of 60; e.g. if that
        // gutter scaled to 60 on a 1080-wide screen, the side would be (1080-60)/2 = 510.
        int imageWidthHeight = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(60)) / 2;

        productImage = new LifecycleImageView(context);
        RelativeLayout.LayoutParams productImageParams = new RelativeLayout.LayoutParams(imageWidthHeight, imageWidthHeight);
        productImageParams.leftMargin = ScreenUtils.scaleToScreen(10) + offset;
        productImageParams.topMargin = ScreenUtils.scaleToScreen(20);
        productImage.setLayoutParams(productImageParams);
        productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title's BELOW rule refers to this id, so the title sits under the image only when
        // both share a RelativeLayout parent.
        productImage.setId(1000);
    }

    private void initTitle(Context context) {
        int imageWidthHeight = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(60)) / 2;
        // The title area keeps a 330:140 ratio to the image side; a 510 side gives 510*140/330 =
        // 216.
        int height = imageWidthHeight * 140 / 330;

        titleView = new TextView(context);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(imageWidthHeight, height);
        titleViewParams.leftMargin = ScreenUtils.scaleToScreen(10) + offset;
        titleViewParams.addRule(RelativeLayout.BELOW, 1000);
        titleView.setLayoutParams(titleViewParams);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(20), 0);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.TOP);
        // Long titles wrap to at most two lines and end with an ellipsis.
        titleView.setMaxLines(2);
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(12), 1f);
        titleView.setBackgroundColor(Color.WHITE);
    }

    private void initPrices(Context context) {
        priceView = new TextView(context);
        RelativeLayout.LayoutParams priceViewParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        priceViewParams.leftMargin = ScreenUtils.scaleToScreen(30) + offset;
        priceViewParams.bottomMargin = ScreenUtils.scaleToScreen(52);
        priceViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceView.setLayoutParams(priceViewParams);
        priceView.setTextColor(Color.parseColor("#ea5250"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        priceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        priceView.setIncludeFontPadding(false);
        // originalPriceView's RIGHT_OF rule refers to this id, so the struck price follows the
        // current price on the same row; both sit 52 scaled units above the bottom.
        priceView.setId(1001);

        originalPriceView = new TextView(context);
        RelativeLayout.LayoutParams originalPriceViewParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        originalPriceViewParams.bottomMargin = ScreenUtils.scaleToScreen(52);
        originalPriceViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        originalPriceViewParams.leftMargin = ScreenUtils.scaleToScreen(14);
        originalPriceViewParams.addRule(RelativeLayout.RIGHT_OF, 1001);
        originalPriceView.setLayoutParams(originalPriceViewParams);
        originalPriceView.setTextColor(Color.parseColor("#999999"));
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(20));
        originalPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void initSource(Context context) {
        sourceView = new TextView(context);
        RelativeLayout.LayoutParams sourceViewParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        sourceViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sourceViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Right-aligned on the same bottom row as the prices.
        sourceViewParams.rightMargin = ScreenUtils.scaleToScreen(34);
        sourceViewParams.bottomMargin = ScreenUtils.scaleToScreen(52);
        sourceView.setLayoutParams(sourceViewParams);
        sourceView.setTextColor(Color.parseColor("#999999"));
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        sourceView.setGravity(Gravity.RIGHT | Gravity.TOP);
        sourceView.setIncludeFontPadding(false);
    }

    private void initBackground(Context context) {
        int imageWidthHeight = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(60)) / 2;
        // Uses 332 instead of the title's 330, so a 510 side gives 510*140/332 = 215, one pixel
        // short of the title's 216. The box starts at the image's top margin and covers the image
        // plus the title area.
        int height = imageWidthHeight * 140 / 332;

        backgroundView = new View(context);
        RelativeLayout.LayoutParams backgroundViewParams = new RelativeLayout.LayoutParams(imageWidthHeight, imageWidthHeight + height);
        backgroundViewParams.leftMargin = ScreenUtils.scaleToScreen(10) + offset;
        backgroundViewParams.topMargin = ScreenUtils.scaleToScreen(20);
        backgroundView.setLayoutParams(backgroundViewParams);
        backgroundView.setBackgroundResource(R.drawable.bg_shape);
    }

    private void initSales(Context context) {
        salesView = new TextView(context);
        RelativeLayout.LayoutParams originalPriceViewParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        originalPriceViewParams.leftMargin = ScreenUtils.scaleToScreen(10) + offset;
        // It has no bottom margin, so the sales line sits at the cell's bottom edge, below the
        // price row.
        originalPriceViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        salesView.setLayoutParams(originalPriceViewParams);
        salesView.setTextColor(Color.parseColor("#999999"));
        salesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(20));
        salesView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        salesView.setIncludeFontPadding(false);
    }

    public void detachImage() {
        // Removes every child of the image's current parent, not just the image, so other views in
        // that parent are detached too. An image with no parent is left alone.
        if (productImage.getParent() != null) {
            ((ViewGroup)productImage.getParent()).removeAllViews();
        }
    }

    public void setInfo(Object info) {
        // Uses the same guard as the card views: null and an equal product per isSameProduct are
        // ignored, and a non-ProductInfo argument throws ClassCastException. There is no super
        // call, since this class is not a view.
        if (info != null && (product == null || !product.isSameProduct((ProductInfo) info))) {
            product = (ProductInfo) info;
            bindImage();
            bindTexts();
            bindPrices();
        }
    }

    private void bindImage() {
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setSourceUrl(product.getPicUrl());
        builder.setSize(300,300,0);
        builder.buildFinalUrl();
        productImage.setInfo(builder);
    }

    private void bindTexts() {
        titleView.setText(product.getTitle());

        // Both branches set the colour as well as the text, so a reused entry does not keep the
        // previous product's colour. An isSelf value of 1 shows a fixed red label instead of the
        // source name.
        if (product.getIsSelf() == 1) {
            sourceView.setText("自营");
            sourceView.setTextColor(Color.parseColor("#ff334d"));
        } else {
            sourceView.setText(product.getSource());
            sourceView.setTextColor(Color.parseColor("#999999"));
        }

        // A null sell count clears the line; otherwise the count is appended to a fixed label.
        if (product.getSellCount() == null) {
            salesView.setText("");
        } else {
            salesView.setText("月销量：" + product.getSellCount());
        }
    }

    // Shows the promotional price, with the struck-through original price only when the promotion is lower.
    private void bindPrices() {
        priceView.setText("");
        originalPriceView.setText("");
        String shopPrice = this.product.getPrice();
        String proPrice = this.product.getProPrice();
        boolean shouldDisplay = true;
        if ((shopPrice == null || shopPrice.equals("")) && proPrice != null && !proPrice.equals("")) {
            shouldDisplay = false;

            priceView.setText("¥" + proPrice);
        }

        // Nothing happens here when proPrice is set. Otherwise a non-empty shop price is shown
        // alone, which matches the shop-only branch in ProductCardView2.
        if (proPrice != null && !proPrice.equals("")) {

        } else if (shopPrice != null && !shopPrice.equals("")) {
            shouldDisplay = false;

            priceView.setText("¥" + shopPrice);
        }

        // E.g. pro "0" and shop "15": pro parses to 0, so the strings are compared and "0" differs
        // from "15", giving true. The "0" check below then turns it off, and the view shows ¥15.
        // With pro "12" and shop "15", 12 < 15 shows ¥12 next to a struck ¥15.
        if (shouldDisplay && proPrice != null) {
            float pro = 0;
            float shop = 0;
            // If proPrice fails to parse, shopPrice is never parsed and both stay 0, so the string
            // comparison decides.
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

            shouldDisplay = proPrice.equals("0") ? false : shouldDisplay;

            priceView.setText("¥" + proPrice);
            if (shouldDisplay) {
                originalPriceView.setText("¥" + shopPrice);
            } else {
                priceView.setText("¥" + shopPrice);
            }
        }
    }

    @Override
    public int getSize() {
        // The reported size is a constant, whatever image was loaded, so the cache weighs every
        // entry the same.
        return 360000;
    }

    @Override
    public String getKey() {
        // Null until setKey is called.
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void recycle() {
        // Posting defers hide2 to the image view's UI thread queue instead of running it in the
        // caller's thread.
        productImage.post(new ProductItemRefresher(this));
    }
}
