/*
 * Renders the footer row under a shop's cart items: a price tip on the left and a 去凑单 link on the
 * right that opens the shop's detail page. setInfo stores the ShopInfo, writes the tip and shows
 * the link only for shops whose isSelf is false. The view also listens to ShoppingCartManager, so
 * the tip is rewritten on every cart change from the same ShopInfo, whose selected totals are kept
 * outside this class.
 */
package com.melrovex.lingshijia.function.shoppingcart.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopFooterView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
    //--- fields ---//
    private TextView tipView = null;
    private TextView goShopButton = null;

    /**
     * Package-private so ShopDetailClickListener can read shopId; null until setInfo receives
     * non-null data.
     */
    ShopInfo shopInfo = null;

    public ShopFooterView(Context context) {
        super(context);

        initLayout();
        initTipView();
        initButton();

        ShoppingCartManager.getInstance().addListener(this);
    }

    @Override
    public void setInfo(Object data) {
        // A null argument leaves the previous shop, tip and link visibility in place.
        if (data == null) {
            return;
        }
        super.setInfo(data);
        shopInfo = (ShopInfo) data;
        updateTip();

        if ((shopInfo.isSelf == false)) {
            goShopButton.setVisibility(View.VISIBLE);
        } else {
            goShopButton.setVisibility(View.GONE);
        }
    }

    //--- private method ---//
    private void updateTip() {
        // isSelf shops get a free-shipping (包邮) tip that compares selectedTotalPrice with
        // sendPrice; other shops get a minimum-order (起送) tip that tests selectedDiffPrice. For
        // example, with isSelf, sendPrice 50 and selectedTotalPrice 30, the total is above 0 but
        // below 50, so the tip names 50 and the shortfall taken from selectedDiffPrice. With a
        // total of 0, only the threshold is shown.
        if(shopInfo != null) {
            if (shopInfo.isSelf) {
                if (shopInfo.selectedTotalPrice > 0) {
                    if (shopInfo.selectedTotalPrice >= shopInfo.sendPrice) {
                        tipView.setText("已达到包邮价格");
                    } else {
                        tipView.setText("满" + DeviceInfo.formatPrice(shopInfo.sendPrice) + "元包邮，还差" + DeviceInfo.formatPrice(shopInfo.selectedDiffPrice) + "元");
                    }
                } else {
                    tipView.setText("满" + DeviceInfo.formatPrice(shopInfo.sendPrice) + "元包邮");
                }
            } else {
                if (shopInfo.selectedTotalPrice > 0) {
                    // In this branch, the stored difference decides whether the minimum is met,
                    // with no comparison against sendPrice.
                    if (shopInfo.selectedDiffPrice <= 0) {
                        tipView.setText("已达到起送价格");
                    } else {
                        tipView.setText("满" + DeviceInfo.formatPrice(shopInfo.sendPrice) + "元起送，还差" + DeviceInfo.formatPrice(shopInfo.selectedDiffPrice)
                                + "元");
                    }
                } else {
                    tipView.setText("满" + DeviceInfo.formatPrice(shopInfo.sendPrice) + "元起送");
                }
            }
        }
    }

    private void initLayout() {
        setLayoutParams(new AbsListView.LayoutParams(
                        AppConstants.NONE_ID,
                        ScreenUtils.scaleToScreen(70)
                )
        );
        this.setBackgroundColor(Color.WHITE);
    }



    private void initTipView() {
        tipView = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID
        );
        // The left margin equals the header's select box width, scaleToScreen(80), so the tip
        // lines up under the shop name.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(80);
        tipView.setLayoutParams(layoutParams);
        this.addView(tipView);

        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        tipView.setTextColor(Color.parseColor("#666666"));
        tipView.setIncludeFontPadding(false);
        tipView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    private void initButton() {
        goShopButton = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goShopButton.setLayoutParams(layoutParams);
        this.addView(goShopButton);

        goShopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        goShopButton.setTextColor(Color.parseColor("#ff334d"));
        goShopButton.setIncludeFontPadding(false);
        // Right padding, not a margin, keeps the tappable area reaching the edge while moving the
        // text inward.
        goShopButton.setPadding(0, 0, ScreenUtils.scaleToScreen(50), 0);
        goShopButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        goShopButton.setText("去凑单");
        goShopButton.setOnClickListener(new ShopDetailClickListener(this));
    }

    //--- inherit method ---//
    @Override
    public void onCartChanged() {
        // Only the tip is refreshed here; link visibility depends on isSelf and is set only in
        // setInfo.
        updateTip();
    }
}
