/*
 * Posted after a sync reports received replies, it tells the feedback reply adapter to re-read the
 * conversation and redraw the list.
 */
package com.melrovex.lingshijia.function.feedback.page;

/**
 * 接收过程通知任务
 */
class ReceiveNotifyTask implements Runnable {

    final ConversationSyncListener syncListener;

    ReceiveNotifyTask(ConversationSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void run() {
        syncListener.feedbackView.adapter.notifyDataSetChanged();
    }
}
