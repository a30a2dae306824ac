/*
 * Builds the feedback screen: a title bar, a reply list and an input bar, all backed by one
 * conversation from the feedback agent. Construction sets up the agent and the user's contact
 * entry and starts a sync, then wires up the adapter, which reads the conversation's reply list
 * live. Sending adds a user reply and syncs again. Each sync reports back through a
 * ConversationSyncListener, whose posted tasks call notifyDataSetChanged on the adapter.
 */
package com.melrovex.lingshijia.function.feedback.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.feedback.widget.FeedbackInputBar;
import com.melrovex.lingshijia.function.feedback.widget.ReplyItemView;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈视图
 */
@SuppressLint("HandlerLeak")
public class FeedbackView extends LifecycleRelativeLayout implements View.OnClickListener,
        FeedbackInputBar.OnSendListener, TitleBar.NavigationBarBackListener {
    private TitleBar titleBar = null;// 导航栏
    private LifecycleListView listView = null;// 列表
    ReplyAdapter adapter = null;// listview适配器
    private FeedbackInputBar inputBar = null;// 输入框
    FeedbackAgent agent = null;// 友盟代理对象
    private Conversation conversation = null;// 对话

    public FeedbackView(Context context) {
        super(context);
        // initAgent must run before the adapter is set, because the adapter's getCount reads
        // conversation, which initAgent assigns.
        initAgent();
        titleBar = new TitleBar(getContext());
        titleBar.setBackResourceId(R.drawable.back_icon);
        titleBar.setOnBackClickListener(this);
        titleBar.setTitle("意见反馈");
        titleBar.setId(1001);
        addView(titleBar);

        listView = new LifecycleListView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top margin leaves room for the title bar, which has no layout rule and so sits at
        // the top. The bottom margin equals the input bar's 88-unit height, so the last row is not
        // covered.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        params.bottomMargin = ScreenUtils.scaleToScreen(88);
        listView.setLayoutParams(params);
        listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setId(1002);
        addView(listView);

        // 输入框
        inputBar = new FeedbackInputBar(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.scaleToScreen(88));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        inputBar.setLayoutParams(params1);
        inputBar.setId(1003);
        inputBar.setOnsendListener(this);
        addView(inputBar);

        adapter = new ReplyAdapter(getContext());
        listView.setAdapter(adapter);
    }

    class ReplyAdapter extends LifecycleListAdapter {

        public ReplyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Count and rows are read from the conversation on every call, so replies added by
            // addUserReply or by a sync show up after notifyDataSetChanged.
            return conversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView);
        }

        // 视图适配
        private View createItemView(int position, View convertView) {
            ReplyItemView itemView = null;
            // Rows recycled by the list arrive as convertView and are reused. New rows are kept in
            // children.
            if (convertView instanceof ReplyItemView) {
                itemView = (ReplyItemView) convertView;
            }
            if (itemView == null) {
                itemView = new ReplyItemView(getContext2());
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        AppConstants.NONE_ID, LayoutParams.WRAP_CONTENT));
                children.add(itemView);
            }
            Reply reply = conversation.getReplyList().get(position);
            // When "dev_reply" ends with the reply's type, as it does for the type "dev_reply",
            // the row is drawn as a feedback reply (2). Any other type is drawn as the user's own
            // reply (1).
            if ("dev_reply".endsWith(reply.type)) {
                itemView.setReply(reply.content, 2);
            } else {
                itemView.setReply(reply.content, 1);
            }
            return itemView;
        }
    }

    private void initAgent() {
        agent = new FeedbackAgent(getContext());
        UserInfo info = agent.getUserInfo();
        // A missing user info or contact map is replaced with a new one, so the contact entry
        // below can always be written.
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        String userName = UserManager.getLoginUser().userName;
        if (userName == null || "".equals(userName)) {
            userName = "游客";
        }
        // The plain contact joins the name and the user id with a comma. For example, user "alice"
        // with id 42 gives "alice,42", and an empty name gives "游客,42".
        userName = userName + "," + UserManager.getCurrentUserId();
        contact.put("plain", userName);
        info.setContact(contact);
        agent.setUserInfo(info);
        // updateUserInfo runs on a new thread rather than on the constructor's thread, and it
        // starts only after setUserInfo has stored the new contact.
        new Thread(new UserInfoUpdater(this)).start();
        // The default conversation is fetched and synced straight away, so its replies are synced
        // as soon as the screen is built.
        conversation = agent.getDefaultConversation();
        syncConversation();
    }

    // 返回点击事件
    @Override
    public void onBackClick(View v) {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void send(String content) {
        // Empty or null text is ignored. Otherwise the reply is added to the conversation and then
        // synced, so that the listener can refresh the list.
        if (!TextUtils.isEmpty(content)) {
            conversation.addUserReply(content);
            syncConversation();
        }
    }

    private void syncConversation() {
        // Each sync gets a new listener that holds this view, which its posted tasks use to reach
        // the adapter.
        conversation.sync(new ConversationSyncListener(this));
    }
}
