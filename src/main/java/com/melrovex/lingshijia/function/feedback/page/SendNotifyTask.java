/*
 * Posted after a sync reports sent user replies, it tells the feedback reply adapter to re-read
 * the conversation and redraw the list.
 */
package com.melrovex.lingshijia.function.feedback.page;

/**
 * 发送过程通知任务
 */
class SendNotifyTask implements Runnable {

    final ConversationSyncListener syncListener;

    SendNotifyTask(ConversationSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void run() {
        syncListener.feedbackView.adapter.notifyDataSetChanged();
    }
}
