// Stand-in for the messenger SDK's com.tencent.tauth.UiError: the error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
	public int errorCode;

	public UiError(int errorCode) {
		this.errorCode = errorCode;
	}
}
