/*
 * Forwards clicks to the header's moreListener. It reads the field at click time, so a listener
 * set later still takes effect, and while none is set, clicks are ignored.
 */
package com.melrovex.lingshijia.function.home.a;

import android.view.View;

class HeaderAllClickListener implements View.OnClickListener
{
    final HomeSectionHeader header;

    HeaderAllClickListener(HomeSectionHeader homeSectionHeader)
    {
        header = homeSectionHeader;
    }

    @Override
    public void onClick(View view)
    {
        if (header.moreListener != null)
        {
            header.moreListener.onMoreClicked();
        }
    }
}
