/*
 * Routes taps on the address card. A logged-out user is sent to the login page. A user whose card
 * has no address goes to the address editor, and anyone else goes to the address list with
 * PageFrom set to 2.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.user.UserManager;

class AddressCardClickListener implements View.OnClickListener {

    final AddressCard card;

    AddressCardClickListener(AddressCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.isLoggedIn()) {
            PageManager.getSharedInstance().openPage("LoginPage", true, null);
        } else {
            if (card.address == null) {
                PageManager.getSharedInstance().openPage("EditAddressPage", false, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("PageFrom", 2);
                PageManager.getSharedInstance().openPage("MyAddressPage", false, bundle);
            }
        }
    }

}
