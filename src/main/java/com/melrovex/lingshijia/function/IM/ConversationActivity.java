/*
 * Opens a chat screen for one conversation described by the launching intent's data URI. Its
 * targetId query parameter and last path segment, which is the conversation type, are read, and a
 * fresh URI is then built for the layout's ConversationFragment. If the IM client is not ready,
 * ImManager connects first and ConversationInitCallback calls loadConversation afterwards;
 * otherwise loading happens at once. The title bar's back button finishes the activity through
 * ConversationBackListener.
 */
package com.melrovex.lingshijia.function.IM;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.support.ui.titlebar.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends FragmentActivity {
    private TitleBar navBar = null;
    private String targetId;

    private Conversation.ConversationType conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rongyun_conversation);

        // Must follow setContentView, since initNavBar looks up the navigation container in this
        // layout.
        initNavBar();

        Intent intent = getIntent();

        if (intent == null || intent.getData() == null) {
            finish();

            return;
        }

        targetId = intent.getData().getQueryParameter("targetId");
        // Locale.US keeps the uppercasing independent of the device locale. valueOf throws if no
        // enum constant matches, so a segment "group" must match a constant GROUP.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            // 融云IM还未连接上 重新建立连接
            ImManager.getInstance().connect(new ConversationInitCallback(this));
        } else {
            loadConversation();
        }
    }
    private void initNavBar() {
        navBar = new TitleBar(this);
        navBar.setTitle("对话中");
        navBar.setBackResourceId(R.drawable.back_icon);
        navBar.setOnBackClickListener(new ConversationBackListener(this));
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.navigation);
        layout.addView(navBar);
    }
    final void loadConversation()  {
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }
}
