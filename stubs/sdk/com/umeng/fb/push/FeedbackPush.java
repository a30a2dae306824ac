// Stand-in for the feedback SDK's com.umeng.fb.push.FeedbackPush: push of developer replies. No developer
// reply ever arrives here, so init has nothing to start.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	public static FeedbackPush getInstance(Context context) {
		return new FeedbackPush();
	}

	public void init(boolean debug) {
	}
}
