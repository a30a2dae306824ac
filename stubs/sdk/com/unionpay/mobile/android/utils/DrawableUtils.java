// Stand-in for the card-payment SDK's com.unionpay.mobile.android.utils.DrawableUtils: row backgrounds for the
// list rows of ItemListView. Corner bits: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left.
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils {
	private static final float RADIUS = 10f;
	private static final int SELECTED_COLOR = 0xffe6e6e6;
	private static final int NORMAL_COLOR = 0xffffffff;

	private DrawableUtils() {
	}

	public static Drawable singleRowDrawable(boolean selected) {
		return rowDrawable(selected ? SELECTED_COLOR : NORMAL_COLOR, 15);
	}

	public static Drawable rowDrawable(int color, int corners) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		float[] radii = new float[8];
		for (int i = 0; i < 4; i++) {
			if ((corners & (1 << i)) != 0) {
				radii[2 * i] = RADIUS;
				radii[2 * i + 1] = RADIUS;
			}
		}
		drawable.setCornerRadii(radii);
		return drawable;
	}

	public static Drawable combine(Drawable selected, Drawable normal) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, selected);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
