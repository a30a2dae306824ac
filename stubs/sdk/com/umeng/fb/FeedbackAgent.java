// Stand-in for the feedback SDK's com.umeng.fb.FeedbackAgent: the user info and the default conversation are
// kept in memory for the life of the process (there is no feedback server).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo userInfo = null;
	private static Conversation defaultConversation = null;

	public FeedbackAgent(Context context) {
	}

	public UserInfo getUserInfo() {
		synchronized (FeedbackAgent.class) {
			return userInfo;
		}
	}

	public void setUserInfo(UserInfo info) {
		synchronized (FeedbackAgent.class) {
			userInfo = info;
		}
	}

	public void updateUserInfo() {
		// The user info set above is already kept; there is no server to send it to.
	}

	public Conversation getDefaultConversation() {
		synchronized (FeedbackAgent.class) {
			if (defaultConversation == null) {
				defaultConversation = new Conversation();
			}
			return defaultConversation;
		}
	}
}
