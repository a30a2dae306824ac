/*
 * Click listener whose onClick does nothing, so the view it is set on takes taps without any
 * action.
 */
package com.melrovex.lingshijia.function.home;

import android.view.View;

class SilentClickListener implements View.OnClickListener
{
    final YaojiangEntryView presenter;

    SilentClickListener(YaojiangEntryView yaojiangentryview)
    {
        presenter = yaojiangentryview;
    }

    @Override
    public void onClick(View view)
    {
        // Do nothing
    }
}
