/*
 * Bottom bar of the cart page showing a select-all checkbox, the total price of selected items and
 * a checkout button with the selected item count. refreshValues pulls every shown value from
 * ShoppingCartManager. It runs on each cart change but not in the constructor, so an owner must
 * call it once after creating the bar, as CartView does. Tapping the checkbox toggles select-all
 * through SelectAllClickListener, and the checkout button runs CheckoutClickListener. Two silver
 * lines are drawn: one along the top edge and a short vertical divider.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class SelectAllBar extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
    /**
     * 全选复选框
     */
    ResourceSelectableView selectAllCheckBox = null;

    /**
     * 全选标识
     */
    private TextView selectAllLabel = null;

    /**
     * 合计标识
     */
    private TextView totalLabel = null;

    /**
     * 合计价格显示
     */
    private TextView totalPriceView = null;

    /**
     * 结算按钮
     */
    private TextView checkoutView = null;

    public SelectAllBar(Context context) {
        super(context);

        // 初始化布局
        initLayout();
        // 全选复选框
        initCheckBox();
        // 全选标识
        initSelectAllLabel();
        // 合计标识
        initTotalLabel();
        // 合计价格显示
        initTotalPrice();
        // 结算按钮
        initCheckout();
        // 监听变化
        ShoppingCartManager.getInstance().addListener(this);
    }

    public void refreshValues() {
        // Example: 3 selected items give the checkout text 结算(3); the price is formatted with
        // DeviceInfo.formatPrice and prefixed with ¥.
        selectAllCheckBox.setSelected(ShoppingCartManager.getInstance().isSelected());
        totalPriceView.setText("¥" + DeviceInfo.formatPrice(ShoppingCartManager.getInstance().getSelectedTotalPrice()));
        checkoutView.setText("结算(" + ShoppingCartManager.getInstance().getSelectedProductCount() + ")");
        // The background is reapplied on every refresh in the same colour, whatever the count.
        checkoutView.setBackgroundColor(Color.parseColor("#ff334d"));
    }

    @Override
    public void onCartChanged() {
        refreshValues();
    }

    // 布局
    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(98));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
        // Enables onDraw for this ViewGroup so the top line and the divider get drawn.
        setWillNotDraw(false);
    }

    // 全选复选框
    private void initCheckBox() {
        selectAllCheckBox = new ResourceSelectableView(getContext());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
        // (98 - 80) / 2 = 9 centres the 80-unit checkbox vertically in the 98-unit bar; the 20
        // padding on each side leaves a 40-unit icon.
        ll.topMargin = ScreenUtils.scaleToScreen(9);
        selectAllCheckBox.setLayoutParams(ll);
        addView(selectAllCheckBox);
        selectAllCheckBox.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
        selectAllCheckBox.setSelectedResourceId(R.drawable.shoppingcart_selected);
        selectAllCheckBox.setUnselectedResourceId(R.drawable.shoppingcart_unselected);
        // Starts unselected; the real state arrives with the first refreshValues.
        selectAllCheckBox.setSelected(false);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
    }

    // 全选标识
    private void initSelectAllLabel() {
        selectAllLabel = new TextView(getContext());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // Starts where the checkbox ends.
        ll.leftMargin = ScreenUtils.scaleToScreen(80);
        selectAllLabel.setLayoutParams(ll);
        selectAllLabel.setTextColor(Color.parseColor("#666666"));
        selectAllLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        selectAllLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        selectAllLabel.setIncludeFontPadding(false);
        selectAllLabel.setText("全选");
        addView(selectAllLabel);
    }

    // 合计标识
    private void initTotalLabel() {
        totalLabel = new TextView(getContext());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The label sits to the right of the vertical divider drawn at 168 in onDraw.
        ll.leftMargin = ScreenUtils.scaleToScreen(194);
        totalLabel.setLayoutParams(ll);
        totalLabel.setTextColor(Color.parseColor("#666666"));
        totalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        totalLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        totalLabel.setIncludeFontPadding(false);
        totalLabel.setText("合计");
        addView(totalLabel);
    }

    // 合计价格显示
    private void initTotalPrice() {
        totalPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // The price starts at 264, after the 合计 label that begins at 194.
        rlp.leftMargin = ScreenUtils.scaleToScreen(264);
        // Unlike the labels, the price also aligns to the parent's bottom.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        totalPriceView.setLayoutParams(rlp);
        totalPriceView.setTextColor(Color.parseColor("#ff334d"));
        totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        totalPriceView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        totalPriceView.setIncludeFontPadding(false);
        totalPriceView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(totalPriceView);
    }

    // 结算按钮
    private void initCheckout() {
        checkoutView = new TextView(getContext());
        // 250 units wide and pinned right; its text and background come from refreshValues.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(250), AppConstants.NONE_ID);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkoutView.setLayoutParams(layoutParams);
        checkoutView.setIncludeFontPadding(false);
        checkoutView.setGravity(Gravity.CENTER);
        checkoutView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        checkoutView.setTextColor(Color.WHITE);
        checkoutView.setSingleLine();
        addView(checkoutView);
        // 设置监听
        checkoutView.setOnClickListener(new CheckoutClickListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Both lines are drawn after the default drawing, with the same silver paint.
        super.onDraw(canvas);
        // 绘制界线
        canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
        // 绘制结算分割线
        float left = ScreenUtils.scaleToScreen(168) - 1;
        // The vertical divider is one pixel wide, ends at 168 units, and runs from 22 to 78,
        // leaving 22 above it and 20 below it in the 98-unit bar.
        float top = ScreenUtils.scaleToScreen(22);
        float right = ScreenUtils.scaleToScreen(168);
        float bottom = ScreenUtils.scaleToScreen(78);
        canvas.drawRect(left, top, right, bottom, DeviceInfo.peekInstance().silverPaint);
    }
}
