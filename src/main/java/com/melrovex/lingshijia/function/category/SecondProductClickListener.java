/*
 * Click handler for a ProductRowView's second card: opens the detail page of the row's second
 * product, and does nothing while the list holds fewer than two.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class SecondProductClickListener implements View.OnClickListener
{
        final ProductRowView owner;

        SecondProductClickListener ( ProductRowView view )
        {
                this.owner = view;
        }

        @Override
        public void onClick ( View v )
        {
                if ( owner.products != null && owner.products.size() > 1 )
                {
                        owner.products.get(1).jumpToProductDetailPage();
                }
        }
}
