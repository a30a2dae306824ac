/*
 * Builds a grey title bar with a small image on the left and a title next to it. When the info
 * supplies right text, it also adds a red tappable text on the right. The constructor creates the
 * fixed parts. setInfo fills in the title and adds the right text, wiring it to a
 * RightTextTouchListener that calls rightViewClickListener when the text is tapped.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.TitleInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class TitleBarView extends LifecycleRelativeLayout {

    private TextView titleView = null;
    private TextView rightTextView = null;

    public interface RightViewClickListener
    {
        void onRightViewClicked();
    }

    /**
     * Package-private so RightTextTouchListener can read it at tap time; while it is null, taps on
     * the right text do nothing.
     */
    RightViewClickListener rightViewClickListener = null;


    public TitleBarView(Context context) {
        super(context);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(67));
        setLayoutParams(param);
        setBackgroundColor(Color.parseColor("#f5f5f5"));

        LifecycleImageView leftBarImg = new LifecycleImageView(context);
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(19);
        layoutParams.addRule(CENTER_VERTICAL);
        leftBarImg.setLayoutParams(layoutParams);
        leftBarImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The left image is given as a drawable resource through ImageUrlBuilder rather than as a
        // URL.
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.title_left_img, false);
        leftBarImg.setInfo(builder);
        leftBarImg.display2();
        addView(leftBarImg);


        titleView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 40 px margin places the title after the left image, which spans 19 to 27 px.
        layoutParams2.leftMargin = ScreenUtils.scaleToScreen(40);
        layoutParams2.addRule(CENTER_VERTICAL);
        titleView.setLayoutParams(layoutParams2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(26));
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(Color.parseColor("#555555"));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
    }

    @Override
    public void setInfo(Object info)
    {
        super.setInfo(info);

        if(info == null)
            return;

        // info must be a TitleInfo; any other non-null type makes this cast throw
        // ClassCastException.
        TitleInfo temp = (TitleInfo)info;
        if(temp.getTitle() != null)
            titleView.setText(temp.getTitle());

        // The right text view is created only here, so it exists only after a setInfo call with
        // non-null right text; each such call adds a new view.
        if(temp.getRightText() != null)
        {
            rightTextView = new TextView(getContext());
            // The full 67 px bar height gives the text a tall touch target, and the 10 px and 18
            // px side padding widens it.
            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(67));
            layoutParams3.addRule(ALIGN_PARENT_RIGHT);
            layoutParams3.addRule(CENTER_VERTICAL);
            rightTextView.setLayoutParams(layoutParams3);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
            rightTextView.setIncludeFontPadding(false);
            rightTextView.setTextColor(Color.parseColor("#ff334d"));
            rightTextView.setSingleLine(true);
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setText(temp.getRightText());
            rightTextView.setOnTouchListener(new RightTextTouchListener(this));
            rightTextView.setPadding(ScreenUtils.scaleToScreen(10), 0, ScreenUtils.scaleToScreen(18), 0);
            addView(rightTextView);
        }
    }

    public void setRightViewClickedListener(RightViewClickListener l)
    {
        rightViewClickListener = l;
    }
}
