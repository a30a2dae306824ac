/*
 * Click handler for a ProductRowView's first card: opens the detail page of the row's first
 * product, and does nothing while the row's list is null or empty.
 */
package com.melrovex.lingshijia.function.category;

import android.view.View;

class FirstProductClickListener implements View.OnClickListener
{
        final ProductRowView owner;

        FirstProductClickListener ( ProductRowView view )
        {
                this.owner = view;
        }

        @Override
        public void onClick ( View v )
        {
                if ( owner.products != null && owner.products.size() > 0 )
                {
                        owner.products.get(0).jumpToProductDetailPage();
                }
        }
}
