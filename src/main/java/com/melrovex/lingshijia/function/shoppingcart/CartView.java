/*
 * Shows the shopping cart page: a title bar, a cart list and a select-all bottom bar, or a centred
 * empty-cart image when ShoppingCartManager reports no items. The view registers itself as a cart
 * listener, and every change reloads the adapter and then calls refreshState. refreshState
 * switches visibility between the two states and sets or clears the title bar's edit button. It
 * reads all child views, so it comes last in the constructor.
 */
package com.melrovex.lingshijia.function.shoppingcart;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.shoppingcart.bar.SelectAllBar;
import com.melrovex.lingshijia.function.shoppingcart.list.CartAdapter;
import com.melrovex.lingshijia.function.shoppingcart.list.CartRecyclerView;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.ui.titlebar.TitleBar;

public class CartView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {

    /**
     * 标题栏
     */
    private TitleBar titleBar = null;

    /**
     * 列表视图
     */
    private CartRecyclerView listView = null;

    /**
     * 列表适配器
     */
    private CartAdapter adapter = null;

    /**
     * 底部工具栏
     */
    private SelectAllBar bottomBar = null;

    /**
     * 空视图
     */
    private LifecycleImageView emptyView = null;

    public CartView(Context context) {
        super(context);
        // 页面布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // Leaves 95 units free below the whole page.
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(95);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        // 标题栏
        initTitleBar();
        // 列表视图
        initListView();
        // 底部工具栏
        initBottomBar();
        // 初始化空视图
        initEmptyView();
        // 刷新内容
        ShoppingCartManager.getInstance().addListener(this);
        // Sets the initial state; later updates arrive through onCartChanged.
        refreshState();
    }

    // 刷新界面状态
    private void refreshState() {
        if(ShoppingCartManager.getInstance().isCartEmpty()) {
            // 显示空内容
            emptyView.setVisibility(VISIBLE);
            ImageUrlBuilder urlBuilder = new ImageUrlBuilder();
            urlBuilder.setQualityOption(R.drawable.shopcart_empty, true);
            emptyView.setInfo(urlBuilder);
            // Each empty refresh rebuilds the image request and displays it again; the non-empty
            // branch pairs this with hide2.
            emptyView.display2();
            // 隐藏底部栏
            bottomBar.setVisibility(GONE);
            // 隐藏列表
            listView.setVisibility(GONE);
            // 清空右侧按钮文字, 空购物车没有可编辑的商品
            titleBar.setRightText("");
            titleBar.setOnRightClickListener(null);
        } else {
            // 隐藏空内容
            emptyView.setVisibility(GONE);
            emptyView.hide2();
            // 显示底部栏
            bottomBar.setVisibility(VISIBLE);
            // 显示列表
            listView.setVisibility(VISIBLE);
            // 显示编辑按钮
            titleBar.setRightText("编辑");
            // A new listener is created on each non-empty refresh and replaces the one set in
            // initTitleBar. The empty state removes it.
            titleBar.setOnRightClickListener(new EditOnRightClickListener(this));
        }
    }

    // 初始化标题栏
    private void initTitleBar() {
        titleBar = new TitleBar(getContext());
        titleBar.setTitle("购物车");
        titleBar.setRightText("编辑");
        titleBar.setOnRightClickListener(new EditButtonClickListener(this));
        addView(titleBar);
    }

    // 列表视图
    private void initListView() {
        listView = new CartRecyclerView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        // The list fills the space between 88 units at the top and the 98-unit-high bottom bar
        // built in SelectAllBar.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(98);
        listView.setLayoutParams(layoutParams);
        addView(listView);
        adapter = new CartAdapter(getContext(), false);
        listView.setAdapter(adapter);
        // Loads the adapter once at creation; onCartChanged repeats this on every change.
        adapter.setInfo2("");
    }

    // 初始化底部工具栏
    private void initBottomBar() {
        bottomBar = new SelectAllBar(getContext());
        addView(bottomBar);
        // SelectAllBar does not fill its own values when built, so the first refresh has to happen
        // here.
        bottomBar.refreshValues();
    }

    // 初始化空视图
    private void initEmptyView() {
        emptyView = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(250), ScreenUtils.scaleToScreen(327));
        // Centres the 327-unit image vertically in the band between 88 at the top and 98 at the
        // bottom. If scaleToScreen returned its input and the screen were 1334 tall: (1334 - 327 -
        // 88 - 98) / 2 + 88 = 410 + 88 = 498, using integer division.
        layoutParams.topMargin = (AppConstants.SCREEN_HEIGHT - ScreenUtils.scaleToScreen(327) - ScreenUtils.scaleToScreen(88) - ScreenUtils.scaleToScreen(98)) / 2 + ScreenUtils.scaleToScreen(88);
        // Centred horizontally the same way: a 250-wide image on a 750-wide screen gives (750 -
        // 250) / 2 = 250.
        layoutParams.leftMargin = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(250)) / 2;
        emptyView.setLayoutParams(layoutParams);
        addView(emptyView);
        // Stays hidden until refreshState finds the cart empty.
        emptyView.setVisibility(GONE);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onCartChanged() {
        // The adapter is reloaded before refreshState, so the list already holds the new contents
        // when it is made visible.
        adapter.setInfo2("");
        refreshState();
    }
}
