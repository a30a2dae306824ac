/*
 * One tab cell of ScrollTabBar: a grey cell of the given width placed at width × index from the
 * left, holding a centered label. When selected, the label text takes the indicator color and the
 * label paints a 4-pixel bar of that color under itself; the cell also paints a 1-pixel divider at
 * its bottom.
 */
package com.melrovex.support.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

/**
 * 标签栏中的单个选项
 */
public class TabItem extends RelativeLayout {

	private TabLabel label = null;
	private Paint indicatorPaint = null;
	private int indicatorColor = Color.parseColor("#ff334d");		// 下面的红色条条；若存在颜色，默认对应的颜色就不生效
	private boolean selected = false;

	/**
	 * Non-static so its onDraw reads the outer selected flag and color.
	 */
	private class TabLabel extends TextView {

		public TabLabel(Context context) {
			super(context);
		}

		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			int width = getWidth();
			int height = getHeight();

			if (selected) {

				// Color is reapplied at draw time so a color set after construction takes effect.
				if (indicatorPaint != null) {
					indicatorPaint.setColor(indicatorColor);
				}
				canvas.drawRect(0, height - 4, width, height, indicatorPaint);
			}
		}
	}

	public TabItem(Context context, int index, int width) {
		super(context);

		LayoutParams lp = new LayoutParams(width, AppConstants.NONE_ID);
		// e.g. width 225 and index 2 put the tab at x 450.
		lp.leftMargin = width * index;
		setLayoutParams(lp);
		// Ids start at 1000, e.g. the third tab gets 1002.
		setId(index + 1000);
		setBackgroundColor(Color.parseColor("#f5f5f5"));

		label = new TabLabel(context);
		lp = new LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
		lp.addRule(CENTER_HORIZONTAL);
		label.setLayoutParams(lp);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		label.setGravity(android.view.Gravity.CENTER);
		label.setIncludeFontPadding(false);
		addView(label);

		indicatorPaint = new Paint();
		indicatorPaint.setColor(indicatorColor);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);

		setSelected(false);
	}

	public void setText(String title) {
		if (label != null) {
			label.setText(title);
		}
	}

	public void setSelected(boolean s) {
		selected = s;

		if (selected)
			label.setTextColor(indicatorColor);
		else
			label.setTextColor(Color.parseColor("#666666"));

		invalidate();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelectedColor(int color) {
		// 0 is treated as no color and keeps the current one.
		if (color == 0)
			return;

		indicatorColor = color;
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		canvas.drawRect(0, height - 1, width, height, DeviceInfo.peekInstance().lightGrayPaint);
	}
}
