// Stand-in for the chat app SDK's com.tencent.mm.sdk.openapi.IWXAPIEventHandler: receives requests and responses from the chat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
