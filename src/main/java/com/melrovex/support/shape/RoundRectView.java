/*
 * Full-size view that masks the area outside a rounded rectangle with fillColor and outlines the
 * rectangle in strokeColor. Set the public fields and call updateColors; onLayout builds the
 * shapes from the size and margins, and drawing happens only while dirty is set.
 */
package com.melrovex.support.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class RoundRectView extends View{

    public int marginLeft                 = 0;
    public int marginTop                  = 0;
    public int marginRight                = 0;
    public int marginBottom               = 0;
    public int cornerRadius               = 0;
    public int fillColor                  = 0;
    public int strokeColor                = 0;

    private Paint fillPaint               = null;
    private Paint strokePaint             = null;
    private Path fillPath                 = null;
    private Path strokePath               = null;
    private RectF bounds                  = null;
    /**
     * Set once onLayout builds the paths and cleared by updateColors, which empties them; onDraw
     * draws nothing while false.
     */
    private boolean dirty                 = false;
	
	
	public RoundRectView(Context context) {
		super(context);

		// 设置宽、高
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);			// 设置画笔的锯齿效果
		fillPaint.setStyle(Paint.Style.FILL);		
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);			// 设置画笔的锯齿效果
		strokePaint.setStyle(Paint.Style.STROKE);		
		
		
		fillPath = new Path();
		// Inverse winding fills everything outside the rounded rectangle, covering corners and
		// margins.
		fillPath.setFillType(Path.FillType.INVERSE_WINDING);
		
		strokePath = new Path();
		strokePath.setFillType(Path.FillType.WINDING);
		
		bounds = new RectF();
	}

	public void updateColors() {
		fillPaint.setColor(fillColor);
		strokePaint.setColor(strokeColor);
		fillPath.reset();
		strokePath.reset();	
		// After this the view stays blank until onLayout next runs with changed set.
		dirty = false;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			bounds.left	  = marginLeft;
			bounds.top    = marginTop;
			// Example: a 300×200 view with margins 10 gives bounds 10..290 × 10..190.
			bounds.bottom = b - t - marginBottom;
			bounds.right  = r - l - marginRight;
			
			fillPath.reset();
			strokePath.reset();
			fillPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
			strokePath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
			dirty = true;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dirty) {
			canvas.drawPath(fillPath, fillPaint);
			canvas.drawPath(strokePath, strokePaint);	
		}
	}
}
