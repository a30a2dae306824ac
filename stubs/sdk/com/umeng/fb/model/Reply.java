// Stand-in for the feedback SDK's com.umeng.fb.model.Reply: one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";

	public final String type;
	public final String content;
	boolean sent = false;

	Reply(String type, String content) {
		this.type = type;
		this.content = content;
	}
}
