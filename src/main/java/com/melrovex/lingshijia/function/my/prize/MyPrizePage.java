/*
 * Page that hosts a PrizeListView as its whole content and forwards lifecycle to it. Resume calls
 * display2, pause calls hide2, and destroy calls destroy2 after super. Incoming page params are
 * ignored.
 */
package com.melrovex.lingshijia.function.my.prize;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class MyPrizePage extends Page
{
    private PrizeListView listView = null;

    @Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        listView = new PrizeListView(this);
        setContentView(listView);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        listView.destroy2();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        listView.display2();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        listView.hide2();
    }

    @Override
    public void onBackPressed()
    {
        // Back skips super.onBackPressed and calls PageManager's finishTopAutoPage, the same call
        // PrizeBackListener makes.
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
