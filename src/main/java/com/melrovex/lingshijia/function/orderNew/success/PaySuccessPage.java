/*
 * Hosts PaySuccessLayout as the page content. onCreate fills it from the payInfo and address
 * strings in the intent extras and logs a show event. The page's resume, pause and destroy
 * callbacks are forwarded to the layout's display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.orderNew.success;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

public class PaySuccessPage extends Page
{
    private PaySuccessLayout layout = null;
    private PayInfo payInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layout = new PaySuccessLayout(this);
        setContentView(layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String payInfoString = bundle.getString("payInfo");
            // Without a payInfo string the summary is left unfilled, while the address is still
            // passed on even when its string is null.
            if (payInfoString != null)
            {
                payInfo = PayInfo.createFromJsonString(payInfoString);
                layout.setInfo(payInfo);
            }
            String addressString = bundle.getString("address");
            layout.setAddress(addressString);
        }
        // Reported on every creation, whether or not any extras were present.
        StatisticsReporter.getSharedInstance().addStatistics("v20_campus_complete_show", null, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        layout.destroy2();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        layout.display2();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        layout.hide2();
    }

    @Override
    public void onBackPressed()
    {
        // Super is not called; the page is closed through PageManager, the same path as the title
        // bar back button.
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {}
}
