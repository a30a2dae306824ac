/*
 * An ImageView that holds its bitmap only while displayed: setInfo binds an ImageUrlBuilder,
 * display2 loads it, and hide2 and destroy2 drop it. Images flagged hasQuality come from
 * BitmapUtils' cached resource and are either set directly or queued through ImageManager when
 * cachedDisplay is on; others go through ImageLoader with this view as both target and listener.
 * The listener callbacks report a finished load to the BitmapCallback and, when the cropped URL
 * fails, retry once with the source URL. The lifecycle flags work as in the other paging views,
 * with interceptDisplay able to veto only the first display.
 */
package com.melrovex.support.paging;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.melrovex.support.bitmap.BitmapUtils;
import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

public class LifecycleImageView extends ImageView implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener,Lifecycle {
	private ImageUrlBuilder imageInfo = null;
	private boolean displayed =false;
	private boolean destroyed =false;
	private boolean firstDisplay = true;
	/**
	 * When true, quality bitmaps go to ImageManager.queueDisplay instead of being set at once, and
	 * destroy2 cancels any queued display for this view.
	 */
	private boolean cachedDisplay = false;
	private boolean backgroundDrawableSet = false;
	private boolean backgroundResourceSet = false;
	/**
	 * Receives onLoaded for a completed load of the bound URL; destroy2 clears it.
	 */
	private BitmapCallback loadListener = null;
	
	public LifecycleImageView(Context context) {
		super(context);
	}

	public void setCachedDisplay(boolean cachedDisplay) {
		this.cachedDisplay = cachedDisplay;
	}

	@Override
	public boolean interceptDisplay(){
		return false;
	}
	
	public boolean isDisplayed(){
		return displayed;
	}
	
	@Override
	public void display2() {
		if(firstDisplay){
			firstDisplay = false;
			if(interceptDisplay()){
				return;
			}
		}
		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass()+" display()");
			loadImage();
		}
	}
	
	@Override
	public void hide2() {
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass()+" hide()");
			clearImage();
		}
	}
	
	@Override
	public void setInfo(Object info){
		if(info!=null){
			LogUtils.logView(getClass()+" setInfo()");
			// Clearing with the previous imageInfo drops the old image, and cancels an ImageLoader
			// task for an old URL, before the new info replaces it; info must be an
			// ImageUrlBuilder, or the cast throws ClassCastException.
			clearImage();
			imageInfo = (ImageUrlBuilder) info;
			displayed = false;
			destroyed =false;
			firstDisplay =true;
		}
	}
	
	@Override
	public void destroy2() {
		if (!destroyed) {
			destroyed = true;
			displayed = false;
			LogUtils.logView(getClass()+" destroy()");
			if(this instanceof NetworkCallback){
				NetworkManager.getInstance().removeListener((NetworkCallback)this);
			}
			// queueDisplay is only called while cachedDisplay is on, so the cancel is tied to the
			// same flag.
			if(cachedDisplay){
				ImageManager.getDefaultInstance().cancelDisplay(this);
			}
			// With the listener gone, a load that still completes after teardown is not forwarded
			// to the caller.
			loadListener = null;
			clearImage();
			if(backgroundResourceSet){
				setBackgroundResource(0);
			}
			if(backgroundDrawableSet){
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackground(Drawable background){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			backgroundDrawableSet = true;
			super.setBackground(background);
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable background){
		backgroundDrawableSet = true;
		super.setBackgroundDrawable(background);
	}
	
	@Override
	public void setBackgroundResource(int resid){
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}
	
	private void clearImage() {
		if(imageInfo!=null){
			setImageBitmap(null);
			// Quality images come from a local bitmap, so only the view is reset. URL images go
			// through the same ImageLoader that loadImage used.
			if(imageInfo.hasQuality){
				setImageResource(0);
			}else{
				ImageLoader.getInstance().cancelDisplayTask(this);
			}
		}
	}
	
	private void loadImage() {
		if(imageInfo!=null){
			if(imageInfo.hasQuality){  //有质量压缩
				// A null bitmap from the cache leaves the view unchanged; quality images never
				// fall back to the network.
				Bitmap bitmap = BitmapUtils.loadCachedResource(imageInfo.quality,imageInfo.qualityFlag);
				if (bitmap != null) {
					if(cachedDisplay){
						ImageManager.getDefaultInstance().queueDisplay(this, bitmap);
					}else{
						setImageBitmap(bitmap);
					}
				}
			}else{
				if(imageInfo.hasCropSize){
					ImageManager.getDefaultInstance().recordUrl(imageInfo.finalUrl);
				}
				// Passing this as both target and listener routes the outcome to onLoadingComplete
				// or onLoadingFailed below.
				ImageLoader.getInstance().displayImage(imageInfo.finalUrl, this, this);
			}
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (imageUri == null || imageInfo == null) {
			return;
		}
		if (imageInfo.finalUrl == null || imageInfo.sourceUrl == null) {
			return;
		}
		// A completion is reported only for the URL currently bound, the cropped finalUrl or the
		// fallback sourceUrl, so a late result from an earlier setInfo is ignored.
		if (imageUri == null || imageUri.equals(imageInfo.sourceUrl)
				|| imageUri.equals(imageInfo.finalUrl)) {
			if (loadListener != null) {
				loadListener.onLoaded(loadedImage);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
		if (imageUri == null || imageInfo == null) {
			return;
		}

		if (imageInfo.finalUrl == null || imageInfo.sourceUrl == null) {
			return;
		}

		if (imageInfo.finalUrl.equals(imageInfo.sourceUrl)) {
			// 没有裁剪，直接从网络加载原图片
			return;
		}
		if (imageInfo.sourceUrl.equals(imageUri)) {
			// 原图片加载失败了
			return;
		}
		// Example: finalUrl is a cropped variant and sourceUrl the original; a failure on finalUrl
		// starts one load of sourceUrl, and if that also fails the sourceUrl check above returns,
		// so the retry cannot loop.
		if (imageInfo.finalUrl.equals(imageUri)) {
			// 裁剪图片加载失败，尝试加载原始图片
			if(imageInfo.hasCropSize){
				
			}
			ImageLoader.getInstance().displayImage(imageInfo.sourceUrl, this,this);
		}
	}
	
	/**
	 * destroy2 clears the listener and setInfo does not restore it, so a view reused after
	 * destroy2 needs it set again.
	 */
	public void setLoadImageListener(BitmapCallback listener) {
		this.loadListener = listener;
	}
	
	public static interface BitmapCallback {
		public void onLoaded(Bitmap bitmap);
	}
}
