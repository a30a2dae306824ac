// Stand-in for the chat app SDK's com.tencent.mm.sdk.constants.ConstantsAPI: the response type codes the app checks.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
}
