/*
 * Registered by FirstPage.initUpdate as the Umeng dialog button listener; it keeps a page
 * reference but ignores every status value.
 */
package com.melrovex.lingshijia.function.first;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogListener implements UmengDialogButtonListener {

    final FirstPage page;

    UpdateDialogListener(FirstPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(int status) {
        // No dialog button triggers any action
    }
    
}
