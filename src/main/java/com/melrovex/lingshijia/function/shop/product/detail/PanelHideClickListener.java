/*
 * Hides the owning ShopProductPanel by setting it GONE when the panel's dimmed mask is tapped.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener{
    final ShopProductPanel owner;

    PanelHideClickListener(ShopProductPanel owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setVisibility(View.GONE);
    }
}
