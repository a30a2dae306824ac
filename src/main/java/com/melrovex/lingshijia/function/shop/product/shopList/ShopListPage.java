/*
 * Hosts the shop list for one product. onCreate builds the view and passes it the productId extra,
 * and resume and pause are forwarded to the view's display2 and hide2. A back press closes the top
 * page through PageManager.
 */
package com.melrovex.lingshijia.function.shop.product.shopList;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class ShopListPage extends Page
{
    private ShopListView listView = null;

    public ShopListPage()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        listView = new ShopListView(this);
        setContentView(listView);

        Bundle bundle = getIntent().getExtras();
        // Without launch extras no product id is set, so the view keeps its null id.
        if (bundle != null)
        {
            String productId = bundle.getString("productId");
            listView.setInfo(productId);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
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
        PageManager.getSharedInstance().finishTopAutoPage();
    }

    @Override
    public void onReceivePageParams(HashMap<String, Object> params)
    {
    }
}
