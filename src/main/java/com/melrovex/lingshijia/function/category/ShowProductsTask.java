/*
 * Runnable posted by CategoryProductsView.recycle; when run, it sets the view's displayed flag to
 * true and then calls hide2 on it.
 */
package com.melrovex.lingshijia.function.category;

class ShowProductsTask implements Runnable
{
        final CategoryProductsView owner;

        ShowProductsTask ( CategoryProductsView view )
        {
                this.owner = view;
        }

        @Override
        public void run ()
        {
                owner.displayed = true;
                owner.hide2();
        }

}
