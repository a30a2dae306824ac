/*
 * Turns a tab click into a new sort for TunhuoView and reloads from page 0, showing the loading
 * dialog while the request runs.
 */
package com.melrovex.lingshijia.function.tunhuo;

import com.melrovex.lingshijia.function.tunhuo.listener.TabBar;

class TunhuoTabClickListener implements TabBar.OnTabClickListener
{
    final TunhuoView view;
    TunhuoTabClickListener(TunhuoView _view)
    {
        view = _view;
    }

    @Override
    public void onTabSelected(int index)

    {
        // The first two tabs select a fixed order; the last one toggles it on repeated clicks
        if (index < 2) {
            // Tabs 0 and 1 map to sortType 1 and 2. Clicking the tab that is already active does
            // nothing, and switching to one sets sortOrder 0.
            if (view.sortType == (index + 1))
                return;
            else
                view.sortOrder = 0;
        } else {
            // For the third tab, a repeat click flips sortOrder and a first click starts at 1. For
            // example, sortType 3 with order 1 becomes order 0 when index 2 is clicked again.
            if (view.sortType == 3) {
                if (view.sortOrder == 0)
                    view.sortOrder = 1;
                else
                    view.sortOrder = 0;
            } else
                view.sortOrder = 1;
        }

        view.sortType = index + 1;

        view.page = 0;
        view.pageCount = 1;
        view.requestProducts();
        view.loader.showIn(view);
    }
}
