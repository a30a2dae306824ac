/*
 * Forwards a tap on a section header's all button to the header's more listener, and does nothing
 * when no listener has been registered.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.view.View;

/**
 * Header clicked listener.
 *
 */
class SectionHeaderClickListener implements View.OnClickListener {
    final SectionHeaderView header;

    SectionHeaderClickListener(SectionHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (this.header.moreListener != null) {
            this.header.moreListener.onMoreButtonClicked();
        }
    }
}
