/*
 * Holds options for one image URL and turns them into finalUrl. setSourceUrl strips a trailing
 * _WIDTHxHEIGHT.jpg suffix from URLs on the recognised image hosts, the setters record region,
 * size and quality options, and buildFinalUrl appends them again in a fixed order.
 */
package com.melrovex.support.bitmap;

import android.os.Build;

public class ImageUrlBuilder {

	public String sourceUrl = null;
	public boolean hasSize = false;
	public int width = 0;
	public int height = 0;
	public int scale = 0;
	public String finalUrl = null;

	public int cropWidth = 0;
	public int cropHeight = 0;
	public int cropScale = 0;
	public boolean hasCropSize = false;
	public boolean hasCropScale = false;

	public int cropIndex = 0;

	public boolean hasQuality = false;
	public int quality = 0;
	public boolean qualityFlag = false;

	public boolean hasRegion = false;
	public int regionX = 0;
	public int regionY = 0;
	public int regionWidth = 0;
	public int regionHeight = 0;

	public ImageUrlBuilder() {
	}

	/**
	 * Null leaves all state unchanged; otherwise the quality option is cleared and finalUrl reset
	 * until buildFinalUrl runs.
	 */
	public void setSourceUrl(String mainUrl) {
		if(mainUrl == null){
			return;
		}
		hasQuality = false;
		sourceUrl = stripSizeSuffix(mainUrl);
		finalUrl = sourceUrl;
	}

	public void setQualityOption(int quality, boolean qualityFlag) {
		hasQuality = true;
		this.quality = quality;
		this.qualityFlag = qualityFlag;
	}

	public void setSize(int width, int height, int scale) {
		hasSize = true;
		this.width = width;
		this.height = height;
		this.scale = scale;
	}

	/**
	 * Arguments come in the order width, scale, height.
	 */
	public void setCropSize(int width, int scale, int height) {
		hasCropSize = true;
		hasCropScale = true;
		cropWidth = width;
		cropHeight = height;
		cropScale = scale;
	}

	public void setCropRegion(int x, int y, int width, int height) {
		hasRegion = true;
		regionX = x;
		regionY = y;
		regionWidth = width;
		regionHeight = height;
	}

	public void buildFinalUrl() {
		
		if (sourceUrl == null) {
			return;
		}
		
		finalUrl = sourceUrl;

		// Only URLs on a recognised host that contain "size" and do not already end in .webp get
		// suffixes: region, then size with an optional !scale, then .webp on API 14 and later,
		// .jpg before. ".../size" with size 200, 100 and scale 2 becomes
		// ".../size_200x100!2.webp".
		if ((sourceUrl.contains("images.example") || sourceUrl
				.contains("203.0.113.7"))
				&& (sourceUrl.contains("size") && !sourceUrl.endsWith(".webp"))) {
			if (hasRegion) {
				finalUrl += "_" + regionX + "x" + regionY + "_" + regionWidth + "x" + regionHeight;
			}
			if (hasSize) {
				finalUrl += "_" + width + "x" + height;
				if (scale != 0) {
					finalUrl += "!" + scale;
				}
			}
			if (Build.VERSION.SDK_INT >= 14) {
				finalUrl += ".webp";
			} else {
				finalUrl += ".jpg";
			}
		}

		if (hasCropSize) {
		}
	}

	/**
	 * True only when both URLs are non-null and differ.
	 */
	public boolean isUrlChanged(String newSourceUrl) {
		if (newSourceUrl != null && sourceUrl != null && !sourceUrl.equals(newSourceUrl)) {
			return true;
		}
		return false;
	}

	private String stripSizeSuffix(String url) {
		if (url == null) {
			return null;
		}
		if (!(url.contains("images.example") || url
				.contains("203.0.113.7"))) {
			return url;
		}
		// ".../size_120x80.jpg" loses "_120x80.jpg" and becomes ".../size"; if either text around
		// the x is not an integer, the URL is kept.
		if (!url.endsWith(".jpg")) {
			return url;
		}
		int end = url.length() - 4;
		int xPos = url.lastIndexOf("x");
		int uPos = url.lastIndexOf("_");
		if (xPos != -1 && uPos != -1 && end > 0) {
			if (xPos > uPos && xPos < end) {
				String part1 = url.substring(uPos + 1, xPos);
				String part2 = url.substring(xPos + 1, end);
				try {
					Integer.parseInt(part1);
					Integer.parseInt(part2);
					url = url.substring(0, uPos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return url;
	}
}
