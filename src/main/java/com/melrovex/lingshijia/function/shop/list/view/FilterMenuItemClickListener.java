/*
 * Handles a tap on a filter menu row: it reports the position to the menu's listener if one is
 * set, marks that row in the adapter, then hides the menu.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;
import android.widget.AdapterView;

class FilterMenuItemClickListener implements AdapterView.OnItemClickListener
{
    final FilterMenu menu;
    FilterMenuItemClickListener(FilterMenu menu)
    {
        this.menu = menu;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(menu.menuItemListener != null)
        {
            menu.menuItemListener.onMenuItemSelected(position);
        }
        menu.adapter.setSelectedIndex(position);
        menu.hide4();
    }
}
