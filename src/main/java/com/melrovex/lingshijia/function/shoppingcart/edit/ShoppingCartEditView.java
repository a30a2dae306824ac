/*
 * Builds the cart edit screen: a title bar, a cart list and a DeleteBar, added to this layout in
 * that order. The view registers with ShoppingCartManager and, whenever the cart changes, calls
 * setInfo2 on the adapter again, so selections changed from other views show up in the list. The
 * title bar's done and back taps both finish the top page through PageManager.
 */
package com.melrovex.lingshijia.function.shoppingcart.edit;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.shoppingcart.bar.DeleteBar;
import com.melrovex.lingshijia.function.shoppingcart.list.CartAdapter;
import com.melrovex.lingshijia.function.shoppingcart.list.CartRecyclerView;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class ShoppingCartEditView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
    //--- field ---//
    private TitleBar titleBar = null;
    private CartRecyclerView cartList = null;
    private CartAdapter cartAdapter = null;
    private DeleteBar emptyView = null;

    public ShoppingCartEditView(Context context) {
        super(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID,
                AppConstants.NONE_ID
        );
        // The whole view keeps a bottom margin of scaleToScreen(95) inside its parent.
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(95);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);

        initTitleBar();
        initCartList();
        initEmptyView();

        // Registration comes last because onCartChanged uses cartAdapter, which initCartList has
        // set by this point.
        ShoppingCartManager.getInstance().addListener(this);
    }

    //--- private method ---//
    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("购物车");
        titleBar.setRightText("完成");
        titleBar.setBackResourceId(R.drawable.back_icon);

        titleBar.setOnRightClickListener(new EditDoneClickListener(this));
        titleBar.setOnBackClickListener(new EditBackClickListener(this));

        addView(titleBar);
    }

    private void initCartList() {
        cartList = new CartRecyclerView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID,
                AppConstants.NONE_ID
        );
        // The list is placed with top and bottom margins of scaleToScreen(88) and
        // scaleToScreen(98), not with layout rules.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(98);
        cartList.setLayoutParams(layoutParams);
        cartList.setBackgroundColor(Color.parseColor("#f5f5f5"));
        addView(cartList);

        cartAdapter = new CartAdapter(getContext(), true);
        cartList.setAdapter(cartAdapter);

        // The initial fill and every later refresh in onCartChanged go through the same setInfo2
        // call with an empty string.
        cartAdapter.setInfo2("");
    }

    private void initEmptyView() {
        emptyView = new DeleteBar(getContext());
        addView(emptyView);
    }

    //--- inherit method ---//
    @Override
    public void onCartChanged() {
        // Called by ShoppingCartManager on cart changes, for example after ShopSelectClickListener
        // toggles a shop; it repeats the start-up setInfo2 call.
        cartAdapter.setInfo2("");
    }
}
