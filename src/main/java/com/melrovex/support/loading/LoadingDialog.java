/*
 * Full-size overlay with a centred spinning loading image, shown by attaching it to a parent and
 * hidden by detaching it. showIn does nothing while the overlay is already attached. hide2 does
 * nothing unless the base class reports it displayed, so repeated calls have no effect.
 */
package com.melrovex.support.loading;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class LoadingDialog extends LifecycleRelativeLayout {
	private LifecycleImageView spinner = null;
	private RotateAnimation spinAnimation = null;
	
	public LoadingDialog(Context context) {
		super(context);
		
		ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		setLayoutParams(layout);
		
		// Clickable, so taps on the overlay are consumed instead of reaching the views beneath it.
		setClickable(true);
		spinner =  new LifecycleImageView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(40));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		spinner.setLayoutParams(params);
		
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.loading, false);
		spinner.setInfo(builder);
		spinner.display2();
		
		addView(spinner);
		
		// One turn about the image centre every 1000 ms, at constant speed, repeating forever.
		spinAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setDuration(1000);
		spinAnimation.setInterpolator(new LinearInterpolator());
	}
	
	@Override
	public void hide2() {
		if(isDisplayed()) {
			ViewGroup parent = (ViewGroup) this.getParent();
			if(parent != null) parent.removeView(this);
			clearAnimation();
			super.hide2();
		}
	}
	
	public void showIn(ViewGroup parent) {
		if(this.getParent() == null) {
			parent.addView(this);
			// The animation starts only on first attach; a second showIn to any parent is ignored
			// until the overlay is detached.
			spinner.setAnimation(spinAnimation);
			spinAnimation.startNow();
			super.display2();
		}
	}
}
