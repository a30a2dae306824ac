/*
 * Bottom purchase bar for a product. Its two text buttons start hidden, and setInfo reveals them
 * according to the product. Self-operated products (isSelf 1) get a buy button and a cart button
 * side by side at equal widths; others get only the buy button, labelled with the product's
 * website. Clicks go to BuyClickListener and CartClickListener, which read the productInfo field
 * this bar stores.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class BottomBuyBar extends LifecycleRelativeLayout {
    private TextView buyButton = null;
    private TextView cartButton = null;
    /**
     * Package-private so the click listeners can read it. It stays null until setInfo receives a
     * product, and the listeners do nothing while it is null.
     */
    ProductDetailInfo productInfo = null;

    public BottomBuyBar(Context context) {
        super(context);
        // The bar is 88 scaled units tall, with 36-unit side margins, and sits 200 units down from
        // the top. Every size goes through scaleToScreen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        params.rightMargin = ScreenUtils.scaleToScreen(36);
        params.leftMargin = ScreenUtils.scaleToScreen(36);
        params.topMargin = ScreenUtils.scaleToScreen(200);
        this.setLayoutParams(params);
        this.initBuyButton();
        this.initCartButton();
    }

    @Override
    public void setInfo(Object info) {
        // A null argument is ignored. Any argument that is not a ProductDetailInfo throws
        // ClassCastException.
        if (info != null) {
            super.setInfo(info);
            this.productInfo = (ProductDetailInfo) info;
            if (this.productInfo.isSelf == 1) {
                // Screen width minus both 36-unit side margins and a 24-unit gap, halved. For
                // example, with SCREEN_WIDTH 720 and scaleToScreen leaving values unchanged, (720
                // - 72 - 24) / 2 = 312 per button.
                int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(36) * 2 - ScreenUtils.scaleToScreen(24)) / 2;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ScreenUtils.scaleToScreen(88));
                // The buy button sits at the parent's right edge; ALIGN_PARENT_LEFT below puts the
                // cart button at the left edge, leaving the gap between them.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.buyButton.setLayoutParams(params);
                this.buyButton.setText("立即购买");
                this.buyButton.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, ScreenUtils.scaleToScreen(88));
                params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                this.cartButton.setLayoutParams(params1);
                this.cartButton.setText("加入购物车");
                this.cartButton.setVisibility(VISIBLE);
            } else {
                // This branch keeps the buy button's full-width params from initBuyButton and
                // leaves the cart button hidden.
                this.buyButton.setText("去" + this.productInfo.website + "购买");
                this.buyButton.setVisibility(VISIBLE);
            }

        }
    }

    private void initBuyButton() {
        this.buyButton = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        this.buyButton.setLayoutParams(params);
        this.addView(this.buyButton);
        this.buyButton.setBackgroundResource(R.drawable.red_bg_shape);
        this.buyButton.setIncludeFontPadding(false);
        // The size is in raw pixels, already scaled.
        this.buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(34));
        // -1 is the ARGB int for opaque white.
        this.buyButton.setTextColor(-1);
        this.buyButton.setGravity(Gravity.CENTER);
        // Hidden until setInfo decides which buttons apply.
        this.buyButton.setVisibility(GONE);
        this.buyButton.setOnClickListener(new BuyClickListener(this));
    }

    private void initCartButton() {
        this.cartButton = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        this.cartButton.setLayoutParams(params);
        this.addView(this.cartButton);
        this.cartButton.setVisibility(GONE);
        this.cartButton.setBackgroundResource(R.drawable.bg_red_shape);
        this.cartButton.setIncludeFontPadding(false);
        this.cartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(34));
        this.cartButton.setTextColor(Color.parseColor("#ff334d"));
        this.cartButton.setGravity(Gravity.CENTER);
        this.cartButton.setOnClickListener(new CartClickListener(this));
    }
}
