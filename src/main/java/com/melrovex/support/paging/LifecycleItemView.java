package com.melrovex.support.paging;

import android.content.Context;
import android.os.Build;

import com.melrovex.support.config.AppConstants;

/**
 * List item view holding its slot, position, recycle state and image sizing.
 */
public class LifecycleItemView extends LifecycleLinearLayout {
	/**
	 * -1 makes the adapter treat a new view as not yet bound to any position.
	 */
	public int slot = -1;
	public int position = -1;
	public boolean recycled = false;
	
	protected int targetHeight = 0;
	protected int targetWidth = 0;
	protected String baseUrl = null;
	protected String imageUrl = null;
	protected int scaledHeight = 0;

	/**
	 * Creates new list item, used here as a simple wrapper for the regular view.
	 * 
	 * @param context calling context
	 */
	public LifecycleItemView(Context context) {
		super(context);
	}

	/**
	 * Sets the image to display inside the view.
	 * 
	 * @param urlPrefix path prefix to the image on web server
	 * @param width image width, 500 if 0
	 * @param height image height, 750 if 0
	 */
	public void setImage(String urlPrefix, int width, int height) {
		// A null prefix leaves the previous image settings unchanged.
		if (urlPrefix != null) {
			if (width == 0) {
				width = 500;
			}
			if (height == 0) {
				height = 750;
			}
			baseUrl = urlPrefix;
			targetWidth = width;
			targetHeight = height;
			imageUrl = urlPrefix;
			scaledHeight = 0;
			// scaleTo() rewrites targetWidth and targetHeight, so after this they hold the scaled
			// size, not the one passed in.
			scaleTo(290);
		}
	}

	private void scaleTo(int width) {
		// Example: a 580x870 target scaled to 290 gives height (290/580)*870 = 435. The URL
		// becomes prefix + "_290x435.webp" on API 14+, and heights over 1000 use "x1000" instead.
		if (targetWidth <= width) {
			imageUrl = baseUrl;
			if (targetHeight != 0) {
				scaledHeight = (int) (((float)AppConstants.ITEM_WIDTH/(float)targetWidth)*(float)targetHeight);
			}
		} else if (targetHeight != 0) {
			targetHeight = (int) (((float)width/(float)targetWidth)*(float)targetHeight);
			if (targetHeight > 1000) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					imageUrl = baseUrl + "_" + width + "x1000.webp";
				} else {
					imageUrl = baseUrl + "_" + width + "x1000.jpg";
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					imageUrl = baseUrl + "_" + width + "x" + targetHeight + ".webp";
				} else {
					imageUrl = baseUrl + "_" + width + "x" + targetHeight + ".jpg";
				}
			}
			targetWidth = width;
			scaledHeight = (int) (((float)AppConstants.ITEM_WIDTH/(float)targetWidth)*(float)targetHeight);
		} else {
			if (targetWidth <= width) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					imageUrl = baseUrl + ".webp";
				} else {
					imageUrl = baseUrl;
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					imageUrl = baseUrl + "_" + width + "x1000.webp";
				} else {
					imageUrl = baseUrl + "_" + width + "x1000.jpg";
				}
			}
			targetWidth = width;
		}
	}

	public int measureHeight() {
		// Exact ITEM_WIDTH with unconstrained height gives the content's natural height at list
		// width.
		measure(MeasureSpec.makeMeasureSpec(AppConstants.ITEM_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return getMeasuredHeight();
	}
}
