package com.melrovex.lingshijia.function.shop.detail.pager;

import android.content.Context;

import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl1;
import com.melrovex.lingshijia.function.shop.detail.panel.ShopDetailPanel;
import com.melrovex.lingshijia.function.shop.detail.productlist.ProductListContainer;
import com.melrovex.support.paging.LifecyclePagerAdapter;

/**
 * Pager adapter with three pages. The order of children.add sets the page order: left product
 * list, right product list, then the shop info panel. The lists send their refresh requests to the
 * page given by pageTag and pageId.
 */
public class ShopDetailPagerAdapter extends LifecyclePagerAdapter
{
    private ProductListContainer leftPanel = null;
    private ProductListContainer rightPanel = null;
    private ShopDetailPanel infoPanel = null;

    private String pageTag = null;
    private int pageId = 0;

    public ShopDetailPagerAdapter(Context context, String pageTag, int pageId)
    {
        super(context);

        this.pageTag = pageTag;
        this.pageId = pageId;

        // Must run after pageTag and pageId are stored, because the containers receive them
        // when they are built.
        initLeftPanel(context);
        initRightPanel(context);
        initInfoPanel(context);
    }

    @Override
    public void setInfo2(Object info)
    {
        if(info != null)
        {
            super.setInfo2(info);

            // Both lists get the same info. The info panel is filled only through setShopInfo.
            leftPanel.setInfo(info);
            rightPanel.setInfo(info);
        }
    }

    public void setShopInfo(ShopInfoImpl1 shopInfo)
    {
        infoPanel.setInfo(shopInfo);
    }

    private void initLeftPanel(Context context)
    {
        leftPanel = new ProductListContainer(context, pageTag, pageId, 0);
        children.add(leftPanel);
    }

    private void initRightPanel(Context context)
    {
        rightPanel = new ProductListContainer(context, pageTag, pageId, 1);
        children.add(rightPanel);
    }

    private void initInfoPanel(Context context)
    {
        infoPanel = new ShopDetailPanel(context);
        children.add(infoPanel);
    }
}
