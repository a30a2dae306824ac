/*
 * A centered popup, built wholly in code, that announces a coupon won by shaking. The constructor
 * sizes the panel and adds two bottom buttons, a congratulation line and a title line whose text
 * setTitle fills later. show and hide2 switch visibility and the background drawable. Each also
 * dispatches a shakeNow flag through PageManager to the page named YaojiangPage: false on show,
 * true on hide. Both buttons end by hiding the popup through the listener classes in this package,
 * and only give-up reaches the OnGiveUpListener.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class ShakeCouponView extends LifecycleRelativeLayout
{

	/**
	 * Called for the give-up button only. Claiming a coupon never calls it.
	 */
	public interface OnGiveUpListener
	{
		public void onGiveUp();
	}


	private TextView titleView = null;
	/**
	 * Package-private so GiveUpClickListener can read it. While null, give-up only closes the
	 * popup.
	 */
	OnGiveUpListener listener = null;


	public ShakeCouponView( Context context )
	{
		super(context);
		this.setupLayout();
		this.addGiveUpButton();
		this.addClaimButton();
		this.addCongratsText();
		this.addTitleView();
	}


	/**
	 * A fixed word is prefixed to the given title. titleView exists from the constructor on, so
	 * this may be called right after construction.
	 */
	public void setTitle( String title )
	{
		this.titleView.setText("获得" + title);
	}


	public void setListener( OnGiveUpListener listener )
	{
		this.listener = listener;
	}


	/**
	 * Builds a one-entry map under the key shakeNow and hands it to PageManager for the page named
	 * YaojiangPage. The view itself keeps no shake state.
	 */
	public void setShakeNow( boolean shakeNow )
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shakeNow", shakeNow);
		PageManager.getSharedInstance().dispatchParams("YaojiangPage", params);
	}


	public void show()
	{
		// The base display2 runs before the flag is sent. The background is set here and cleared
		// in hide2, so the drawable is held only while the popup shows.
		super.display2();
		this.setShakeNow(false);

		this.setVisibility(VISIBLE);
		this.setBackgroundResource(R.drawable.yao_youhuiquan);
	}


	@Override
	public void hide2()
	{
		// Both buttons call this override. After the base hide2 it re-enables shaking and clears
		// the background three ways: by resource id 0, through setBackgroundDrawable and through
		// setBackground.
		super.hide2();
		this.setShakeNow(true);

		this.setVisibility(GONE);
		this.setBackgroundResource(0);
		this.setBackgroundDrawable(null);
		this.setBackground(null);
	}


	public void setupLayout()
	{
		// Sizes are design units passed through ScreenUtils.scaleToScreen. The panel is 546 by 406
		// units and centered in its parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(546), ScreenUtils.scaleToScreen(406));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(params);
	}


	public void addGiveUpButton()
	{
		TextView giveUpButton = new TextView(this.getContext());
		// Half the panel width, 273 of 546 units. With no horizontal rule it sits at the
		// bottom-left.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(273), ScreenUtils.scaleToScreen(88));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		giveUpButton.setLayoutParams(params);
		giveUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		giveUpButton.setTextColor(Color.parseColor("#666666"));
		giveUpButton.setGravity(Gravity.CENTER);
		giveUpButton.setText("放弃");
		this.addView(giveUpButton);
		giveUpButton.setOnClickListener(new GiveUpClickListener(this));
	}


	public void addClaimButton()
	{
		TextView claimButton = new TextView(this.getContext());
		// Same size as give-up but pinned bottom-right, so the two buttons split the bottom strip
		// as 273 plus 273 units.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(273), ScreenUtils.scaleToScreen(88));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		claimButton.setLayoutParams(params);
		claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		claimButton.setTextColor(Color.parseColor("#ff1f0e"));
		claimButton.setGravity(Gravity.CENTER);
		claimButton.setText("领取");
		this.addView(claimButton);
		claimButton.setOnClickListener(new ClaimClickListener(this));
	}


	public void addCongratsText()
	{
		TextView congratsText = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
			AppConstants.INVALID_ID);
		// Horizontally centered with a 200-unit top offset, this line sits above the title, which
		// starts at 250.
		params.topMargin = ScreenUtils.scaleToScreen(200);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		congratsText.setLayoutParams(params);
		congratsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		congratsText.setTextColor(Color.WHITE);
		congratsText.setText("恭喜你！");
		this.addView(congratsText);
	}


	public void addTitleView()
	{
		this.titleView = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
			AppConstants.INVALID_ID);
		// The 20-unit side margins keep the single ellipsized line inside the panel. The 250-unit
		// top margin puts it 50 units below the congratulation line.
		params.leftMargin = ScreenUtils.scaleToScreen(20);
		params.rightMargin = ScreenUtils.scaleToScreen(20);
		params.topMargin = ScreenUtils.scaleToScreen(250);
		this.titleView.setLayoutParams(params);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.addView(this.titleView);
	}

}
