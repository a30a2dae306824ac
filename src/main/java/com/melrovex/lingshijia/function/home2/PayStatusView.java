/*
 * Draws a dark status strip holding a picture near the bottom-left, a yellow bold status text and
 * a white bold payment figure. The constructor builds all three children once; callers then fill
 * them through setImageResId, setStatusText and setPayNumText, which can be called in any order
 * and repeatedly. setInfo only passes the object to the superclass and does not itself touch the
 * three children.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PayStatusView
        extends LifecycleRelativeLayout
{
    private LifecycleImageView imageView = null;
    private TextView statusView = null;
    private TextView payNumView = null;

    public PayStatusView(Context context)
    {
        super(context);
        initLayout();
        initImage();
        initStatus();
        initPayNum();
    }

    private void initLayout()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                                        ScreenUtils.scaleToScreen(85)));
        setBackgroundColor(Color.parseColor("#333333"));
    }

    private void initImage()
    {
        imageView = new LifecycleImageView(getContext());
        // The picture is 89 by 69 and aligned to the bottom, so in the 85-unit strip it leaves 16
        // units free above it rather than being centred.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(89),
                                                                                  ScreenUtils.scaleToScreen(69));
        imageParams.leftMargin = ScreenUtils.scaleToScreen(39);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }

    private void initStatus()
    {
        statusView = new TextView(getContext());
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                   LayoutParams.WRAP_CONTENT);
        // Status text starts 172 units from the left and the payment figure 333, both vertically
        // centred in the strip.
        statusParams.leftMargin = ScreenUtils.scaleToScreen(172);
        statusParams.addRule(CENTER_VERTICAL);
        statusView.setLayoutParams(statusParams);
        statusView.setIncludeFontPadding(false);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                               ScreenUtils.scaleToScreen(29));
        statusView.setTextColor(Color.parseColor("#fff000"));
        // Bold is simulated on the paint rather than set through a typeface, and padding is zeroed
        // so the text box hugs the glyphs.
        statusView.getPaint().setFakeBoldText(true);
        statusView.setPadding(0, 0, 0, 0);
        addView(statusView);
    }

    private void initPayNum()
    {
        payNumView = new TextView(getContext());
        RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                                LayoutParams.WRAP_CONTENT);
        numParams.leftMargin = ScreenUtils.scaleToScreen(333);
        numParams.addRule(CENTER_VERTICAL);
        payNumView.setLayoutParams(numParams);
        payNumView.setIncludeFontPadding(false);
        payNumView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                               ScreenUtils.scaleToScreen(29));
        payNumView.setTextColor(Color.parseColor("#ffffff"));
        payNumView.getPaint().setFakeBoldText(true);
        payNumView.setPadding(0, 0, 0, 0);
        addView(payNumView);
    }

    /**
     * Loads a drawable resource through the image builder instead of a URL and displays it at
     * once; each call replaces the previous picture.
     */
    public void setImageResId(int resId)
    {
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(resId,
                                         false);
        imageView.setInfo(imageUrlBuilder);
        imageView.display2();
    }

    /**
     * The texts here and in setPayNumText are shown exactly as given, with no currency sign or
     * formatting added.
     */
    public void setStatusText(String status)
    {
        statusView.setText(status);
    }

    public void setPayNumText(String num)
    {
        payNumView.setText(num);
    }

    @Override
    public void setInfo(Object o)
    {
        super.setInfo(o);
    }
}
