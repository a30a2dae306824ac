/*
 * Switches the pager to the tapped tab's index; the pager's selection then comes back to the strip
 * through PageChangeListener.
 */
package com.melrovex.lingshijia.function.orderNew.my;

import com.melrovex.lingshijia.function.orderNew.my.orderItem.OrderTabStrip;

class TabClickListener implements OrderTabStrip.OnTabItemClickedListener {

    final MyOrderView owner;

    TabClickListener(MyOrderView owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int index) {
        owner.pager.setCurrentItem(index);
    }

}
