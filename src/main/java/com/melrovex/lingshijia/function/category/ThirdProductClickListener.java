/*
 * Click handler for a ProductRowView's third card: opens the detail page of the row's third
 * product, and does nothing while the list holds fewer than three.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class ThirdProductClickListener implements View.OnClickListener
{
        final ProductRowView owner;

        ThirdProductClickListener ( ProductRowView view )
        {
                this.owner = view;
        }

        @Override
        public void onClick ( View v )
        {
                if ( owner.products != null && owner.products.size() > 2 )
                {
                        owner.products.get(2).jumpToProductDetailPage();
                }
        }
}
