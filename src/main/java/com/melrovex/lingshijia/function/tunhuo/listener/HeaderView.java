/*
 * Builds the fixed-height title bar above the stockpile grid: a small accent image on the left, a
 * title, a right-aligned text button, and a more icon over that button's right padding. Each init
 * method creates one child, sets its RelativeLayout params and adds it; the constructor calls them
 * in order after setting the bar's own height. A caller registers an OnMoreClickListener through
 * setOnMoreButtonClickedListener, and it is kept in the package-visible moreListener field. Taps
 * on the text button go to a ClickDelegate built on this view.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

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

public class HeaderView extends LifecycleRelativeLayout {

    private TextView titleView = null ;
    private TextView allButton = null ;
    OnMoreClickListener moreListener = null ;

    public HeaderView(Context context) {
        super(context);
        initLayout();
        initIcon();
        initTitle();
        initAllButton();
        initMoreIcon();
    }

    private void initLayout() {
        // The scaled height of 76 must match the header height that StockpileView adds to its own
        // height.
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76)));
    }

    private void initIcon() {
        LifecycleImageView image = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        // The icon spans 16 to 24 scaled units from the left, so the title's left margin of 40
        // leaves a gap of 16.
        lp.leftMargin = ScreenUtils.scaleToScreen(16);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(image);
        image.setLayoutParams(lp);

        ImageUrlBuilder builder = new ImageUrlBuilder() ;
        builder.setQualityOption(R.drawable.title_left_img, false) ;
        image.setInfo(builder);
        // The builder names a bundled drawable instead of a source URL.
        image.display2();
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        lp.leftMargin = ScreenUtils.scaleToScreen(40);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(lp);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("囤货必备");
        addView(titleView);
    }

    private void initAllButton() {
        allButton = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        allButton.setLayoutParams(lp);

        allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        allButton.setIncludeFontPadding(false);
        allButton.setTextColor(Color.parseColor("#666666"));
        allButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        allButton.setText("全部");
        // The 64 padding on each side widens the touch area beyond the text.
        allButton.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);
        addView(allButton);
        allButton.setOnClickListener(new ClickDelegate(this));
    }

    private void initMoreIcon() {
        LifecycleImageView more = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(26));
        // With a 20 right margin and a 26 width, the icon covers 20 to 46 from the right, inside
        // the button's 64 right padding, so the icon and the text don't overlap.
        lp.rightMargin = ScreenUtils.scaleToScreen(20);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(more);
        more.setLayoutParams(lp);

        ImageUrlBuilder builder = new ImageUrlBuilder() ;
        builder.setQualityOption(R.drawable.title_more_icon, false);
        more.setInfo(builder);
        more.display2();
    }


    public void setOnMoreButtonClickedListener(OnMoreClickListener listener) {
        // Replaces any earlier listener; null clears it.
        moreListener = listener ;
    }

    public interface OnMoreClickListener {
        void onMoreClicked() ;
    }
}
