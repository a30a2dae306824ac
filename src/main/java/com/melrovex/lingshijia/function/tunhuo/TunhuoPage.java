/*
 * Hosts a TunhuoView as the page content and forwards resume, pause and destroy to its display2,
 * hide2 and destroy2. When the intent carries a fromNotification extra, its sortType and sortOrder
 * are applied to the view in onCreate, before onResume runs.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class TunhuoPage extends Page
{
    private TunhuoView tunhuoView = null;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        tunhuoView = new TunhuoView(this);
        setContentView(tunhuoView);

        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            if (b.containsKey("fromNotification"))
            {
                // Bundle.getInt returns 0 for a missing key, so a notification intent without
                // sortType or sortOrder sets 0 for that value.
                int sortType = b.getInt("sortType");
                int sortOrder = b.getInt("sortOrder");
                tunhuoView.setSort(sortType, sortOrder);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        tunhuoView.destroy2();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        tunhuoView.display2();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        tunhuoView.hide2();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {

    }

    @Override
    public void onBackPressed()
    {
        // The back key finishes the top page via PageManager without calling super.
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
