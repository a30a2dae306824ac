/*
 * Click handler for a grid cell that opens the detail page of the cell's bound product, doing
 * nothing while none is bound.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

class ProductGridItemClickListener
        implements View.OnClickListener
{
    final ProductGridItemView owner;

    ProductGridItemClickListener(ProductGridItemView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if(owner.product != null)
        {
            owner.product.jumpToProductDetailPage();
        }
    }
}
