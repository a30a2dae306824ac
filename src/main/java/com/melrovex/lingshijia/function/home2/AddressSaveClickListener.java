/*
 * Turns a tap on an address row into the app's selected address. The listener copies each field of
 * the owning AddressItemView's address data into a new AddressInfo and hands it to AddressManager,
 * then broadcasts 8 through PageManager and closes the top auto page.
 */
package com.melrovex.lingshijia.function.home2;

import android.view.View;

import com.melrovex.lingshijia.function.info.base.AddressInfo;
import com.melrovex.lingshijia.management.AddressManager;
import com.melrovex.lingshijia.page.PageManager;

class AddressSaveClickListener implements View.OnClickListener {
    final AddressItemView owner;

    AddressSaveClickListener(AddressItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        AddressInfo address = new AddressInfo();
        address.id = owner.addressInfo.getAddressId();
        address.userId = owner.addressInfo.getUserId();
        address.consigneeName = owner.addressInfo.getName();
        address.consigneeAddress = owner.addressInfo.getAddress();
        address.consigneePostcode = owner.addressInfo.getPostCode();
        address.consigneeTel = owner.addressInfo.getPhone();
        address.defaultFlag = owner.addressInfo.isDefault();
        address.consigneeProvince = owner.addressInfo.getProvince();

        // The selection is stored before the broadcast, so a page that reads AddressManager while
        // handling it gets this address.
        AddressManager.getInstance().setSelectedAddress(address);
        PageManager.getSharedInstance().broadcast(8);
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
