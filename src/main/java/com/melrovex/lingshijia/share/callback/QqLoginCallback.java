package com.melrovex.lingshijia.share.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 登录的回调：flag 1 为授权，2 为取用户信息；结果交给 QqLoginListener，出错或取消时交 null。
 */
public class QqLoginCallback implements IUiListener {

	public interface QqLoginListener {
		void onQqResult(Object information, int flag);
	}

	private final int flag;
	private final QqLoginListener listener;

	public QqLoginCallback(int flag, QqLoginListener listener) {
		this.flag = flag;
		this.listener = listener;
	}

	@Override
	public void onComplete(Object response) {
		listener.onQqResult(response, flag);
	}

	@Override
	public void onError(UiError error) {
		listener.onQqResult(null, flag);
	}

	@Override
	public void onCancel() {
		listener.onQqResult(null, flag);
	}
}
