/*
 * Shows the product being browsed as a card: a wide image across the top, with the title and a
 * bold red price centred beneath it. The constructor fixes the layout, with every size passed
 * through ScreenUtils.scaleToScreen: the card is 474 tall, the image 322 tall at the top, the
 * title sits at 358 and the price at 410. setInfo fills all three from a ProductInfo.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductCardView extends LifecycleRelativeLayout
{
    private LifecycleImageView imageView = null;
    private TextView titleView = null;
    private TextView priceView = null;

    private ProductInfo info = null;

    public ProductCardView(Context context)
    {
        super(context);
        initLayout();

        initImage();
        initTitle();
        initPrice();
    }

    @Override
    public void setInfo(Object info)
    {
        // A null info leaves the card as it was; any other value must be a ProductInfo.
        if (info != null)
        {
            this.info = (ProductInfo) info;
            ImageUrlBuilder builder = new ImageUrlBuilder();
            // Only the first image URL and the first title are used, so both arrays need at least
            // one element.
            builder.setSourceUrl(this.info.imageUrl[0]);
            // The image is requested at 360 by 160, and FIT_XY stretches it over the view's full
            // width and 322 height.
            builder.setSize(360, 160, 0);
            builder.buildFinalUrl();
            imageView.setInfo(builder);
            imageView.display2();

            titleView.setText(this.info.title[0]);
            // A fullwidth yen sign goes in front of the price text, so a priceStr of "9.90" shows
            // as "￥9.90".
            priceView.setText("\uffe5" + this.info.priceStr);
        }
    }

    private void initLayout()
    {
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(474)));
    }

    private void initImage()
    {
        imageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(322));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    private void initTitle()
    {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        // The title sits 36 units below the bottom of the 322-tall image, and the price follows 52
        // units lower at 410.
        params.topMargin = ScreenUtils.scaleToScreen(358);
        titleView.setLayoutParams(params);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        titleView.setIncludeFontPadding(false);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        addView(titleView);
    }

    private void initPrice()
    {
        priceView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.topMargin = ScreenUtils.scaleToScreen(410);
        priceView.setLayoutParams(params);
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
        priceView.setIncludeFontPadding(false);
        priceView.setSingleLine();
        priceView.setEllipsize(TextUtils.TruncateAt.END);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        addView(priceView);
    }
}
