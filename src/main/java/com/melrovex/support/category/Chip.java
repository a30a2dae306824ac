/*
 * Draws a pill-shaped text option: a grey filled pill when unselected, and a thin ring in the
 * selected color with matching text when selected. The pill shapes are built only inside
 * getViewWidth, which measures the chip at a fixed height and sizes the paths from that result, so
 * it has to run before the chip is drawn.
 */
package com.melrovex.support.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.melrovex.support.device.ScreenUtils;

/**
 * 面板中的圆角选项
 */
public class Chip extends TextView {

	private boolean selected = false;
	/**
	 * Used for both the text and the ring when selected; setSelectedColor keeps it for 0, and a
	 * new value reaches the text only on the next setSelected call.
	 */
	private int selectedColor = Color.parseColor("#ff334d");				// 若存在颜色，默认对应的颜色就不生效

	private int viewWidth = 0;
	private int viewHeight = 0;

	private Paint bgPaint = null;
	private Paint selectedPaint = null;

	private Path bgPath = null;
	private Path selectedPath = null;

	public Chip(Context context) {
		super(context);

		setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
		setMaxLines(1);

		setPadding(ScreenUtils.scaleToScreen(48), 0, ScreenUtils.scaleToScreen(48), 0);
		setSelected(false);
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		updateTextColor();
	}

	private void updateTextColor() {

		if (selected) {
			setTextColor(selectedColor);
		} else {
			setTextColor(Color.parseColor("#666666"));
		}

		// Redraw so onDraw switches between the grey pill and the colored ring.
		invalidate();
	}

	public void setSelectedColor(int color) {
		if (color == 0)
			return;

		selectedColor = color;
	}

	public int getViewWidth() {
		//	先对view测量
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Width is unconstrained so the chip takes its text plus the 48-unit side paddings; height
		// is forced to 60 units, the same height SlidingTabPanel's layout params give it.
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.scaleToScreen(60), MeasureSpec.EXACTLY);
		measure(widthMeasureSpec, heightMeasureSpec);

		//	取到测量后的尺寸
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		buildPaths();

		return viewWidth;
	}

	private void buildPaths() {

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);				// 设置画笔的锯齿效果
		bgPaint.setColor(Color.parseColor("#f5f5f5"));
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(selectedColor);
		selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		bgPath = new Path();
		bgPath.setFillType(Path.FillType.WINDING);

		selectedPath = new Path();
		// Under even-odd filling the outer pill and the one inset by 3 pixels cancel inside, so
		// only a 3-pixel ring is painted; e.g. at height 60 the radii are 30 and 29.
		selectedPath.setFillType(Path.FillType.EVEN_ODD);

		RectF bigRect = new RectF();
		bigRect.left = 0;
		bigRect.top = 0;
		bigRect.bottom = viewHeight;
		bigRect.right = viewWidth;

		bgPath.addRoundRect(bigRect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);		// 背景颜色
		selectedPath.addRoundRect(bigRect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);

		RectF smallRect = new RectF();
		smallRect.left = 3;
		smallRect.top = 3;
		smallRect.bottom = viewHeight - 3;
		smallRect.right = viewWidth - 3;

		selectedPath.addRoundRect(smallRect, viewHeight / 2 - 1, viewHeight / 2 - 1, Path.Direction.CW);
	}


	@Override
	public void onDraw(Canvas canvas) {

		if (selected) {

			if (selectedPaint != null) {
				// Recolored at draw time so a color set after buildPaths still shows.
				selectedPaint.setColor(selectedColor);
			}

			canvas.drawPath(selectedPath, selectedPaint);
		} else {
			// 绘制背景颜色
			canvas.drawPath(bgPath, bgPaint);
		}

		// Text is drawn after the shape so it sits on top.
		super.onDraw(canvas);
	}
}
