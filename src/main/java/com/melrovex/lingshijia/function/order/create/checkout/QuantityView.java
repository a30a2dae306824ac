/*
 * Provides the purchase-quantity row: a label, then from the right edge an increase button, a
 * numeric input and a decrease button, with a divider along the top. The buttons and the input's
 * watcher are separate classes that work on the package-visible countInput, productInfo and
 * listener fields. Every text change in the input, whether typed, clicked or set in code, passes
 * through QuantityTextWatcher. The watcher clamps the value to stock and limit, and writes it to
 * productInfo and calls the listener when those are set. setInfo binds a product and resets the
 * count.
 */
package com.melrovex.lingshijia.function.order.create.checkout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class QuantityView extends LifecycleRelativeLayout{

	private TextView labelView = null;
	/**
	 * Package-visible so the click listeners and QuantityTextWatcher can read and rewrite the
	 * count.
	 */
	EditText countInput = null;
	private LifecycleImageView increaseButton = null;
	private LifecycleImageView decreaseButton = null;
	
	/**
	 * Called by QuantityTextWatcher after each accepted count.
	 */
	QuantityChangeListener listener = null;
	public interface QuantityChangeListener{
		public void onQuantityChanged();
	};
	/**
	 * Supplies stock and limit for the watcher and IncreaseClickListener; each falls back to 999
	 * while this is null.
	 */
	ProductInfo productInfo = null;
	public QuantityView(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID,ScreenUtils.scaleToScreen(102)));
		setBackgroundColor(Color.WHITE);
		
		initLabel();
		// The buttons and the input are chained leftward from the right edge by id. The increase
		// button has id 1000, the input sits LEFT_OF 1000 and has id 1001, and the decrease button
		// sits LEFT_OF 1001.
		initIncreaseButton();
		initCountInput();
		initDecreaseButton();
	}
	
	private void initLabel(){
		labelView = new TextView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.NONE_ID);
		layout.leftMargin = ScreenUtils.scaleToScreen(20);
		labelView.setLayoutParams(layout);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		labelView.setTextColor(Color.BLACK);
		labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		labelView.setText("购买数量");
		addView(labelView);
	}
	
	private void initIncreaseButton(){
		increaseButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50),ScreenUtils.scaleToScreen(50));
		layout.rightMargin = ScreenUtils.scaleToScreen(20);
		layout.topMargin = ScreenUtils.scaleToScreen(26);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		increaseButton.setLayoutParams(layout);
		
		increaseButton.setId(1000);
		
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.add_button, false);
		increaseButton.setInfo(builder);
		increaseButton.display2();
		
		addView(increaseButton);
		
		increaseButton.setOnClickListener(new IncreaseClickListener(this));
	}
	
	private void initCountInput(){
		countInput = new EditText(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(120),ScreenUtils.scaleToScreen(50));
		layout.rightMargin = ScreenUtils.scaleToScreen(16);
		layout.topMargin = ScreenUtils.scaleToScreen(26);
		layout.addRule(RelativeLayout.LEFT_OF,1000);
		countInput.setLayoutParams(layout);
		
		countInput.setId(1001);
		
		countInput.setBackgroundResource(R.drawable.bg_shape1);
		countInput.setGravity(Gravity.CENTER);
		countInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		countInput.setTextColor(Color.parseColor("#666666"));
		
		countInput.setIncludeFontPadding(false);
		countInput.setPadding(0, 0, 0, 0);
		countInput.setSingleLine();
		countInput.setMaxEms(3);
		countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// A typed count has at most two digits, so at most 99, and the fallback bound of 999 is
		// not reached while no product is bound.
		countInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
		
		addView(countInput);
		
		// The watcher is attached before the initial text, so setting 1 already runs it. At that
		// point productInfo and listener are still null, so 1 passes both checks and nothing is
		// stored or reported.
		countInput.addTextChangedListener(new QuantityTextWatcher(this));
		countInput.setText("1");
	}
	
	private void initDecreaseButton(){
		decreaseButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50),ScreenUtils.scaleToScreen(50));
		layout.rightMargin = ScreenUtils.scaleToScreen(16);
		layout.topMargin = ScreenUtils.scaleToScreen(26);
		layout.addRule(RelativeLayout.LEFT_OF,1001);
		decreaseButton.setLayoutParams(layout);
		
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.reduce_button, false);
		decreaseButton.setInfo(builder);
		decreaseButton.display2();
		
		addView(decreaseButton);
		
		decreaseButton.setOnClickListener(new DecreaseClickListener(this));
	}
	
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		int viewWidth = getWidth();
		
		int startX = ScreenUtils.scaleToScreen(20);
		int endX = viewWidth - ScreenUtils.scaleToScreen(20);
		
		canvas.drawRect(startX, 0, endX, 1, DeviceInfo.peekInstance().silverPaint);
	}
	
	@Override
	public void setInfo(Object info) {
		
		if(info != null){
			super.setInfo(info);
			// productInfo is assigned before setText so the watcher checks the new product's stock
			// and limit and writes the count into that product.
			productInfo = (ProductInfo)info;
			// Stock of 0 or less sets the order count to 0 and shows a toast. Otherwise the count
			// is reset to 1. countInput's text is set to match, and its watcher reports the change.
			int stock = productInfo != null? productInfo.getStock() : 999;
			int count;
			if(stock <= 0){
				Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，没有库存了", Toast.LENGTH_SHORT).show();
				count = 0;
			}else{
				count = 1;
			}
			countInput.setText(String.valueOf(count));
			productInfo.setOrderCount(count);
		}
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops notifications, because the watcher checks
	 * for null.
	 */
	public void setListener(QuantityChangeListener instance){
		listener = instance;
	}
	
}
