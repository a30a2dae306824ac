package com.melrovex.lingshijia.function.shop.detail.panel2;

import android.content.Context;

import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl1;
import com.melrovex.lingshijia.function.shop.detail.panel.ShopDetailPanel;
import com.melrovex.lingshijia.function.shop.detail.productlist.ProductListContainer;
import com.melrovex.support.paging.LifecyclePagerAdapter;

/**
 * Pager adapter with three pages. The order of children.add sets the page order: left product
 * list, right product list, then the shop info panel.
 */
public class ShopDetailView extends LifecyclePagerAdapter
{
    private ProductListContainer leftPanel = null;
    private ProductListContainer rightPanel = null;
    private ShopDetailPanel infoPanel = null;

    private String shopId = null;
    private int displayMode = 0;

    public ShopDetailView(Context context, String shopId, int displayMode)
    {
        super(context);

        this.shopId = shopId;
        this.displayMode = displayMode;

        // Must run after shopId and displayMode are stored, because the containers receive them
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
        leftPanel = new ProductListContainer(context, shopId, displayMode, 0);
        children.add(leftPanel);
    }

    private void initRightPanel(Context context)
    {
        rightPanel = new ProductListContainer(context, shopId, displayMode, 1);
        children.add(rightPanel);
    }

    private void initInfoPanel(Context context)
    {
        infoPanel = new ShopDetailPanel(context);
        children.add(infoPanel);
    }
}
