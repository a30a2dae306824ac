/*
 * Click listener that expands or collapses the given CollapsibleMenu by calling toggle on each
 * click.
 */
package com.unionpay.mobile.android.nocard.widget;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final CollapsibleMenu menu;

    ToggleClickListener(final CollapsibleMenu menu) {
	this.menu = menu;
    }

    @Override
    public final void onClick(final View v) {
	menu.toggle();
    }
}
