/*
 * Hosts the coupon screen by building a CouponView on creation. It forwards resume, pause and
 * destroy to the view's display2, hide2 and destroy2, so the view follows the page's lifecycle.
 */
package com.melrovex.lingshijia.function.coupon;

import android.os.Bundle;

import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

public class CouponPage extends Page{
    private CouponView couponView = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        couponView = new CouponView(this);
        setContentView(couponView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        couponView.destroy2();
    }
    @Override
    public void onResume() {
        super.onResume();
        couponView.display2();
    }
    @Override
    public void onPause() {
        super.onPause();
        couponView.hide2();
    }
    @Override
    public void onBackPressed() {
        PageManager.getSharedInstance().finishTopAutoPage();
    }
    @Override
    public void onReceivePageParams(HashMap<String, Object> pageParams) {
    }
}
