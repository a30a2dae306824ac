/*
 * Shows one product as a fixed-size card: a square picture, a one-line title under it, and a price
 * pair at the bottom with an optional struck-through original price. setInfo stores the
 * ProductInfo and refreshes picture, title and prices, skipping the work when the same product is
 * bound again. Taps are recognised in onTouchEvent from raw press and release coordinates and open
 * the product detail page; other touch events go to the superclass.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductCardView
        extends LifecycleRelativeLayout
{
    private LifecycleImageView imageView = null;
    private TextView titleView = null;
    private TextView originalPriceView = null;
    private TextView currentPriceView = null;

    /**
     * Last bound product; the tap handling does nothing while it is null.
     */
    ProductInfo product = null;
    /**
     * Raw screen coordinates of the last press, and whether a move or cancel has been seen since
     * it.
     */
    private float touchStartY = 0.0f;
    private float touchStartX = 0.0f;
    private boolean moved = false;

    public ProductCardView(Context context)
    {
        super(context);
        initLayout();

        initImage();
        initTitle();
        initPrices();

        setOnClickListener(new ProductClickListener(this));
    }

    private void initLayout()
    {
        // Example: on a 720-pixel-wide screen where scaleToScreen(88) returned 88, width is (720 -
        // 88) / 3 = 210 after integer division and height is 210 * 290 / 212 = 287, a 212:290
        // aspect. initImage recomputes the same width so the square picture fills the card.
        int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(44 * 2)) / 3;
        int height = width * 290 / 212;
        setLayoutParams(new RelativeLayout.LayoutParams(width,
                                                        height));
    }

    private void initImage()
    {
        int width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(44 * 2)) / 3;
        imageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width,
                                                                                  width);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Id 1000 is what the title's BELOW rule refers to; changing one without the other
        // detaches the title from the picture.
        imageView.setId(1000);
        addView(imageView);
    }

    private void initTitle()
    {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                                                                                  AppConstants.INVALID_ID);
        titleParams.addRule(RelativeLayout.BELOW,
                            1000);
        titleParams.topMargin = ScreenUtils.scaleToScreen(12);
        titleView.setLayoutParams(titleParams);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ScreenUtils.scaleToScreen(24));
        titleView.setTextColor(Color.BLACK);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.TOP | Gravity.LEFT);
        titleView.setSingleLine(true);
        addView(titleView);
    }

    private void initPrices()
    {
        currentPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams currentPriceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                                                                                         AppConstants.INVALID_ID);
        currentPriceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        currentPriceView.setLayoutParams(currentPriceParams);
        currentPriceView.setTextColor(Color.parseColor("#ea5250"));
        currentPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                     ScreenUtils.scaleToScreen(28));
        currentPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        currentPriceView.setIncludeFontPadding(false);
        currentPriceView.setId(1001);
        addView(currentPriceView);

        originalPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams originalPriceParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                                                                                          AppConstants.INVALID_ID);
        originalPriceParams.rightMargin = ScreenUtils.scaleToScreen(6);
        originalPriceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        originalPriceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        originalPriceView.setLayoutParams(originalPriceParams);
        originalPriceView.setTextColor(Color.parseColor("#999999"));
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                      ScreenUtils.scaleToScreen(20));
        originalPriceView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone rather
        // than adding it to the existing flags.
        originalPriceView.getPaint()
                         .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        addView(originalPriceView);
    }

    @Override
    public void setInfo(Object o)
    {
        // Null is ignored and leaves the card unchanged; any non-null object is cast to
        // ProductInfo, so other types throw ClassCastException.
        if(o == null)
        {
            return;
        }

        ProductInfo newProduct = (ProductInfo)o;
        // When isSameProduct reports a match with the bound product, the superclass is not
        // notified and nothing is redrawn, so the picture is not reloaded.
        if(product != null && product.isSameProduct(newProduct))
        {
            return;
        }

        super.setInfo(o);

        product = (ProductInfo)o;
        updateImage();
        updateTitle();
        updatePrices();
    }

    private void updateImage()
    {
        ImageUrlBuilder imageInfo = new ImageUrlBuilder();
        imageInfo.setSourceUrl(product.getPicUrl());
        imageInfo.setSize(210,
                          210,
                          0);
        imageInfo.buildFinalUrl();
        imageView.setInfo(imageInfo);
    }

    private void updateTitle()
    {
        titleView.setText(product.getTitle());
    }

    /**
     * Chooses what the two price labels show. Both start blank. If only the promotional price is
     * present it is shown alone, and if only the regular price is present that is shown alone; if
     * the promotional price is null and the regular one is missing too, both stay blank.
     */
    private void updatePrices()
    {
        currentPriceView.setText("");
        originalPriceView.setText("");
        String originalPriceStr = product.getPrice();
        String currentPriceStr = product.getProPrice();

        if(originalPriceStr == null || originalPriceStr.equals(""))
        {
            if(currentPriceStr != null && !currentPriceStr.equals(""))
            {
                currentPriceView.setText("¥" + currentPriceStr);
                return;
            }
        }

        if(currentPriceStr == null || currentPriceStr.equals(""))
        {
            if(originalPriceStr != null && !originalPriceStr.equals(""))
            {
                currentPriceView.setText("¥" + originalPriceStr);
                return;
            }
        }

        if(currentPriceStr == null)
        {
            return;
        }
        // If the promotional price fails to parse, the regular price is not parsed either, so both
        // stay 0 and the string comparison below decides.
        float priceFloat = 0.0f;
        float proPriceFloat = 0.0f;
        try
        {
            proPriceFloat = Float.parseFloat(currentPriceStr);
            priceFloat = Float.parseFloat(originalPriceStr);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Show the struck-through original price only when the promotional price is lower
        boolean hasOriginalPrice = false;
        // Example: regular 12.50 and promotional 9.90 both parse and 9.90 < 12.50, so the card
        // shows ¥9.90 with ¥12.50 struck through. With a zero or unparsable value the decision
        // falls back to comparing the two strings.
        if(priceFloat == 0 || proPriceFloat == 0)
        {
            if(!currentPriceStr.equals(originalPriceStr))
            {
                hasOriginalPrice = true;
            }
        }
        else if(proPriceFloat < priceFloat)
        {
            hasOriginalPrice = true;
        }
        // A promotional price of exactly "0" never shows a struck-through price.
        if(currentPriceStr.equals("0"))
        {
            hasOriginalPrice = false;
        }

        currentPriceView.setText("¥" + currentPriceStr);
        if(hasOriginalPrice)
        {
            originalPriceView.setText("¥" + originalPriceStr);
        }
        else
        {
            // Without a struck-through price the main label is overwritten with the regular price;
            // for example regular 12 and promotional 15 display ¥12, and promotional "0" with
            // regular 5 displays ¥5.
            currentPriceView.setText("¥" + originalPriceStr);
        }
    }

    /**
     * Treats a press and release within 10 pixels on both axes, with no move or cancel event in
     * between, as a tap that opens the detail page and returns true without passing the release to
     * the superclass. Every other event, including the press itself, goes to the superclass, whose
     * result is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float y = event.getRawY();
        float x = event.getRawX();

        if(action == MotionEvent.ACTION_DOWN)
        {
            touchStartY = event.getRawY();
            touchStartX = event.getRawX();
            moved = false;
        }
        if(action == MotionEvent.ACTION_MOVE)
        {
            // Any move event marks the gesture as moved, however small, so a tap needs the finger
            // to send no move events at all.
            moved = true;
        }
        if(action == MotionEvent.ACTION_CANCEL)
        {
            moved = true;
        }

        // A release close to the press point without movement counts as a tap
        boolean handled = true;
        if(action == MotionEvent.ACTION_UP && Math.abs(touchStartY - y) < 10 && Math.abs(touchStartX - x) < 10 && !moved)
        {
            if(product != null)
            {
                product.jumpToProductDetailPage();
            }
        }
        else
        {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }
}
