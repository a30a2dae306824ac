package com.melrovex.lingshijia.function.first;

import com.umeng.update.UmengDownloadListener;

/**
 * Registered in FirstPage.initUpdate. The update download's progress causes nothing here.
 */
class UpdateDownloadListener implements UmengDownloadListener {

    final FirstPage page;

    UpdateDownloadListener(FirstPage page) {
        this.page = page;
    }

}
