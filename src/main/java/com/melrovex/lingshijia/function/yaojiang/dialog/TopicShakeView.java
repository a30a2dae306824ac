/*
 * A centered popup, built in code, that offers a topic found by shaking, with a give-up button and
 * a visit button. setTitle and setUrl fill package-private fields that TopicVisitClickListener
 * reads when visit is tapped. show and hide2 mirror the coupon popup: each dispatches shakeNow
 * (false on show, true on hide) to the YaojiangPage page and switches visibility and background.
 * Both buttons end in hide2, and only visit can open a further page, and only when a url was set.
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

public class TopicShakeView extends LifecycleRelativeLayout
{

	/**
	 * TopicVisitClickListener reads its text as the value sent to the next page. It holds
	 * placeholder text until setTitle is called.
	 */
	TextView titleView = null;
	/**
	 * Stays null until setUrl is called. While it is null, the visit button only closes the popup.
	 */
	String url = null;


	public TopicShakeView( Context context )
	{
		super(context);
		this.setupLayout();
		this.addGiveUpButton();
		this.addVisitButton();
		this.addTitleView();
	}


	public void setTitle( String title )
	{
		// Unlike the coupon popup, the title is shown as given, with no prefix.
		this.titleView.setText(title);
	}


	public void setUrl( String url )
	{
		this.url = url;
	}


	public void setShakeNow( boolean shakeNow )
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shakeNow", shakeNow);
		PageManager.getSharedInstance().dispatchParams("YaojiangPage", params);
	}


	public void show()
	{
		super.display2();
		// Shaking is switched off only after the base display2 has run.
		this.setShakeNow(false);

		this.setVisibility(VISIBLE);
		this.setBackgroundResource(R.drawable.yao_zhuanti);
	}


	@Override
	public void hide2()
	{
		super.hide2();
		// Shaking is switched back on after the base hide2. The background is then cleared by
		// resource id and by both drawable setters.
		this.setShakeNow(true);

		this.setVisibility(GONE);
		this.setBackgroundResource(0);
		this.setBackgroundDrawable(null);
		this.setBackground(null);
	}


	public void setupLayout()
	{
		// 574 by 416 units, slightly larger than the coupon panel, centered in the parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(574), ScreenUtils.scaleToScreen(416));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(params);
	}


	public void addGiveUpButton()
	{
		TextView giveUpButton = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(286), ScreenUtils.scaleToScreen(88));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		giveUpButton.setLayoutParams(params);
		giveUpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		giveUpButton.setTextColor(Color.parseColor("#666666"));
		giveUpButton.setGravity(Gravity.CENTER);
		giveUpButton.setText("放弃");
		this.addView(giveUpButton);
		// This popup has no give-up listener, so this button only closes it.
		giveUpButton.setOnClickListener(new TopicCloseClickListener(this));
	}


	public void addVisitButton()
	{
		TextView visitButton = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(286), ScreenUtils.scaleToScreen(88));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		visitButton.setLayoutParams(params);
		visitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		visitButton.setTextColor(Color.parseColor("#ff1f0e"));
		visitButton.setGravity(Gravity.CENTER);
		visitButton.setText("去看看");
		this.addView(visitButton);
		// Visit is pinned bottom-right, and its handler hides the popup before it may open another
		// page.
		visitButton.setOnClickListener(new TopicVisitClickListener(this));
	}


	public void addTitleView()
	{
		this.titleView = new TextView(this.getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
			AppConstants.INVALID_ID);
		params.leftMargin = ScreenUtils.scaleToScreen(20);
		params.rightMargin = ScreenUtils.scaleToScreen(20);
		// The 222-unit top offset is the title's only vertical placement. This popup has no
		// congratulation line above it.
		params.topMargin = ScreenUtils.scaleToScreen(222);
		this.titleView.setLayoutParams(params);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Placeholder text until setTitle replaces it. It is also what a visit sends if no title
		// was set.
		this.titleView.setText("专题名称");
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.addView(this.titleView);
	}

}
