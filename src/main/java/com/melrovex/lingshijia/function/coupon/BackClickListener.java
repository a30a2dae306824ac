/*
 * Closes the top page when the coupon title bar's back arrow is tapped, the same action CouponPage
 * takes for the back key.
 */
package com.melrovex.lingshijia.function.coupon;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.ui.titlebar.TitleBar;

class  BackClickListener implements TitleBar.NavigationBarBackListener
{
    final CouponView view;
    BackClickListener(CouponView view)
    {
        this.view = view;
    }
    @Override
    public void onBackClick(View v)
    {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
}
