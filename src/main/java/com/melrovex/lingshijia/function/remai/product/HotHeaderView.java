/*
 * Builds the header row shown above a product list: a small image on the left, a fixed title, and
 * a "more" text with an arrow icon on the right. The constructor runs the init steps in order, so
 * the children are added left to right and the arrow icon is drawn above the "more" text. A click
 * on the "more" text goes to a MoreClickListener, which reads the package-visible
 * moreButtonClickedListener field and calls it if a listener has been set through
 * setOnMoreButtonClickedListener.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class HotHeaderView extends LifecycleRelativeLayout {

    private TextView titleText = null;
    
    private TextView moreText = null;
    
    /**
     * Package-private so that MoreClickListener can read it; it stays null until a caller sets it,
     * and clicks are then ignored.
     */
    OnMoreButtonClickedListener moreButtonClickedListener = null;
    
    public HotHeaderView(Context context) {
        super(context);
        initLayout();
        initLeftIcon();
        initTitle();
        initMoreText();
        initMoreIcon();
    }
    
    private void initLayout() {
        // The row height is 76 design units, scaled to the screen by ScreenUtils, and every other
        // size and margin in this view is scaled the same way.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppConstants.NONE_ID, 
                        ScreenUtils.scaleToScreen(76));
        setLayoutParams(params);
    }
    
    private void initLeftIcon() {
        LifecycleImageView icon = new LifecycleImageView(getContext());
        // A narrow 8 by 24 image, set 16 units in from the left and centred vertically; the
        // title's 40-unit left margin keeps the text clear of it (16 + 8 = 24).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), 
                            ScreenUtils.scaleToScreen(24));
        params.leftMargin = ScreenUtils.scaleToScreen(16);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(icon);
        icon.setLayoutParams(params);
        
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.title_left_img, false);
        icon.setInfo(url);
        icon.display2();
    }
    
    private void initTitle() {
        titleText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, 
                                                    AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(40);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText.setLayoutParams(params);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleText.setIncludeFontPadding(false);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("\u70ed\u9500\u5355\u54c1");
        addView(titleText);
    }
    
    private void initMoreText() {
        moreText = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, 
                AppConstants.NONE_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreText.setLayoutParams(params);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        moreText.setIncludeFontPadding(false);
        moreText.setTextColor(Color.parseColor("#666666"));
        moreText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        moreText.setText("\u5168\u90e8");
        // The 64-unit padding on both sides widens the tap area well beyond the text. The 26-unit
        // arrow icon with its 20-unit right margin falls inside this right padding, so the icon
        // sits next to the text instead of on top of it.
        moreText.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);
        addView(moreText);
        // The listener holds a reference to this header and reads moreButtonClickedListener at
        // click time, so a listener set after construction still takes effect.
        moreText.setOnClickListener(new MoreClickListener(this));
    }
    
    private void initMoreIcon() {
        LifecycleImageView moreIcon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), 
                ScreenUtils.scaleToScreen(26));
        // The icon is added after moreText, so it is drawn above the right end of the text view.
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(moreIcon);
        moreIcon.setLayoutParams(params);
        
        ImageUrlBuilder url = new ImageUrlBuilder();
        url.setQualityOption(R.drawable.title_more_icon, false);
        moreIcon.setInfo(url);
        moreIcon.display2();
    }
    
    public static interface OnMoreButtonClickedListener {
        public void onMoreClicked();
    }
    
    /**
     * Passing null removes the listener; MoreClickListener then does nothing on click.
     */
    public void setOnMoreButtonClickedListener(OnMoreButtonClickedListener l) {
        moreButtonClickedListener = l;
    }
}
