/*
 * Callback that receives a tapped view, its row position and a flag.
 */
package com.unionpay.mobile.android.nocard.widget;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View view, int pos, int flag);
}
