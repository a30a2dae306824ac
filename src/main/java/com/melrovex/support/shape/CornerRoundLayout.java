/*
 * Container that paints a framed rounded area behind its children: the region outside the rounded
 * rectangle in fillColor, a 1-pixel ring at its edge in strokeColor, and the inside in innerColor,
 * with each of the four corners rounded or square by flag. Callers set the public fields, call
 * updateCorners to apply colors and radii, and onLayout then builds the shapes from the view size
 * and margins. onLayout reads the radii arrays, so updateCorners has to run before the first
 * layout.
 */
package com.melrovex.support.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class CornerRoundLayout extends RelativeLayout {

    /**
     * Insets of the rounded frame from each edge of the view; the area they leave is painted in
     * fillColor.
     */
    public int marginLeft            = 0;
    public int marginTop             = 0;
    public int marginRight           = 0;
    public int marginBottom          = 0;

    public int cornerRadius          = 0;

    public int fillColor             = 0;
    public int strokeColor           = 0;
    public int innerColor            = 0;

    public boolean cornerTopLeft     = false;
    public boolean cornerBottomLeft  = false;
    public boolean cornerTopRight    = false;
    public boolean cornerBottomRight = false;

    private Paint fillPaint          = null;
    private Paint strokePaint        = null;
    private Paint innerPaint         = null;

    private Path outerPath           = null;
    private Path borderPath          = null;
    private Path innerPath           = null;

    private RectF outerBounds        = null;
    private RectF borderBounds       = null;
    private RectF strokeBounds       = null;
    private RectF innerBounds        = null;

    private float outerRadii[]       = null;
    private float borderRadii[]      = null;
    private float innerRadii[]       = null;

    public CornerRoundLayout (Context context) {
        super(context);
        // A view group skips onDraw unless this is cleared, and the frame, ring and fill are drawn there.
        setWillNotDraw(false);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);
        innerPaint.setStyle(Paint.Style.FILL);

        outerPath = new Path();
        outerPath.setFillType(Path.FillType.EVEN_ODD);

        borderPath = new Path();
        borderPath.setFillType(Path.FillType.EVEN_ODD);

        innerPath = new Path();
        // A single shape under winding fill simply fills its inside.
        innerPath.setFillType(Path.FillType.WINDING);

        outerBounds = new RectF();
        borderBounds = new RectF();
        strokeBounds = new RectF();
        innerBounds = new RectF();

    }

    public void updateCorners() {
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
        innerPaint.setColor(innerColor);                                // 内部区域颜色

        // The cleared paths draw nothing until onLayout next runs with changed set, which rebuilds
        // them with the new radii.
        outerPath.reset();
        borderPath.reset();
        innerPath.reset();

        // Eight values in the order Path.addRoundRect expects: x and y radius for top-left,
        // top-right, bottom-right, bottom-left; a corner whose flag is false stays 0, i.e. square.
        outerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        borderRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        innerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        // Each layer one pixel further in uses a radius one less so the curves stay concentric;
        // e.g. radius 12 gives 12, 11 and 10.
        if (cornerTopLeft) {
            outerRadii[0] = cornerRadius;
            outerRadii[1] = cornerRadius;
            borderRadii[0] = cornerRadius - 1;
            borderRadii[1] = cornerRadius - 1;
            innerRadii[0] = cornerRadius - 2;
            innerRadii[1] = cornerRadius - 2;
        }

        if (cornerTopRight) {
            outerRadii[2] = cornerRadius;
            outerRadii[3] = cornerRadius;
            borderRadii[2] = cornerRadius - 1;
            borderRadii[3] = cornerRadius - 1;
            innerRadii[2] = cornerRadius - 2;
            innerRadii[3] = cornerRadius - 2;
        }

        if (cornerBottomRight) {
            outerRadii[4] = cornerRadius;
            outerRadii[5] = cornerRadius;
            borderRadii[4] = cornerRadius - 1;
            borderRadii[5] = cornerRadius - 1;
            innerRadii[4] = cornerRadius - 2;
            innerRadii[5] = cornerRadius - 2;
        }

        if (cornerBottomLeft) {
            outerRadii[6] = cornerRadius;
            outerRadii[7] = cornerRadius;
            borderRadii[6] = cornerRadius - 1;
            borderRadii[7] = cornerRadius - 1;
            innerRadii[6] = cornerRadius - 2;
            innerRadii[7] = cornerRadius - 2;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only a bounds change rebuilds; otherwise the paths from the last change are reused.
        if (changed) {
            int width = r - l;
            int height = b - t;

            // Example: a 200×100 view with all margins 10 gives frame 10..190 × 10..90, ring inner
            // edge 11..189 × 11..89, inside 12..188 × 12..88.
            outerBounds.left = 0;
            outerBounds.top = 0;
            outerBounds.right = width;
            outerBounds.bottom = height;

            borderBounds.left = marginLeft;
            borderBounds.top = marginTop;
            borderBounds.bottom = height - marginBottom;
            borderBounds.right = width - marginRight;

            strokeBounds.left = marginLeft + 1;
            strokeBounds.top = marginTop + 1;
            strokeBounds.bottom = height - marginBottom - 1;
            strokeBounds.right = width - marginRight - 1;

            innerBounds.left = marginLeft + 2;
            innerBounds.top = marginTop + 2;
            innerBounds.bottom = height - marginBottom - 2;
            innerBounds.right = width - marginRight - 2;

            outerPath.reset();
            borderPath.reset();
            innerPath.reset();
            // Full rectangle plus the rounded frame under even-odd filling paints only what lies
            // outside the frame: the margins and the cut-off corners.
            outerPath.addRect(outerBounds, Path.Direction.CW);
            outerPath.addRoundRect(borderBounds, outerRadii, Path.Direction.CW);

            // Frame minus the rectangle one pixel in leaves a 1-pixel ring.
            borderPath.addRoundRect(borderBounds, outerRadii, Path.Direction.CW);
            borderPath.addRoundRect(strokeBounds, borderRadii, Path.Direction.CW);

            innerPath.addRoundRect(innerBounds, innerRadii, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: outside, ring, then inside; children are drawn after onDraw, so they sit
        // on top.
        canvas.drawPath(outerPath, fillPaint);          // 绘制外部区域
        canvas.drawPath(borderPath, strokePaint);       // 绘制边框
        canvas.drawPath(innerPath, innerPaint);         // 绘制内部区域

    }


}
