/*
 * Calls the feedback agent's updateUserInfo. FeedbackView runs it on a separate thread after
 * setting the contact info.
 */
package com.melrovex.lingshijia.function.feedback.page;

/**
 * 用户信息更新任务
 */
class UserInfoUpdater implements Runnable {

    final FeedbackView feedbackView;

    UserInfoUpdater(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public void run() {
        feedbackView.agent.updateUserInfo();
    }
}
