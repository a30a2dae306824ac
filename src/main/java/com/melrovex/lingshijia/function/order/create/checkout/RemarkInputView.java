/*
 * Holds a free-text note on the checkout page: a bordered field with a hint, inside a white panel
 * of fixed height. The panel has an inset divider at the top and a full-width divider at the
 * bottom. The caller reads the note through getText when it needs it. Nothing here stores or
 * checks the note beyond the length cap.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class RemarkInputView extends LifecycleRelativeLayout{
	
	private EditText inputView = null;
	public RemarkInputView(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(152)));
		setBackgroundColor(Color.WHITE);
		
		initInputView();
	}
	
	private void initInputView(){
		inputView = new EditText(getContext());
		// The field's height of 112 plus its top margin of 20 is 132, which leaves 20 below it
		// inside the panel of 152.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ScreenUtils.scaleToScreen(112));
		layout.leftMargin = ScreenUtils.scaleToScreen(20);
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.topMargin = ScreenUtils.scaleToScreen(20);
		inputView.setLayoutParams(layout);
		
		inputView.setBackgroundResource(R.drawable.bg_shape1);
		inputView.setHintTextColor(Color.parseColor("#999999"));
		inputView.setTextColor(Color.parseColor("#333333"));
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		
		inputView.setIncludeFontPadding(false);
		inputView.setSingleLine(true);
		inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputView.setGravity(Gravity.LEFT | Gravity.TOP);
		inputView.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(14), 
				ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(14));
		
		inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		
		// Input is capped at 140 characters.
		inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		
		inputView.setHint("给卖家留言");
		
		addView(inputView);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		
		int startX1 = ScreenUtils.scaleToScreen(20);
		int endX1 = viewWidth - ScreenUtils.scaleToScreen(20);
		
		canvas.drawRect(startX1, 0, endX1, 1, DeviceInfo.peekInstance().silverPaint);
		
		// The bottom line fills the last pixel row, from viewHeight - 1 to viewHeight, across the
		// full width, unlike the inset top line.
		canvas.drawRect(0, viewHeight - 1, viewWidth, viewHeight, DeviceInfo.peekInstance().silverPaint);
	}
	
	/**
	 * Returns the current text, which is empty if nothing was typed.
	 */
	public String getText(){
		return inputView.getText().toString();
	}
}
