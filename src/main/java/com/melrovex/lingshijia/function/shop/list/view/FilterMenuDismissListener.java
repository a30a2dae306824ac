/*
 * Click handler that hides the given FilterMenu by calling its hide4 method, which sets the menu
 * to GONE.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;

class FilterMenuDismissListener implements View.OnClickListener
{
    final FilterMenu menu;
    FilterMenuDismissListener(FilterMenu menu)
    {
        this.menu = menu;
    }
    
    @Override
    public void onClick(View v)
    {
        menu.hide4();
    }
}
