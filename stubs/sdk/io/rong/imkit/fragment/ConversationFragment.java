// Stand-in for the IM SDK's io.rong.imkit.fragment.ConversationFragment: shows the messages of the conversation
// named by its uri (rong://<package>/conversation/<type>?targetId=..), kept in memory by the connected client and
// empty at first, with an input line that adds a message to them.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationFragment extends Fragment implements View.OnClickListener {
	private Conversation conversation = null;
	private ListView listView = null;
	private EditText input = null;
	private ArrayAdapter<String> adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(inflater.getContext());
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout inputBar = new LinearLayout(inflater.getContext());
		input = new EditText(inflater.getContext());
		inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(inflater.getContext());
		send.setText("发送");
		send.setOnClickListener(this);
		inputBar.addView(send);
		layout.addView(inputBar);
		showMessages();
		return layout;
	}

	public void setUri(Uri uri) {
		if ((RongIM.getInstance() != null) && (RongIM.getInstance().getRongIMClient() != null)) {
			Conversation.ConversationType type = Conversation.ConversationType
				.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
			conversation = RongIM.getInstance().getRongIMClient().getConversation(type,
				uri.getQueryParameter("targetId"), null);
		}
		showMessages();
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		if ((conversation != null) && !TextUtils.isEmpty(text)) {
			conversation.getMessages().add(text);
			adapter.notifyDataSetChanged();
			input.setText("");
		}
	}

	private void showMessages() {
		if ((listView != null) && (conversation != null)) {
			adapter = new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1,
				conversation.getMessages());
			listView.setAdapter(adapter);
		}
	}
}
