/*
 * Shows an 88-unit-high dark strip with a fixed announcement icon on the left and one line of shop
 * news scrolling as a marquee beside it. The constructor builds the root, then the icon, then the
 * text, so the text view exists before setInfo fills it.
 */
package com.melrovex.lingshijia.function.shop.detail.notice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class NoticeBar extends LifecycleRelativeLayout {
    private LifecycleImageView icon = null;
    private TextView text = null;

    public NoticeBar(Context context) {
        super(context);

        initRoot();
        initIcon();
        initText();
    }

    @Override
    public void setInfo(Object info){
        // A null info is ignored, so the previous text stays on screen. A value that is not a
        // String fails the cast below with a ClassCastException.
        if(info == null)return;

        super.setInfo(info);

        String shopNews = (String)info;
        text.setText(shopNews);
    }

    private void initRoot(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
        this.setLayoutParams(params);
        this.setBackgroundColor(Color.parseColor("#333333"));
    }

    /**
     * The icon is 77 wide and starts 28 from the left, so it ends at 105. The text's left margin
     * of 130 leaves a 25-unit gap after it. The image is a local drawable set once here, not by
     * setInfo.
     */
    private void initIcon(){
        this.icon = new LifecycleImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(77), ScreenUtils.scaleToScreen(70));
        params.leftMargin = ScreenUtils.scaleToScreen(28);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        icon.setLayoutParams(params);

        this.addView(icon);

        ImageUrlBuilder b = new ImageUrlBuilder();
        b.setQualityOption(R.drawable.announcement,false);
        icon.setInfo(b);
        icon.display2();
    }

    private void initText(){
        this.text = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(130);
        params.rightMargin = ScreenUtils.scaleToScreen(28);
        text.setLayoutParams(params);

        text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        text.setTextColor(Color.WHITE);

        // Marquee text only animates while the TextView is focused or selected, which is why it is
        // made focusable below. A repeat limit of -1 keeps it scrolling without end, and
        // single-line mode keeps long news on one line.
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        text.setSingleLine();
        text.setMarqueeRepeatLimit(-1);
        text.setHorizontallyScrolling(true);
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);

        this.addView(text);
    }
}
