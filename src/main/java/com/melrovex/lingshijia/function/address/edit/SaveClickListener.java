/*
 * Handles the title bar's save action for EditAddressView. It checks the form fields in a fixed
 * order and, once all pass, sends a DeliverAddressRequest with the form values and shows the
 * loading dialog. The owner view is passed as the request's callback, and its onRequestFinished
 * handles the reply.
 */
package com.melrovex.lingshijia.function.address.edit;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.function.request.DeliverAddressRequest;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

class SaveClickListener implements TitleBar.TitleBarRightListener {

    final EditAddressView owner;

    SaveClickListener(EditAddressView owner) {
        this.owner = owner;
    }

    @Override
    public void onRightClick(View v) {
        // Checks run in the order name, phone, postcode, province, address, and the first failing
        // one shows its own toast so that nothing is sent. Phone must also pass
        // DeviceInfo.isPhoneNumber and postcode must pass DeviceInfo.isSixDigitCode, while the
        // other fields only need to be non-null and non-empty.
        if (owner.nameField.getEditTextText() != null && owner.nameField.getEditTextText().length() != 0) {
            if (owner.phoneField.getEditTextText() != null
                    && owner.phoneField.getEditTextText().length() != 0
                    && DeviceInfo.isPhoneNumber(owner.phoneField.getEditTextText())) {
                if (owner.postcodeField.getEditTextText() != null
                        && owner.postcodeField.getEditTextText().length() != 0
                        && DeviceInfo.isSixDigitCode(owner.postcodeField.getEditTextText())) {
                    if (owner.provinceField.getContentTextText() != null
                            && owner.provinceField.getContentTextText().length() != 0) {
                        if (owner.addressField.getEditTextText() != null
                                && owner.addressField.getEditTextText().length() != 0) {
                            DeliverAddressRequest request = new DeliverAddressRequest(owner);
                            // The id is set only when an existing address was loaded, so a form
                            // opened for an unknown id sends the request without one.
                            if (owner.addressInfo != null) {
                                request.setId("" + owner.addressInfo.getAddressId());
                            }
                            request.setToken(UserManager.getCurrentUser().userToken);
                            request.setConsigneeName(owner.nameField.getEditTextText());
                            request.setConsigneeTel(owner.phoneField.getEditTextText());
                            request.setConsigneePostcode(owner.postcodeField.getEditTextText());
                            request.setConsigneeAddress(owner.addressField.getEditTextText());
                            // The default flag is taken from the toggle's current state, so the
                            // request carries an explicit value either way.
                            request.setDefaultFlag(owner.defaultCheck.getState());
                            request.setConsigneeProvince(owner.provinceField.getContentTextText());
                            NetworkManager.getInstance().addRequest(request);

                            // Shown after the request is queued; the owner's onRequestFinished
                            // hides it when the reply arrives.
                            owner.requestHelper.showIn(owner);
                        } else {
                            Toast.makeText(owner.getContext(), "请填写详情地址~~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(owner.getContext(), "请选择省份~~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(owner.getContext(), "请确定邮编~~", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.getContext(), "请正确填写手机号码~~", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.getContext(), "请填写姓名~~", Toast.LENGTH_SHORT).show();
        }
    }
}
