/*
 * Reacts to the Umeng update check result for FirstPage. The first non-null response sets the
 * page's updateHandled flag so later ones are ignored, and the dialog is shown only for status 0;
 * a null response leaves the flag unset.
 */
package com.melrovex.lingshijia.function.first;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.melrovex.support.device.DeviceInfo;

class FirstPageUpdateListener implements UmengUpdateListener {

    final FirstPage page;

    FirstPageUpdateListener(FirstPage page) {
        this.page = page;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        if (updateInfo != null && page.updateHandled == false) {
            page.updateHandled = true;
            // Status 0: an update is available
            if (updateStatus == 0) {
                UmengUpdateAgent.showUpdateDialog(DeviceInfo.peekInstance().getContext(), updateInfo);
            }
        }
    }

}
