/*
 * Scrolls the TunhuoView product grid back to its first item, then hides the back-to-top button
 * that was tapped.
 */
package com.melrovex.lingshijia.function.tunhuo;

import android.view.View;

class TunhuoBackToTopClickListener implements View.OnClickListener
{
    final TunhuoView view;
    TunhuoBackToTopClickListener(TunhuoView _view)
    {
        view = _view;
    }

    @Override
    public void onClick(View v)
    {
        view.productGridView.scrollToPosition(0);
        view.setBackToTopVisible(false);
    }
}
