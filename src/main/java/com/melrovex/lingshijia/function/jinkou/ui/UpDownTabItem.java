/*
 * Builds a selectable tab with a centred label and an optional arrow image on the right, whose
 * icon shows a neutral, up or down state. setBackgrounds stores two background resources, and
 * setSelected switches between them along with the label colour. The arrow exists only after
 * showArrow, which creates it once and shows the neutral icon. setUpDownState then draws into that
 * arrow.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class UpDownTabItem extends LifecycleRelativeLayout
{
	private TextView label = null;
	private LifecycleImageView arrow = null;
	
	/**
	 * Both ids stay 0 until setBackgrounds runs. New ids take effect only at the next setSelected
	 * call.
	 */
	private int normalBackground = 0;
	private int selectedBackground = 0;
	
	public int upDownState = 0;  //0：无   1：向上   2：向下
	
	public UpDownTabItem(Context context)
	{
		super(context);
		
		initLayout();
		
		initLabel();
	}
	
	public void setText(String text)
	{
		label.setText(text);
	}
	
	public void setBackgrounds(int background, int selectedBackground)
	{
		this.normalBackground = background;
		this.selectedBackground = selectedBackground;
	}
	
	/**
	 * Later calls do nothing, so the current direction is kept.
	 */
	public void showArrow()
	{
		if(arrow == null)
		{
			initArrow();
			
			setUpDownState(0);
		}
	}
	
	public void setUpDownState(int value)
	{
		this.upDownState = value;
		
		// Values other than 0, 1 and 2 are stored in upDownState but leave the icon unchanged.
		switch(this.upDownState)
		{
			case 0:
			{
				ImageUrlBuilder url = new ImageUrlBuilder();
				url.setQualityOption(R.drawable.updown_icon, false);
				
				arrow.setInfo(url);
				arrow.display2();
				break;
			}
			case 1:
			{
				ImageUrlBuilder url = new ImageUrlBuilder();
				url.setQualityOption(R.drawable.price_up, false);
				
				arrow.setInfo(url);
				arrow.display2();
				break;
			}
			case 2:
			{
				ImageUrlBuilder url = new ImageUrlBuilder();
				url.setQualityOption(R.drawable.price_down, false);
				
				arrow.setInfo(url);
				arrow.display2();
				break;
			}
		}
	}
	
	private void initLayout()
	{
		// The 58-unit height is the same as the sort bar's height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(58));
		this.setLayoutParams(lp);
	}
	
	private void initLabel()
	{
		label = new TextView(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		label.setLayoutParams(lp);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		label.setTextColor(Color.BLACK);
		
		this.addView(label);
	}
	
	private void initArrow()
	{
		arrow = new LifecycleImageView(this.getContext());

		// The 25-unit arrow starts 16 units from the top of the 58-unit tab, leaving 17 below, so
		// it sits close to centred. It is placed 62 units in from the right edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(18), ScreenUtils.scaleToScreen(25));
		lp.topMargin = ScreenUtils.scaleToScreen(16);
		lp.rightMargin = ScreenUtils.scaleToScreen(62);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrow.setLayoutParams(lp);

		this.addView(arrow);
	}
	
	@Override
	public void setSelected(boolean selected)
	{
		// The base call updates the view's selected state before the label colour and background
		// are swapped.
		super.setSelected(selected);
		
		if(selected)
		{
			label.setTextColor(Color.BLACK);
			this.setBackgroundResource(selectedBackground);
		}
		else
		{
			label.setTextColor(Color.parseColor("#666666"));
			this.setBackgroundResource(normalBackground);
		}
	}
}
