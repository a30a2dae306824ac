package com.melrovex.lingshijia.function.IM;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.support.ui.titlebar.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list, started by RongIM.startConversationList (data rong://<package>/conversationlist).
 * A tap on a row opens that private chat.
 */
public class ConversationListActivity extends Activity implements AdapterView.OnItemClickListener {
    private TitleBar navBar = null;
    private ListView listView = null;
    private List<Conversation> conversations = new ArrayList<Conversation>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        navBar = new TitleBar(this);
        navBar.setTitle("我的消息");
        navBar.setBackResourceId(R.drawable.back_icon);
        navBar.setOnBackClickListener(new ConversationListBackListener(this));
        layout.addView(navBar);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            // not connected yet: connect, then load the list
            ImManager.getInstance().connect(new ConversationListInitCallback(this));
        } else {
            loadConversationList();
        }
    }

    final void loadConversationList() {
        conversations = RongIM.getInstance().getRongIMClient().getConversationList();
        List<String> titles = new ArrayList<String>();
        for (Conversation conversation : conversations) {
            titles.add(conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversation.getTargetId());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = conversations.get(position);
        RongIM.getInstance().startPrivateChat(this, conversation.getTargetId(), conversation.getConversationTitle());
    }
}
