/*
 * Draws one shop's header row in the cart: a select box, the shop name and a more icon. The
 * editMode flag, fixed at construction, decides which ShopInfo selection the box shows and
 * ShopSelectClickListener writes: the checkout selection normally, the delete selection in edit
 * mode. A tap on the row opens the detail page for shops whose isSelf is false, and the
 * ShoppingCartManager registration resyncs the box on every cart change.
 */
package com.melrovex.lingshijia.function.shoppingcart.header;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class ShopHeaderView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
    //--- fields ---//
    ResourceSelectableView selectBox = null;
    private TextView nameView = null;
    private LifecycleImageView moreView = null;

    /**
     * Set once in the constructor and read by setInfo, onCartChanged and ShopSelectClickListener.
     */
    boolean editMode = false;
    /**
     * Null until setInfo receives non-null data; both click listeners read it.
     */
    ShopInfo shopInfo = null;

    public ShopHeaderView(Context context, boolean editMode) {
        super(context);

        this.editMode = editMode;

        initRoot();

        initSelectBox();
        initNameView();
        initMoreView();

        ShoppingCartManager.getInstance().addListener(this);
    }

    @Override
    public void setInfo(Object data) {
        if (data == null) {
            return;
        }
        super.setInfo(data);
        shopInfo = (ShopInfo) data;
        nameView.setText(shopInfo.name);


        // onCartChanged repeats the same mode check, so the two must be changed together.
        if (editMode == false){
            selectBox.setSelected(shopInfo.isShopCartSelected());
        } else {
            selectBox.setSelected(shopInfo.isShopCartDeleteSelected());
        }

        // The more icon appears only where a row tap does something, because ShopNameClickListener
        // ignores isSelf shops.
        if (shopInfo.isSelf) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }

    }

    //--- private method ---//
    private void initRoot() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(70)
        );
        setLayoutParams(layoutParams);

        // The whole row gets the shop-detail listener; the select box has its own listener, so
        // taps on the box are not passed on to this one.
        this.setOnClickListener(new ShopNameClickListener(this));
    }

    private void initSelectBox() {
        selectBox = new ResourceSelectableView(getContext());

        // The box is scaleToScreen(80) wide, which is why nameView and the footer tip both start
        // at a left margin of that size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(80),
                ScreenUtils.scaleToScreen(70)
        );
        selectBox.setLayoutParams(layoutParams);
        addView(selectBox);

        selectBox.setPadding(
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(15),
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(15)
        );
        selectBox.setSelectedResourceId(R.drawable.shoppingcart_selected);
        selectBox.setUnselectedResourceId(R.drawable.shoppingcart_unselected);
        // Starts unselected; the real state arrives with setInfo.
        selectBox.setSelected(false);
        selectBox.setOnClickListener(new ShopSelectClickListener(this));
    }

    private void initNameView() {
        nameView = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID,
                AppConstants.NONE_ID
        );
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(80);
        nameView.setLayoutParams(layoutParams);
        addView(nameView);

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        nameView.setTextColor(Color.parseColor("#666666"));
        nameView.setIncludeFontPadding(false);
        nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Long shop names are cut with an ellipsis at the end.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void initMoreView() {
        moreView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(56),
                AppConstants.NONE_ID
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreView.setLayoutParams(layoutParams);
        moreView.setPadding(
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20)
        );
        this.addView(moreView);

        // The icon is a local drawable wrapped in an ImageUrlBuilder, passed in through setInfo
        // and shown right away with display2.
        ImageUrlBuilder iconBuilder = new ImageUrlBuilder();
        iconBuilder.setQualityOption(R.drawable.more, false);
        moreView.setInfo(iconBuilder);
        moreView.display2();
    }

    //--- inherit method ---//
    @Override
    public void onCartChanged() {
        // Runs on every cart change, including the one this header's own select tap triggers, and
        // reads again the flag for the current mode.
        if (editMode == false){
            selectBox.setSelected(shopInfo.isShopCartSelected());
        } else {
            selectBox.setSelected(shopInfo.isShopCartDeleteSelected());
        }
    }
}
