/*
 * Opens the product detail page for a ProductView row, passing the bound product serialized as
 * JSON in a Bundle under the key "info". Taps do nothing while no product is bound.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class DetailClickListener implements View.OnClickListener
{
    final ProductView view;

    DetailClickListener(ProductView productView)
    {
        this.view = productView;
    }

    @Override
    public void onClick(View view)
    {
        if (this.view.productInfo != null)
        {
            Bundle info = new Bundle();
            info.putString("info", this.view.productInfo.toJson());
            PageManager.getSharedInstance().openPage("ShopProductDetailPage", true, info);
        }
    }
}
