// Stand-in for the IM SDK's io.rong.imlib.model.Conversation: one conversation with its messages, kept in
// memory by the connected RongIMClient.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {
	public enum ConversationType {
		PRIVATE;

		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	private final String targetId;
	private String conversationTitle;
	private final List<String> messages = new ArrayList<String>();

	public Conversation(String targetId, String conversationTitle) {
		this.targetId = targetId;
		this.conversationTitle = conversationTitle;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public void setConversationTitle(String conversationTitle) {
		this.conversationTitle = conversationTitle;
	}

	public List<String> getMessages() {
		return messages;
	}
}
