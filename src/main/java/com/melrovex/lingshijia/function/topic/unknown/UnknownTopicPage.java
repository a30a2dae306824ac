/*
 * Hosts an UnknownTopicView as the page content and passes it the topicId extra from the launching
 * intent. It forwards resume, pause and destroy to the view's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.topic.unknown;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class UnknownTopicPage extends Page
{
    private UnknownTopicView topicView = null;

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        topicView = new UnknownTopicView(this);
        setContentView(topicView);

        // Only a non-null topicId is handed over, so the view keeps its previous topic, if any,
        // when the extra is absent.
        Bundle b = getIntent().getExtras();
        String topicId = b.getString("topicId");
        if (topicId != null)
            topicView.setInfo(topicId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        topicView.destroy2();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        topicView.display2();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        topicView.hide2();
    }

    /**
     * The back key finishes the top page through PageManager and does not call super, so the
     * default back handling does not run.
     */
    @Override
    public void onBackPressed()
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {

    }
}
