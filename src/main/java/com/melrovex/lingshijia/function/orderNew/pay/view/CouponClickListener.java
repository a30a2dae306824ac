/*
 * Opens the page registered as CouponPage through PageManager when the coupon row is tapped,
 * passing false and no parameters.
 */
package com.melrovex.lingshijia.function.orderNew.pay.view;

import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class CouponClickListener implements View.OnClickListener{
  final  CouponRow row;
    CouponClickListener(CouponRow row){
        this.row=row;
    }

    @Override
    public void onClick(View v) {
        PageManager.getSharedInstance().openPage("CouponPage", false, null);
    }
}
