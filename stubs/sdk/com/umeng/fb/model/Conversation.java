// Stand-in for the feedback SDK's com.umeng.fb.model.Conversation: a feedback conversation kept in memory.
// A user's reply is kept in the reply list; sync reports the replies not yet sent as sent (there is no
// server, so no developer reply ever arrives).
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replyList = new ArrayList<Reply>();

	public List<Reply> getReplyList() {
		return replyList;
	}

	public void addUserReply(String content) {
		replyList.add(new Reply(Reply.TYPE_USER_REPLY, content));
	}

	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<Reply>();
		for (Reply reply : replyList) {
			if (!reply.sent && Reply.TYPE_USER_REPLY.equals(reply.type)) {
				reply.sent = true;
				sent.add(reply);
			}
		}
		if (listener != null) {
			listener.onReceiveDevReply(new ArrayList<Reply>());
			listener.onSendUserReply(sent);
		}
	}
}
