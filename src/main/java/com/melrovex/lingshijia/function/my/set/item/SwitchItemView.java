/*
 * Settings row for an on/off option. It draws grey lines at its top and bottom edges, a fixed left
 * title and a right-side image switch that swaps between open and closed drawables. A tap flips
 * the switch and then tells the optional OpenStateListener, while setOpenButtonState only changes
 * the picture. This split lets a caller show the stored state without triggering the listener's
 * side effects.
 */
package com.melrovex.lingshijia.function.my.set.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class SwitchItemView
	extends LifecycleRelativeLayout
	implements View.OnClickListener
{
	private ResourceSelectableView switchButton = null;

	public SwitchItemView(Context context)
	{
		super(context);
		setBackgroundColor(-1);
		View upLine = new View(context);
		LayoutParams layoutParams = new LayoutParams(-1, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		upLine.setLayoutParams(layoutParams);
		upLine.setBackgroundColor(Color.parseColor("#c4c4c4"));
		// These fixed ids belong to this row's own children. None of the layout rules in this row
		// refer to them.
		upLine.setId(1001);
		addView(upLine);

		TextView titleView = new TextView(context);
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = ScreenUtils.scaleToScreen(30);
		layoutParams2.rightMargin = ScreenUtils.scaleToScreen(66);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.setLayoutParams(layoutParams2);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		titleView.setIncludeFontPadding(false);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setId(1002);
		titleView.setText("消息推送");
		addView(titleView);

		switchButton = new ResourceSelectableView(context);
		// With an 88-unit height and 11 units of padding top and bottom, 88 - 22 = 66 units remain
		// for the switch drawable.
		LayoutParams layoutParams3 = new LayoutParams(ScreenUtils.scaleToScreen(104), ScreenUtils.scaleToScreen(88));
		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams3.rightMargin = ScreenUtils.scaleToScreen(30);
		switchButton.setLayoutParams(layoutParams3);
		switchButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		switchButton.setPadding(0, ScreenUtils.scaleToScreen(11), 0, ScreenUtils.scaleToScreen(11));
		switchButton.setId(1003);
		switchButton.setSelectedResourceId(R.drawable.my_set_switch_open_img);
		switchButton.setUnselectedResourceId(R.drawable.my_set_switch_close_img);
		// The switch defaults to open until a caller sets the real state through
		// setOpenButtonState.
		switchButton.setSelected(true);
		switchButton.setOnClickListener(this);
		switchButton.setId(1004);
		addView(switchButton);

		View bottomLine = new View(context);
		LayoutParams layoutParams4 = new LayoutParams(-1, 1);
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLine.setLayoutParams(layoutParams4);
		bottomLine.setBackgroundColor(Color.parseColor("#c4c4c4"));
		bottomLine.setId(1005);
		addView(bottomLine);
	}

	/**
	 * Changes only the drawn state and does not call the listener, so restoring a saved state
	 * never starts or stops anything.
	 */
	public void setOpenButtonState(boolean isOpen)
	{
		switchButton.setSelected(isOpen);
	}

	/**
	 * Flips the switch first and then notifies: a tap on a selected switch calls onClose, and a
	 * tap on an unselected one calls onOpen. If no listener is set, the tap only changes the
	 * picture.
	 */
	public void onClick(View v)
	{
		if (switchButton.isSelected())
		{
			switchButton.setSelected(false);
			if (openStateListener != null)
			{
				openStateListener.onClose();
			}
		}
		else
		{
			switchButton.setSelected(true);
			if (openStateListener != null)
			{
				openStateListener.onOpen();
			}
		}
	}

	/**
	 * This field is null until setOpenStateListener is called, which is why onClick checks it
	 * before each call.
	 */
	private OpenStateListener openStateListener = null;

	public void setOpenStateListener(OpenStateListener openStateListener)
	{
		this.openStateListener = openStateListener;
	}

	/**
	 * Callback pair for user taps. Exactly one method runs per tap, matching the new switch state.
	 */
	public static interface OpenStateListener
	{
		public void onOpen();

		public void onClose();
	}
}
