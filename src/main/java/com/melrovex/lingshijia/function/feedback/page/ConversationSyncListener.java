/*
 * Turns feedback sync callbacks into list refreshes, posting a task to the feedback view so that
 * the reply adapter is notified on the UI thread.
 */
package com.melrovex.lingshijia.function.feedback.page;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 会话同步监听器
 */
class ConversationSyncListener implements SyncListener {

    final FeedbackView feedbackView;

    ConversationSyncListener(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void onSendUserReply(List<Reply> replyList) {
        // A null or empty batch has nothing new to show, so no refresh is posted.
        if (replyList != null && replyList.size() >= 1) {
            feedbackView.post(new SendNotifyTask(this));
        }
    }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        if (replyList != null && replyList.size() >= 1) {
            feedbackView.post(new ReceiveNotifyTask(this));
        }
    }
}
