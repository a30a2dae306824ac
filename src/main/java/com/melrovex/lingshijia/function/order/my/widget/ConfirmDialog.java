/*
 * Shows a yes/no prompt: a gray layer with 0x99 alpha holding a centered white box with a fixed
 * title, a divider, a one-line message and two buttons. The constructor builds everything at once,
 * stacking the upper views with RelativeLayout.BELOW rules chained through lastViewId. show adds
 * the dialog to a parent once. Either button reports to the listener and then hide2 detaches the
 * dialog, and clearing the attached flag lets the same instance be shown again.
 */
package com.melrovex.lingshijia.function.order.my.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ConfirmDialog extends LifecycleRelativeLayout implements View.OnClickListener
{
	
	/**
	 * Inner white box that every content view is added to, so the BELOW and ALIGN_PARENT rules are
	 * measured against this box, not the outer layer.
	 */
	private LifecycleRelativeLayout container = null;

	// Id of the last added view; each new view is placed below it
	private int lastViewId = 0;
	
	private TextView confirmButton = null;
	private TextView cancelButton = null;
	
	/**
	 * True from show until hide2; it stops show from adding the dialog to a parent a second time.
	 */
	private boolean attached = false;
	
	private ConfirmDialogListener listener = null;
	
	public ConfirmDialog(Context context, String message)
	{
		super(context);
		
		// Call order matters for the stacked views: the title takes id 1, the divider id 2 below
		// it, and the message id 3 below the divider. The buttons take ids 4 and 5 but are pinned
		// to the bottom, so their order does not change the layout.
		initContainer();
		addTitleView();
		addDivider(0);
		addMessageView(message);
		addCancelButton();
		addConfirmButton();
		
	}
	
	private void initContainer()
	{
		
		setLayoutParams(new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
		setBackgroundColor(Color.argb(0x99, 0x7a, 0x7a, 0x7a));
		
		container = new LifecycleRelativeLayout(getContext());
		// The box is 540 by 360 in scaled units. Each button is 225 wide and sits 30 in from its
		// side, so 540 - 2 × (225 + 30) leaves a 30-unit gap between them.
		LayoutParams parentParam = new LayoutParams(ScreenUtils.scaleToScreen(540), ScreenUtils.scaleToScreen(360));
		parentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(parentParam);
		container.setBackgroundColor(Color.WHITE);
		
		addView(container);
		
	}

	private void addDivider(int marginBottom)
	{
		
		View divider = new View(getContext());
		LayoutParams dividerParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// marginBottom is in scaled units; the constructor passes 0.
		dividerParam.bottomMargin = ScreenUtils.scaleToScreen(marginBottom);
		// Anchors to the view added just before, then claims the next id, so the following view
		// stacks below this one.
		dividerParam.addRule(RelativeLayout.BELOW, lastViewId);
		divider.setLayoutParams(dividerParam);
		divider.setBackgroundColor(Color.parseColor("#d0d0d0"));
		divider.setId(++lastViewId);
		container.addView(divider);
	}
	
	private void addTitleView()
	{
		TextView titleview = new TextView(getContext());
		LayoutParams titleViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
		titleViewParam.addRule(RelativeLayout.BELOW, lastViewId);
		titleview.setLayoutParams(titleViewParam);
		titleview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		titleview.setIncludeFontPadding(false);
		titleview.setTextColor(Color.parseColor("#000000"));
		titleview.setSingleLine(true);
		titleview.setGravity(Gravity.CENTER);
		titleview.setEllipsize(TextUtils.TruncateAt.END);
		titleview.setText("提示");
		titleview.setId(++lastViewId);
		container.addView(titleview);
	}
	
	private void addMessageView(String message)
	{
		
		TextView messageview = new TextView(getContext());
		LayoutParams messageViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(84));
		messageViewParam.addRule(RelativeLayout.BELOW, lastViewId);
		// The 30-unit top margin is the gap under the divider. The message stays on one line and
		// is cut with an ellipsis when it is too long.
		messageViewParam.topMargin = ScreenUtils.scaleToScreen(30);
		messageview.setLayoutParams(messageViewParam);
		messageview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		messageview.setIncludeFontPadding(false);
		messageview.setTextColor(Color.parseColor("#000000"));
		messageview.setSingleLine(true);
		messageview.setGravity(Gravity.CENTER);
		messageview.setEllipsize(TextUtils.TruncateAt.END);
		messageview.setText(message);
		messageview.setId(++lastViewId);
		container.addView(messageview);
		
	}
	
	private void addConfirmButton()
	{
		
		confirmButton = new TextView(getContext());
		LayoutParams confirmButtonParams = new LayoutParams(ScreenUtils.scaleToScreen(225), ScreenUtils.scaleToScreen(84));
		// Pinned to the bottom with no horizontal rule, so it starts at the box's left edge plus
		// leftMargin; the cancel button mirrors it at the bottom-right.
		confirmButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		confirmButtonParams.bottomMargin = ScreenUtils.scaleToScreen(30);
		confirmButtonParams.leftMargin = ScreenUtils.scaleToScreen(30);
		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		confirmButton.setIncludeFontPadding(false);
		confirmButton.setTextColor(Color.parseColor("#000000"));
		confirmButton.setSingleLine(true);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setEllipsize(TextUtils.TruncateAt.END);
		confirmButton.setText("确定");
		confirmButton.setBackgroundColor(Color.WHITE);
		confirmButton.setBackgroundColor(Color.parseColor("#e5e5e5"));
		confirmButton.setOnClickListener(this);
		confirmButton.setId(++lastViewId);
		container.addView(confirmButton);
		
	}
	
	private void addCancelButton()
	{
		
		cancelButton = new TextView(getContext());
		LayoutParams cancelButtonParams = new LayoutParams(ScreenUtils.scaleToScreen(225), ScreenUtils.scaleToScreen(84));
		cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelButtonParams.bottomMargin = ScreenUtils.scaleToScreen(30);
		cancelButtonParams.rightMargin = ScreenUtils.scaleToScreen(30);
		cancelButton.setLayoutParams(cancelButtonParams);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		cancelButton.setIncludeFontPadding(false);
		cancelButton.setTextColor(Color.parseColor("#000000"));
		cancelButton.setSingleLine(true);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setEllipsize(TextUtils.TruncateAt.END);
		cancelButton.setText("取消");
		cancelButton.setBackgroundColor(Color.WHITE);
		cancelButton.setBackgroundColor(Color.parseColor("#e5e5e5"));
		cancelButton.setOnClickListener(this);
		cancelButton.setId(++lastViewId);
		container.addView(cancelButton);
		
	}
	
	/**
	 * Does nothing while attached. If the dialog already has a parent it is not added again but is
	 * still marked attached; parentView is used only when there is no parent.
	 */
	public void show(ViewGroup parentView)
	{
		
		if (!attached)
		{
			if (this.getParent() == null)
			{
				parentView.addView(this);
			}
			attached = true;
		}
		
	}
	
	@Override
	public void hide2()
	{
		// Removal happens only when there is a parent. attached is reset in every case, which is
		// what lets a later show add the dialog again.
		if (this.getParent() != null)
		{
			ViewGroup parentView = (ViewGroup)this.getParent();
			if (parentView != null)
			{
				parentView.removeView(this);
			}
		}
		
		attached = false;
		
	}

	@Override
	public void onClick(View v)
	{
		// The listener receives the dialog itself, not the clicked button, and both callbacks are
		// skipped when no listener is set.
		if (v == confirmButton)
		{
			if (listener != null)
			{
				listener.onConfirm(this);
			}
		}
		else if (v == cancelButton)
		{
			if (listener != null)
			{
				listener.onCancel(this);
			}
		}
		
		// Runs after the callback for either button, so the dialog is detached even with no
		// listener; a show called inside a callback finds attached still true and has no effect.
		hide2();
		
	}
	
	public interface ConfirmDialogListener
	{
		void onConfirm(View view);
		void onCancel(View view);
	}
	
	/**
	 * Replaces any earlier listener; with null the buttons still close the dialog but report
	 * nothing.
	 */
	public void setOnSelectedListener(ConfirmDialogListener listener)
	{
		
		this.listener = listener;
		
	}
	
}
