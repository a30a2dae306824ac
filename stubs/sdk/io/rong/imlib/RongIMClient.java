// Stand-in for the IM SDK's io.rong.imlib.RongIMClient: a connected client. It keeps its conversations and
// their messages in memory (there is no IM server).
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
	public enum ErrorCode {
		NOT_INIT
	}

	public abstract static class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onTokenIncorrect();

		public abstract void onError(ErrorCode errorCode);
	}

	private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();

	public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId,
		String title) {
		String key = type.getName() + "/" + targetId;
		Conversation conversation = conversations.get(key);
		if (conversation == null) {
			conversation = new Conversation(targetId, title);
			conversations.put(key, conversation);
		} else if (title != null) {
			conversation.setConversationTitle(title);
		}
		return conversation;
	}

	public synchronized List<Conversation> getConversationList() {
		return new ArrayList<Conversation>(conversations.values());
	}
}
