/*
 * Shows a bottom sheet of one shop's cart products over a dimmed mask. A ClearCartView header sits
 * above a 660-unit list, and tapping the dimmed area hides the panel. setInfo passes the shop id
 * to both the adapter and the header, and reload re-reads the cart through the adapter.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.shop.detail.cartbar.ClearCartView;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopProductPanel extends LifecycleRelativeLayout
{
    private View mask = null;
    private ClearCartView shopHeader = null;
    private LifecycleListView listView = null;
    private ShopProductAdapter adapter = null;
    private String shopId = null;

    public ShopProductPanel(Context context) {
        super(context);
        // Children are added in the order mask, header, list, so later ones draw over earlier ones
        // where they overlap. setInfo and reload rely on the header and adapter created here.
        initParams();
        initMask();
        initHeader();
        initList();
    }

    @Override
    public void setInfo(Object info){
        if(info != null)
        {
            super.setInfo(info);
            // Info must be a String shop id; null is ignored.
            this.shopId = (String) info;
            adapter.setInfo2(this.shopId);
            shopHeader.setInfo(this.shopId);
        }
    }

    public void reload()
    {
        if(adapter != null)
        {
            adapter.reload();
        }
    }

    private void initParams()
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID
        );
        // Leaves 98 scaled units free below the panel.
        params.bottomMargin = ScreenUtils.scaleToScreen(98);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(params);
    }

    private void initMask()
    {
        mask = new View(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.NONE_ID
        );
        // Measured from the panel's bottom, the list covers 0–660, the header starts at 660 and
        // the mask starts at 730. That leaves a 70-unit band for the header.
        params.bottomMargin = ScreenUtils.scaleToScreen(730);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mask.setLayoutParams(params);
        this.addView(mask);
        // Black at alpha 100 of 255 dims what lies behind, and tapping it hides the panel.
        mask.setBackgroundColor(Color.argb(100, 0, 0, 0));
        mask.setOnClickListener(new PanelHideClickListener(this));
    }

    private void initHeader() {
        shopHeader = new ClearCartView(getContext());
        // Keeps ClearCartView's own layout params, which the cast requires to be RelativeLayout
        // params, and only adds the bottom offset and rule.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)shopHeader.getLayoutParams();
        params.bottomMargin = ScreenUtils.scaleToScreen(660);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shopHeader.setLayoutParams(params);
        this.addView(shopHeader);
    }

    private void initList()
    {
        listView = new LifecycleListView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, ScreenUtils.scaleToScreen(660)
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listView.setLayoutParams(params);
        // Dividers are one pixel of light grey; the transparent selector removes the press
        // highlight.
        listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
        listView.setDividerHeight(1);
        listView.setHeaderDividersEnabled(true);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setBackgroundColor(Color.WHITE);
        this.addView(listView);
        adapter = new ShopProductAdapter(getContext());
        listView.setAdapter(adapter);
    }

}
