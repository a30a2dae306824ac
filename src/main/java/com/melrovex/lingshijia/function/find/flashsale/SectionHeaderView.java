/*
 * Draws a section header row with a small icon at the left and a vertically centred black title
 * after it. addAllButton and addMoreIcon build a right-aligned text button and an icon on the
 * other side of the row. The listener stored by setOnMoreButtonClickedListener sits in a
 * package-visible field that SectionHeaderClickListener reads at click time, so it can be set or
 * replaced after the button exists.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.annotation.SuppressLint;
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

/**
 * The header view.
 *
 */
@SuppressLint("ViewConstructor")
public class SectionHeaderView extends LifecycleRelativeLayout {
    private TextView titleView = null;

    private TextView allButton = null;

    /**
     * Read directly by SectionHeaderClickListener; while it is null, taps on the button are
     * ignored.
     */
    OnMoreButtonClickListener moreListener = null;

    public SectionHeaderView(Context context) {
        super(context);

        initLayout();
        addLeftIcon();
        addTitle();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    private void initLayout() {
        // The row is 76 scaled units tall, and the vertical offsets of the children below are
        // measured against this height.
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76)));
    }

    private void addLeftIcon() {
        LifecycleImageView iconView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        params.leftMargin = ScreenUtils.scaleToScreen(16);
        // A top margin of 26 centres the 24-unit icon in the 76-unit row: (76 - 24) / 2 = 26.
        params.topMargin = ScreenUtils.scaleToScreen(26);
        this.addView(iconView);
        iconView.setLayoutParams(params);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        // The icon comes from a bundled drawable rather than a URL, but it goes through the same
        // image builder path as remote images.
        builder.setQualityOption(R.drawable.title_left_img, false);
        iconView.setInfo(builder);
        iconView.display2();
    }

    private void addTitle() {
        this.titleView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The 40-unit left margin clears the icon, which ends at 16 + 8 = 24 units, and leaves a
        // 16-unit gap.
        params.leftMargin = ScreenUtils.scaleToScreen(40);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(params);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);

        this.addView(this.titleView);
    }

    private void addAllButton() {
        this.allButton = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        allButton.setLayoutParams(params);

        allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        allButton.setIncludeFontPadding(false);
        allButton.setTextColor(Color.parseColor("#666666"));
        allButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        allButton.setText("全部");
        // The wide horizontal padding enlarges the clickable area and leaves room at the right for
        // the more icon.
        allButton.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);

        this.addView(this.allButton);

        // Clicks go through the listener object, so the more callback is looked up when the tap
        // happens rather than captured here.
        allButton.setOnClickListener(new SectionHeaderClickListener(this));
    }

    private void addMoreIcon() {
        LifecycleImageView imageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(26));
        // With a 20-unit right margin and a 26-unit width, the icon spans 20 to 46 units from the
        // right edge, inside the all button's 64-unit right padding.
        params.rightMargin = ScreenUtils.scaleToScreen(20);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.addView(imageView);
        imageView.setLayoutParams(params);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.title_more_icon, false);
        imageView.setInfo(builder);
        imageView.display2();
    }

    /**
     * Set "More" button click listener.
     *
     * @param listener The OnMoreButtonClickListener
     */
    public void setOnMoreButtonClickedListener(OnMoreButtonClickListener listener) {
        this.moreListener = listener;
    }

    ///
    /// LISTENER INTERFACES
    ///

    /**
     * Defined "More" button click listener.
     */
    public interface OnMoreButtonClickListener {

        /**
         * Notify when the "More" button is clicked.
         */
        void onMoreButtonClicked();
    }
}
