/*
 * Back-to-top handler that jumps the product list to position 0 and hides the button, which
 * ScrollListener shows again once the list is scrolled away.
 */
package com.melrovex.lingshijia.function.jinkou;

import android.view.View;

class BackTopClickListener implements View.OnClickListener {
    final JinkouView jinkouView;

    BackTopClickListener(JinkouView jinkouView) {
        this.jinkouView = jinkouView;
    }

    @Override
    public void onClick(View v) {
        jinkouView.productRecycler.scrollToPosition(0);
        jinkouView.setBackTopVisible(false);
    }
}
