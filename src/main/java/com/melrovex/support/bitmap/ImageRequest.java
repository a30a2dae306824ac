/*
 * Describes one image URI and decodes it at several sample sizes, lazily computing and caching
 * what the decodes share: the getExifRotation value, the bounds-only decode options and the
 * full-screen sample size. The getters call each other, so any load or crop call can trigger the
 * first bounds decode. computeCropRegion maps a selection to scaled rectangles, and cropBitmap
 * decodes, rotates and shrinks against a crop rectangle.
 */
package com.melrovex.support.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.net.Uri;

import com.melrovex.support.config.AppConstants;

public class ImageRequest {
	private String imageUrl = null;
	private Uri uri = null;
	/**
	 * -1 means not yet read; it holds the getExifRotation result, which applyRotation uses as the
	 * rotation.
	 */
	private int baseSampleSize = -1;
	private Options decodeOptions = null;

	/**
	 * 0 means not computed; it stays 0 and is retried on each call while the bounds decode yields
	 * null.
	 */
	private int targetSampleSize = 0;

	public ImageRequest(Uri uri) {
		this.uri = uri;
		this.imageUrl = BitmapUtils.getUriPath(uri);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getBaseSampleSize() {
		if (baseSampleSize == -1) {
			baseSampleSize = BitmapUtils.getExifRotation(imageUrl);
		}
		return baseSampleSize;
	}

	public Options getDecodeOptions() {
		if (decodeOptions == null && uri != null) {
			decodeOptions = BitmapUtils.decodeBounds(uri);
		}
		return decodeOptions;
	}

	public int getTargetSampleSize() {
		if (targetSampleSize == 0) {
			int targetWidth = AppConstants.SCREEN_WIDTH;
			int targetHeight = AppConstants.SCREEN_HEIGHT;

			int baseSampleSize = getBaseSampleSize();
			Options decodeOptions = getDecodeOptions();
			if (decodeOptions != null) {
				targetSampleSize = BitmapUtils.calculateInSampleSize(decodeOptions, targetWidth, targetHeight,
						baseSampleSize);
			}
		}
		return targetSampleSize;
	}

	public int getDisplaySampleSize() {
		int baseSampleSize = getBaseSampleSize();

		Options decodeOptions = getDecodeOptions();
		// Display decodes target 260 by 260 instead of the screen, and use sample size 1 when no
		// bounds are available.
		int targetWidth = 260;
		int targetHeight = 260;
		int sampleSize = 1;
		if (decodeOptions != null) {
			sampleSize = BitmapUtils.calculateInSampleSize(decodeOptions, targetWidth, targetHeight,
					baseSampleSize);
		}
		return sampleSize;
	}

	public Bitmap loadFullBitmap() {
		Rect outRect = new Rect();
		int sampleSize = getTargetSampleSize();
		return BitmapUtils.decodeRegion(outRect, uri, sampleSize);
	}

	public Bitmap loadDisplayBitmap() {
		Rect outRect = new Rect();
		int sampleSize = getDisplaySampleSize();
		return BitmapUtils.decodeRegion(outRect, uri, sampleSize);
	}

	public Bitmap loadThumbnail() {
		Rect outRect = new Rect();
		return BitmapUtils.decodeRegion(outRect, uri, 1);
	}

	public Bitmap applyRotation(Bitmap bitmap) {
		int rotation = getBaseSampleSize();
		if (rotation != 0) {
			bitmap = BitmapUtils.rotateBitmap(bitmap, rotation);
		}
		return bitmap;
	}

	public void computeCropRegion(int width, int height, Rect inRect, Rect outRect, Rect cropRect) {
		// Grows the selection by half its width and height on each side, clamped to the image,
		// then expresses the selection relative to that area. For inRect (100,100,200,150) in a
		// 1000 by 1000 image, outRect is (50,75,250,175) and cropRect (50,25,150,75); with sample
		// size 2 both are doubled.
		int margin = inRect.width() / 2;
		int vMargin = inRect.height() / 2;

		outRect.left = (inRect.left - margin) < 0 ? 0 : (inRect.left - margin);
		outRect.top = (inRect.top - vMargin) < 0 ? 0 : (inRect.top - vMargin);
		outRect.right = (inRect.right + margin) <= width ? (inRect.right + margin) : width;
		outRect.bottom = (inRect.bottom + vMargin) <= height ? (inRect.bottom + vMargin) : height;
		cropRect.left = inRect.left - outRect.left;
		cropRect.top = inRect.top - outRect.top;
		cropRect.right = cropRect.left + inRect.width();
		cropRect.bottom = cropRect.top + inRect.height();

		int sampleSize = getTargetSampleSize();
		outRect.left *= sampleSize;
		outRect.top *= sampleSize;
		outRect.right *= sampleSize;
		outRect.bottom *= sampleSize;

		cropRect.left *= sampleSize;
		cropRect.top *= sampleSize;
		cropRect.right *= sampleSize;
		cropRect.bottom *= sampleSize;
	}

	public Bitmap cropBitmap(Rect cropRect) {
		Bitmap bitmap = loadThumbnail();
		bitmap = applyRotation(bitmap);
		bitmap = BitmapUtils.shrinkToFit512(bitmap, cropRect);
		return bitmap;
	}

}
