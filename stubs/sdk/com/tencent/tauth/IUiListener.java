// Stand-in for the messenger SDK's com.tencent.tauth.IUiListener: the result of a sign-in, share or user-info call.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
