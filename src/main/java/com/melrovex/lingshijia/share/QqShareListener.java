/*
 * Receives the QQ SDK's share callbacks and shows a short Toast for failure, success or
 * cancellation, using the context held by DeviceInfo rather than an Activity, so it works after
 * the sharing screen is gone.
 */
package com.melrovex.lingshijia.share;

import android.widget.Toast;

import com.melrovex.support.device.DeviceInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {

	@Override
	public void onError(UiError error) {
		Toast.makeText(DeviceInfo.peekInstance().getContext(), "QQ分享失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(DeviceInfo.peekInstance().getContext(), "QQ分享成功！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(DeviceInfo.peekInstance().getContext(), "QQ分享取消！", Toast.LENGTH_SHORT).show();
	}
	
}
