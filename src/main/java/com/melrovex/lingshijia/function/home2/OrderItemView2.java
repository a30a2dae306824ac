/*
 * Builds one order line as a fixed-height row: a product picture at the left, a title to its
 * right, price and quantity stacked at the right edge, and a further text line under the title.
 * The constructor creates every child once, sizing each through ScreenUtils.scaleToScreen, and
 * setInfo later fills the picture and texts from a ProductInfo. Nothing is rebuilt on rebinding,
 * so the same row can be reused for different products.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class OrderItemView2
        extends LifecycleRelativeLayout
{
    private LifecycleImageView imageView = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView countView = null;
    private TextView extraView = null;

    /**
     * The init calls add the children in this order, which also fixes their drawing order; each
     * child is placed only by rules against this layout, not against its siblings.
     */
    public OrderItemView2(Context context)
    {
        super(context);
        initLayout();
        initImage();
        initTitle();
        initPrice();
        initCount();
        initExtra();
    }

    private void initLayout()
    {
        // The row is 172 scaled units tall; the left margin of 172 used by the text columns equals
        // the 19 margin plus the 134 picture plus a 19 gap.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                        ScreenUtils.scaleToScreen(172)));
    }

    private void initImage()
    {
        imageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(134),
                                                                                  ScreenUtils.scaleToScreen(134));
        // The picture spans 19 to 153 horizontally and is centred vertically, so a 134 height in
        // the 172 row leaves 19 above and 19 below.
        imageParams.leftMargin = ScreenUtils.scaleToScreen(19);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }

    private void initTitle()
    {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(395),
                                                                                 LayoutParams.WRAP_CONTENT);
        titleParam.leftMargin = ScreenUtils.scaleToScreen(172);
        titleParam.topMargin = ScreenUtils.scaleToScreen(18);
        titleView.setLayoutParams(titleParam);
        titleView.setIncludeFontPadding(false);
        // Long titles wrap to at most two lines within the fixed 395-unit width and are cut with
        // an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ScreenUtils.scaleToScreen(29));
        titleView.setTextColor(Color.parseColor("#2f2f2f"));
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(10), 1);
        addView(titleView);
    }

    private void initPrice()
    {
        priceView = new TextView(getContext());
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                  LayoutParams.WRAP_CONTENT);
        priceParams.rightMargin = ScreenUtils.scaleToScreen(20);
        priceParams.topMargin = ScreenUtils.scaleToScreen(20);
        // Price and count share the right edge with a 20-unit margin; top margins of 20 and 65
        // stack the count below the price.
        priceParams.addRule(ALIGN_PARENT_RIGHT);
        priceView.setLayoutParams(priceParams);
        priceView.setIncludeFontPadding(false);
        priceView.setSingleLine(true);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ScreenUtils.scaleToScreen(29));
        priceView.setTextColor(Color.parseColor("#000000"));
        addView(priceView);
    }

    private void initCount()
    {
        countView = new TextView(getContext());
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                  LayoutParams.WRAP_CONTENT);
        countParams.rightMargin = ScreenUtils.scaleToScreen(20);
        countParams.topMargin = ScreenUtils.scaleToScreen(65);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        countView.setLayoutParams(countParams);
        countView.setIncludeFontPadding(false);
        countView.setSingleLine(true);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ScreenUtils.scaleToScreen(23));
        countView.setTextColor(Color.parseColor("#999999"));
        addView(countView);
    }

    private void initExtra()
    {
        extraView = new TextView(getContext());
        RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                  LayoutParams.WRAP_CONTENT);
        extraParams.leftMargin = ScreenUtils.scaleToScreen(172);
        // Starts at the title's left edge with a top offset of 129, below the title block.
        extraParams.topMargin = ScreenUtils.scaleToScreen(129);
        extraView.setLayoutParams(extraParams);
        extraView.setIncludeFontPadding(false);
        extraView.setSingleLine(true);
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ScreenUtils.scaleToScreen(23));
        extraView.setTextColor(Color.parseColor("#999999"));
        addView(extraView);
    }

    /**
     * Binds a product to the row. The superclass always receives the object, even one rejected
     * here; anything other than a ProductInfo, including null, is logged and leaves the previous
     * texts and picture in place.
     */
    @Override
    public void setInfo(Object o)
    {
        super.setInfo(o);

        if(!(o instanceof ProductInfo))
        {
            LogUtils.logNormal("OrderItemView setInfo  err");
            return;
        }
        ProductInfo info = (ProductInfo)o;
        // The picture URL is built from the product's source URL with a requested size of 140 by
        // 140 and finalised with buildFinalUrl before the builder is handed to the image view.
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setSourceUrl(info.getPicUrl());
        imageUrlBuilder.setSize(140,
                                140,
                                0);
        imageUrlBuilder.buildFinalUrl();

        imageView.setInfo(imageUrlBuilder);
        imageView.display2();
        titleView.setText(info.getTitle());
        // Prefer the promotional price when one is set
        if(info.getProPrice() != null)
        {
            priceView.setText("¥" + info.getProPrice());
        }
        else
        {
            // Only a null promotional price falls through to the regular price; an empty
            // promotional string is still shown, giving just the currency sign.
            priceView.setText("¥" + info.getPrice());
        }
        // Quantity is shown with an x prefix, so an order count of 3 reads x3.
        countView.setText("x" + info.getOrderCount());
    }
}
