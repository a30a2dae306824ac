/*
 * Builds and drives one flash-sale product row. The constructor lays out a cover image, title,
 * sale price, struck-through original price, stock badge and status button with screen-scaled
 * margins. setInfo fills these from a ProductInfoImpl and picks the status label, the selection
 * styles and the image alpha from its seckill type. onTouchEvent turns a tap into opening the
 * product detail page with the product's id and trade type, and logs a click statistic; a drag of
 * more than 10 pixels does not count as a tap.
 */
package com.melrovex.lingshijia.function.miaosha;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.SelectableTextView;

import java.util.HashMap;

public class MiaoShaItemView extends LifecycleRelativeLayout 
{
	private LifecycleImageView coverImage = null;
	private TextView titleText = null;
	private TextView priceText = null;
	private TextView originalPriceText = null;
	private SelectableTextView stockText = null;
	private SelectableTextView statusButton = null;
	
	/**
	 * Set by setInfo and read by onTouchEvent when a tap opens the detail page.
	 */
	private ProductInfoImpl product = null;

	/**
	 * Touch state kept between events: raw screen coordinates of the last ACTION_DOWN, and whether
	 * any ACTION_MOVE followed it.
	 */
	private boolean moved = false;
	private float downX = 0.0f;
	private float downY = 0.0f;

	public MiaoShaItemView(Context context) 
	{
		super(context);
		
		initBackground();
		initImage();
		initTitle();
		initPrices();
		initOriginalPrice();
		initStock();
		// initStatus must come after initStock, because the status button is placed RIGHT_OF the
		// id that initStock gives the stock badge.
		initStatus();
	}

	private void initBackground()
	{
		setBackgroundColor(Color.WHITE);
	}

	private void initImage()
	{
		coverImage = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(300), ScreenUtils.scaleToScreen(300));
		lp.topMargin = ScreenUtils.scaleToScreen(30);
		lp.leftMargin = ScreenUtils.scaleToScreen(24);
		coverImage.setLayoutParams(lp);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(coverImage);
	}

	private void initTitle()
	{
		titleText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Left margin 354 is the image's left margin 24, plus its width 300, plus a 30-unit gap,
		// so the text column starts just right of the cover; the other text views use the same
		// margin.
		lp.leftMargin = ScreenUtils.scaleToScreen(354);
		lp.rightMargin = ScreenUtils.scaleToScreen(28);
		lp.topMargin = ScreenUtils.scaleToScreen(30);
		titleText.setLayoutParams(lp);
		titleText.setIncludeFontPadding(false);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		titleText.setTextColor(Color.parseColor("#000000"));
		titleText.setLineSpacing(ScreenUtils.scaleToScreen(16), 1.0f);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		addView(titleText);
	}

	private void initPrices()
	{
		priceText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenUtils.scaleToScreen(354);
		lp.topMargin = ScreenUtils.scaleToScreen(145);
		priceText.setLayoutParams(lp);
		priceText.setIncludeFontPadding(false);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(40));
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.getPaint().setFakeBoldText(true);
		addView(priceText);
	}

	private void initOriginalPrice()
	{
		originalPriceText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ScreenUtils.scaleToScreen(354);
		lp.topMargin = ScreenUtils.scaleToScreen(206);
		originalPriceText.setLayoutParams(lp);
		originalPriceText.setIncludeFontPadding(false);
		originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
		originalPriceText.setTextColor(Color.parseColor("#a1a1a1"));
		originalPriceText.getPaint().setFakeBoldText(true);
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		addView(originalPriceText);
	}

	private void initStock()
	{
		stockText = new SelectableTextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(152), ScreenUtils.scaleToScreen(65));
		lp.topMargin = ScreenUtils.scaleToScreen(263);
		lp.leftMargin = ScreenUtils.scaleToScreen(354);
		stockText.setLayoutParams(lp);
		stockText.setSelectedStyle(R.drawable.miaosha_num_bg_selected_img, Color.parseColor("#ff334d"));
		stockText.setUnselectedStyle(R.drawable.miaosha_num_bg_unselected_img, Color.parseColor("#999999"));
		// Id 1000 only has to be unique among this row's children, where the status button uses it
		// to sit directly to the right of the badge.
		stockText.setId(1000);
		stockText.setContentPadding(ScreenUtils.scaleToScreen(18), 0, ScreenUtils.scaleToScreen(18), 0);
		addView(stockText);
	}

	private void initStatus()
	{
		statusButton = new SelectableTextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(148), ScreenUtils.scaleToScreen(65));
		lp.topMargin = ScreenUtils.scaleToScreen(263);
		lp.addRule(RelativeLayout.RIGHT_OF, stockText.getId());
		statusButton.setLayoutParams(lp);
		statusButton.setSelectedStyle(R.drawable.miaosha_status_bg_selected_img, Color.parseColor("#ffffff"));
		statusButton.setUnselectedStyle(R.drawable.miaosha_status_bg_unselected_img, Color.parseColor("#ffffff"));
		statusButton.setContentPadding(ScreenUtils.scaleToScreen(18), 0, ScreenUtils.scaleToScreen(18), 0);
		addView(statusButton);
	}

	@Override
	public void setInfo(Object info) 
	{
		// The superclass gets the info first, even when it is null; a null then returns early and
		// leaves the row showing whatever product it was last bound to.
		super.setInfo(info);
		
		if(info==null)
		{
			return;
		}
		
		// Info that is not a ProductInfoImpl throws ClassCastException. Every call redraws, so a
		// refresh shows the new stock and status.
		product = (ProductInfoImpl)info;
		
		// The cover URL is built from the product's picture URL and the requested size before the
		// builder is handed to the image view and the image is told to display.
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setSourceUrl(product.getPicUrl());
		builder.setSize(140, 140, 0);
		builder.buildFinalUrl();
		coverImage.setInfo(builder);
		coverImage.display2();
		titleText.setText(product.getTitle());
		priceText.setText("¥ "+product.getProPrice());
		originalPriceText.setText("¥"+product.getPrice());
		stockText.setText("限量"+product.getStock()+"件");

		String status = null;
		// Cases 2 and 4 select the row; the others show it unselected.
		statusButton.setSelected(false);
		stockText.setSelected(false);
		// Example: type 5 dims the cover to alpha 0x7E, about half of 0xFF, and leaves both badges
		// unselected. A type outside 1–5 leaves status null, so the button shows no text, and
		// keeps whatever alpha the previous bind set.
		switch (product.getSeckillType())
		{
			case 1:
				status = "秒杀结束";
				coverImage.setAlpha(0xFF);
				break;
			case 2:
				status = "马上抢";
				statusButton.setSelected(true);
				stockText.setSelected(true);
				coverImage.setAlpha(0xFF);
				break;
			case 3:
				status = "拍下未付款";
				coverImage.setAlpha(0xFF);
				break;
			case 4:
				status = "即将开始";
				statusButton.setSelected(true);
				stockText.setSelected(true);
				coverImage.setAlpha(0xFF);
				break;
			case 5:
				status = "抢光了";
				statusButton.setSelected(false);
				stockText.setSelected(false);
				coverImage.setAlpha(0x7E);
				break;
			default:
				break;
		}
		statusButton.setText(status);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Raw screen coordinates are used, so the distance test does not depend on where the row
		// sits on screen.
		int action = event.getAction();
		float curX = event.getRawX();
		float curY = event.getRawY();
		boolean consume = true;

		// Returning true for ACTION_DOWN keeps this view as the target for the rest of the
		// gesture.
		if (action == MotionEvent.ACTION_DOWN)
		{
			downX = event.getRawX();
			downY = event.getRawY();

			moved = false;
		} 
		else
		{
			if (action == MotionEvent.ACTION_MOVE)
			{
				moved = true;
			}

			// A cancelled gesture, such as the parent list taking over to scroll, ends without a
			// click and reports the event as unconsumed.
			if (action == MotionEvent.ACTION_CANCEL)
			{
				moved = true;
				consume = false;
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				//用户移动手指的绝对值大于10像素，才算是移动事件
				if ((Math.abs(curX - downX) <= 10 && Math.abs(curY - downY) <= 10 && moved) || !moved)
				{
					// Reached when no move followed the down, or when moves did but the finger
					// ended within 10 px on both axes. Down at (100,200) and up at (108,195) opens
					// the page; up at (100,215) does not, since 15 > 10.
					Bundle params = new Bundle();
					params.putString("productId", product.id);
					params.putInt("TradeType", product.tradeType);
					PageManager.getSharedInstance().openPage("ProductDetailPage", true, params);
					
					HashMap<String, String> ext = new HashMap<String, String>();
					ext.put("miaosha_name", product.getTitle());

					StatisticsReporter.getSharedInstance().addStatistics("v1_0_4_miaosha_list_click", ext, false);
				}
			}
			else
			{
				// ACTION_MOVE and any other action fall through to the default handling, which
				// decides the return value.
				consume = super.onTouchEvent(event);
			}
		}
		return consume;
	}
}
