/*
 * Draws one product cell in the stockpile grid: an image, a two-line title, a bold sale price
 * above a struck-through market price, and a cart button in the bottom-right corner. The
 * constructor builds all child views once. setInfo later swaps in a ProductInfo, requesting a
 * 160x160 image and filling the texts, and the adapter then calls display2 to show it. Both click
 * listeners read the product field: a tap on the cell opens the detail page through
 * ProductClickListener, while a tap on the cart button goes to AddToCartListener instead.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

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

public class ProductItemView extends ItemView {

    private LifecycleImageView image = null;
    private TextView titleView = null;
    private TextView priceView = null ;
    private TextView marketPriceView = null ;
    private LifecycleImageView cartButton = null ;
    /**
     * Set only by setInfo and read by ProductClickListener and AddToCartListener; it is null until
     * the first bind.
     */
    ProductInfo product = null ;

    public ProductItemView(Context context) {
        super(context);
        initLayout();
        initImage();
        initTitle();
        initPrice();
        initMarketPrice();
        initCartButton();
    }

    /**
     * Tells Android that the children don't overlap, so alpha can be applied without an offscreen
     * layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    private void initLayout() {
        // Cells are a third of the screen wide with a 250:420 shape; a 1080-pixel width gives w =
        // 360 and h = 360 * 420 / 250 = 604 after integer truncation.
        int w = AppConstants.SCREEN_WIDTH / 3 ;
        int h = w * 420 / 250;
        setLayoutParams(new RecyclerView.LayoutParams(w, h));

        setOnClickListener(new ProductClickListener(this));
    }

    private void initImage() {
        image = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(220), ScreenUtils.scaleToScreen(220));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The image starts 26 scaled units from the top and its 220 height ends at 246, so it sits
        // above the title, which starts at 264.
        lp.topMargin = ScreenUtils.scaleToScreen(26);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.FIT_XY) ;
        addView(image);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        lp.leftMargin = ScreenUtils.scaleToScreen(24);
        lp.rightMargin = ScreenUtils.scaleToScreen(24);
        lp.topMargin = ScreenUtils.scaleToScreen(264);
        titleView.setLayoutParams(lp);
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(8), 1.0f);
        addView(titleView);
    }

    private void initPrice() {
        priceView = new TextView(getContext()) ;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID) ;
        lp.leftMargin = ScreenUtils.scaleToScreen(24) ;
        // The price sits 56 scaled units above the bottom, which leaves room for the market price
        // 26 above the bottom, so the two lines stack.
        lp.bottomMargin = ScreenUtils.scaleToScreen(56) ;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
        priceView.setLayoutParams(lp);
        priceView.setIncludeFontPadding(false);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26)) ;
        priceView.setTextColor(Color.parseColor("#ff334d")) ;
        priceView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(priceView);
    }

    private void initMarketPrice() {
        marketPriceView = new TextView((getContext())) ;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID) ;
        lp.leftMargin = ScreenUtils.scaleToScreen(24) ;
        lp.bottomMargin = ScreenUtils.scaleToScreen(26) ;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
        marketPriceView.setLayoutParams(lp);
        marketPriceView.setIncludeFontPadding(false);
        marketPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21)) ;
        marketPriceView.setTextColor(Color.parseColor("#999999")) ;
        marketPriceView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG) ;
        addView(marketPriceView);
    }

    private void initCartButton() {
        cartButton = new LifecycleImageView(getContext());
        // The 93x102 button with 24 and 30 padding leaves a 45x42 icon area while keeping a larger
        // touch target.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(93), ScreenUtils.scaleToScreen(102));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cartButton.setLayoutParams(lp);
        cartButton.setPadding(ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(24), ScreenUtils.scaleToScreen(30));
        addView(cartButton) ;

        ImageUrlBuilder iub = new ImageUrlBuilder() ;
        iub.setQualityOption(R.drawable.add_shopcart_icon, false) ;

        cartButton.setInfo(iub);
        cartButton.display2();
        // The button's own listener takes the tap, so cart taps don't also open the detail page.
        cartButton.setOnClickListener(new AddToCartListener(this));
    }

    private void bindPrice() {
        // Preformatted price strings win; otherwise the numeric price is formatted by
        // DeviceInfo.formatPrice. Both lines get a yen sign.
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

    @Override
    public void setInfo(Object info) {
        // Null is ignored, leaving the previous product and texts in place.
        if (info == null) {
            return;
        }
        super.setInfo(info);
        product = (ProductInfo) info ;
        ImageUrlBuilder iub = new ImageUrlBuilder() ;
        // Only the first image URL and the first title are used, so both arrays must hold at least
        // one entry.
        iub.setSourceUrl(product.imageUrl[0]) ;
        iub.setSize(160, 160, 0) ;
        iub.buildFinalUrl() ;
        // The image is only configured here; the adapter calls display2 right after setInfo.
        image.setInfo(iub) ;
        titleView.setText(product.title[0]);
        bindPrice();
    }
}
