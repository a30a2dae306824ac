/*
 * Builds the about-us screen in code as a white full-screen RelativeLayout. It holds a title bar,
 * a yellow content area and a grey divider line, and the content area holds a logo image, a slogan
 * line and a version label. Vertical positions are fractions of AppConstants.SCREEN_HEIGHT over
 * 1258, so the layout follows screen height, while sizes and font sizes go through
 * ScreenUtils.scaleToScreen. The title bar's back button calls onBackClick, which finishes the top
 * page the same way the hosting page's back press does.
 */
package com.melrovex.lingshijia.function.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class AboutUsView extends LifecycleRelativeLayout implements TitleBar.NavigationBarBackListener {
	private LifecycleImageView logoImage = null;
	private TitleBar titleBar = null;
    private LifecycleRelativeLayout contentLayout = null;
	/**
	 * The order matters: initContentLayout must run before initLogo, initTitleText and
	 * initVersionText, because they add their views to contentLayout and would hit a null field
	 * otherwise. Children added later draw on top, so the title bar sits above the content area
	 * and the divider.
	 */
	public AboutUsView(Context context) {
		super(context);
		initLayout();
		initContentLayout();
		initDivider();
		initTitleBar();
		initLogo();
		initTitleText();
		initVersionText();
	}
	
	private void initLayout() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.setBackgroundColor(Color.WHITE);
	}
	
    /**
     * The content area starts below the title bar's 88 scaled pixels and ends at 914/1258 of
     * screen height, where initDivider places its line. For example, with SCREEN_HEIGHT 2516 that
     * boundary is 2516*914/1258 = 1828.
     */
    private void initContentLayout() {
        contentLayout = new LifecycleRelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 
                AppConstants.SCREEN_HEIGHT * 914 / 1258 - ScreenUtils.scaleToScreen(88));
        lp.topMargin = ScreenUtils.scaleToScreen(88);
        contentLayout.setLayoutParams(lp);
        contentLayout.setBackgroundColor(Color.parseColor("#fff000"));
        this.addView(contentLayout);
    }
    
	private void initTitleBar() {
		titleBar = new TitleBar(getContext());
		titleBar.setBackResourceId(R.drawable.back_icon);		
		titleBar.setOnBackClickListener(this);		
        titleBar.setTitle("关于我们");	
		this.addView(titleBar);
	}
	
	private void initLogo() {
		logoImage = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(269), 
                ScreenUtils.scaleToScreen(101)
        );
        // Children of contentLayout subtract the same 88 scaled pixels that form its top margin,
        // so the logo's top lands at 350/1258 of screen height in absolute terms. The title and
        // version text use 484 and 540 the same way.
        lp.topMargin = AppConstants.SCREEN_HEIGHT * 350 / 1258 - ScreenUtils.scaleToScreen(88);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImage.setLayoutParams(lp);
        logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUrlBuilder info = new ImageUrlBuilder();
        info.setQualityOption(R.drawable.about_us_lingshijia_img, false);
        logoImage.setInfo(info);
        contentLayout.addView(logoImage);
	}
	
	private void initTitleText() {
		TextView titleText = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AppConstants.SCREEN_HEIGHT * 484 / 1258 - ScreenUtils.scaleToScreen(88);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleText.setLayoutParams(lp);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(27));
        titleText.setIncludeFontPadding(false);
        titleText.setTextColor(Color.parseColor("#000000"));
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("买零食，就用零食家");
        contentLayout.addView(titleText);
	}
	private void initVersionText() {
		TextView versionText = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			ScreenUtils.scaleToScreen(33));
        lp.topMargin = AppConstants.SCREEN_HEIGHT * 540 / 1258 - ScreenUtils.scaleToScreen(88);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        versionText.setLayoutParams(lp);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(21));
        versionText.setIncludeFontPadding(false);
        versionText.setTextColor(Color.parseColor("#000000"));
        versionText.setSingleLine(true);
        versionText.setGravity(Gravity.CENTER);
        versionText.setText("v " + DeviceInfo.peekInstance().getVersionName());
        versionText.setBackgroundResource(R.drawable.about_us_version_text_bg_img);
        // Set after the background so that any padding the background drawable applied is cleared,
        // which keeps the text centred in its fixed 33-pixel height.
        versionText.setPadding(0,0,0,0);
        contentLayout.addView(versionText);
	}
	
	private void initDivider() {
		View divider = new View(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 
                1);
        // Nothing is subtracted here because the divider is a direct child of this view, so it
        // lines up with the content area's bottom edge.
        lp.topMargin = AppConstants.SCREEN_HEIGHT * 914 / 1258;
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        this.addView(divider);
	}
	
	@Override
	public void onBackClick(View v) {
		PageManager.getSharedInstance().finishTopAutoPage();
	}
	
}
