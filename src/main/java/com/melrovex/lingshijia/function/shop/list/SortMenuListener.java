/*
 * Turns a filter menu pick into a new sort order for the owning shop list.
 */
package com.melrovex.lingshijia.function.shop.list;

import com.melrovex.lingshijia.function.shop.list.view.FilterMenu;

class SortMenuListener implements FilterMenu.OnMenuItemSelectedListener {

    final ShopListView owner;

    SortMenuListener(ShopListView owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int pos) {
        // Positions 0 to 2 map to three order values and any other position is ignored; a repeat
        // of the current order sends no request.
        switch (pos) {
            case 0:
                this.owner.changeOrderBy("sales");
                break;
            case 1:
                this.owner.changeOrderBy("manjian");
                break;
            case 2:
                this.owner.changeOrderBy("combination");
                break;
        }
    }
}
