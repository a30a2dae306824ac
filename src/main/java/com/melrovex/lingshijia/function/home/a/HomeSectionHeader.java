/*
 * Builds a fixed-height section header row entirely in code. The row holds a left icon, a title, a
 * right-aligned text button and a right-hand icon, each sized through ScreenUtils.scaleToScreen.
 * The constructor adds the children in a fixed order, so later views draw over earlier ones. Taps
 * on the text button reach HeaderAllClickListener, which calls whatever OnMoreClickListener was
 * passed to setOnMoreButtonClickedListener.
 */
package com.melrovex.lingshijia.function.home.a;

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

public class HomeSectionHeader extends LifecycleRelativeLayout
{
    private TextView titleView = null;
    private TextView allButton = null;

    /**
     * Package-private so HeaderAllClickListener can read it on each click; null means taps on the
     * text button do nothing.
     */
    OnMoreClickListener moreListener = null;

    /**
     * Order matters: the right-hand icon is added after the text button, so it draws on top of the
     * button's padded area instead of under it.
     */
    public HomeSectionHeader(Context context)
    {
        super(context);
        initRootLayout();
        addIconLeft();
        addTitleView();
        addAllButton();
        addMoreIcon();
    }

    private void initRootLayout()
    {
        // The row height is 76 scaled units, and the child sizes and margins below are laid out
        // inside that height.
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(76)));
    }

    /**
     * Places an 8 by 24 scaled-unit marker 16 units from the left edge. Its right side therefore
     * ends at 24 units, leaving a 16-unit gap before the title at 40.
     */
    private void addIconLeft()
    {
        LifecycleImageView iconImageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8), ScreenUtils.scaleToScreen(24));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(16);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconImageView);
        iconImageView.setLayoutParams(layoutParams);

        // The icon comes from a drawable resource wrapped in an ImageUrlBuilder, and is shown once
        // display2 is called on the view that holds the builder.
        ImageUrlBuilder iconInfo = new ImageUrlBuilder();
        iconInfo.setQualityOption(R.drawable.title_left_img, false);

        iconImageView.setInfo(iconInfo);
        iconImageView.display2();
    }

    private void addTitleView()
    {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(40);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(layoutParams);
        // COMPLEX_UNIT_PX applies the scaled value as raw pixels, so it is not scaled a second
        // time as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // The title text is fixed here, and no method in this class changes it.
        titleView.setText("什么值得买");
        addView(titleView);
    }

    /**
     * The button spans the full row height on the right, and its text is right-aligned inside 64
     * scaled units of horizontal padding. That padding also gives it a wide tap area.
     */
    private void addAllButton()
    {
        allButton = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        allButton.setLayoutParams(layoutParams);
        allButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        allButton.setIncludeFontPadding(false);
        allButton.setTextColor(Color.parseColor("#666666"));
        allButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        allButton.setText("全部");
        allButton.setPadding(ScreenUtils.scaleToScreen(64), 0, ScreenUtils.scaleToScreen(64), 0);
        addView(allButton);
        allButton.setOnClickListener(new HeaderAllClickListener(this));
    }

    /**
     * The 26-unit icon sits 20 units in from the right edge, covering 20 to 46 units from that
     * edge. This lies inside the button's 64-unit right padding, so it never overlaps the button
     * text.
     */
    private void addMoreIcon()
    {
        LifecycleImageView iconImageView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(26));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(20);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(iconImageView);
        iconImageView.setLayoutParams(layoutParams);

        ImageUrlBuilder iconInfo = new ImageUrlBuilder();
        iconInfo.setQualityOption(R.drawable.title_more_icon, false);

        iconImageView.setInfo(iconInfo);
        iconImageView.display2();
    }

    /**
     * Replaces any earlier listener, and passing null turns the button's clicks off again.
     */
    public void setOnMoreButtonClickedListener(OnMoreClickListener listener)
    {
        moreListener = listener;
    }

    public interface OnMoreClickListener
    {
        void onMoreClicked();
    }
}
