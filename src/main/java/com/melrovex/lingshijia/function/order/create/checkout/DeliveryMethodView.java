/*
 * Builds a white checkout row of fixed height with a label on the left, a freight text on the
 * right and a thin divider along its top edge. The constructor lays out both text views. setInfo
 * later replaces the freight text from a ProductInfo, and onDraw paints the divider.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class DeliveryMethodView extends LifecycleRelativeLayout{

	private TextView methodLabel = null;
	private TextView freightView = null;
	
	private ProductInfo productInfo = null;
	public DeliveryMethodView(Context context) {
		super(context);
		
		// Because a background is set, the framework draws this layout, so onDraw below runs.
		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(102)));
		setBackgroundColor(Color.WHITE);
		
		
		initLabel();
		initFreightView();
	}
	
	private void initLabel(){
		methodLabel = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.NONE_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(20);
		methodLabel.setLayoutParams(layout);
		methodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		methodLabel.setTextColor(Color.BLACK);
		methodLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		methodLabel.setText("配送方式");
		addView(methodLabel);
	}
	
	private void initFreightView(){
		freightView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.NONE_ID);
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		freightView.setLayoutParams(layout);
		
		freightView.setId(1001);
		
		freightView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		freightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		// Default text shown until setInfo receives a non-null ProductInfo.
		freightView.setText("快递 ¥6.00");
		freightView.setTextColor(Color.parseColor("#000000"));
		freightView.setSingleLine();
		addView(freightView);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		int viewWidth = getWidth();
		
		int startX = ScreenUtils.scaleToScreen(20);
		// The divider is inset by the same value of 20 passed through scaleToScreen that is used
		// for the label's left margin and the freight's right margin, so the line spans only
		// between the text edges.
		int endX = viewWidth - ScreenUtils.scaleToScreen(20);
		
		canvas.drawRect(startX, 0, endX, 1, DeviceInfo.peekInstance().silverPaint);
	}
	
	@Override
	public void setInfo(Object info) {
		
		// A null info is ignored entirely, so the previous freight text and the stored product
		// stay as they were.
		if(info != null){
			super.setInfo(info);
			productInfo = (ProductInfo)info;
			String freight = productInfo.getFreight();
			// A null or empty freight string counts as no charge and shows the fixed no-charge
			// text instead of an amount.
			if(freight != null && !freight.equals("")){
				String text = "快递 ¥" + freight;
				freightView.setText(text);
			}else{
				freightView.setText("免运费");
			}
		}
	}
}
