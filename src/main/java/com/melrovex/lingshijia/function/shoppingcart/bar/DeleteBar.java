/*
 * Bottom bar for cart delete mode: a select-all checkbox, its label and a delete button on the
 * right, with a one-pixel line drawn along the top. The checkbox mirrors
 * ShoppingCartManager.isDeleteSelected and is refreshed at construction and on every cart change.
 * Taps on the checkbox go through DeleteSelectClickListener, and the delete button runs
 * DeleteClickListener.
 */
package com.melrovex.lingshijia.function.shoppingcart.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class DeleteBar extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
    /**
     * 全选复选框
     */
    ResourceSelectableView selectAllCheckBox = null;

    /**
     * 全选标识
     */
    private TextView selectAllLabel = null;

    /**
     * 删除按钮
     */
    private TextView deleteButton = null;

    public DeleteBar(Context context) {
        super(context);

        // 初始化布局
        initLayout();
        // 全选复选框
        initCheckBox();
        // 全选标识
        initSelectAllLabel();
        // 删除按钮
        initDeleteButton();
        // 监听变化
        ShoppingCartManager.getInstance().addListener(this);
        // Registration and the first refresh come after the views are built, because onCartChanged
        // reads selectAllCheckBox.
        refreshSelected();
    }

    public void refreshSelected() {
        // The checkbox only shows the manager's flag and keeps no state of its own between
        // refreshes.
        selectAllCheckBox.setSelected(ShoppingCartManager.getInstance().isDeleteSelected());
    }

    @Override
    public void onCartChanged() {
        refreshSelected();
    }

    // 布局
    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(98));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
        // A ViewGroup skips onDraw by default; this turns drawing on so the top line in onDraw
        // appears.
        setWillNotDraw(false);
    }

    // 全选复选框
    private void initCheckBox() {
        selectAllCheckBox = new ResourceSelectableView(getContext());
        // An 80-unit square with 20 padding on each side leaves 40 for the icon, and a top margin
        // of 9 centres it in the 98-unit bar: (98 - 80) / 2 = 9.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
        ll.topMargin = ScreenUtils.scaleToScreen(9);
        selectAllCheckBox.setLayoutParams(ll);
        addView(selectAllCheckBox);
        selectAllCheckBox.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
        selectAllCheckBox.setSelectedResourceId(R.drawable.shoppingcart_selected);
        selectAllCheckBox.setUnselectedResourceId(R.drawable.shoppingcart_unselected);
        // Starts unselected; refreshSelected at the end of the constructor replaces this with the
        // manager's value.
        selectAllCheckBox.setSelected(false);
        selectAllCheckBox.setOnClickListener(new DeleteSelectClickListener(this));
    }

    // 全选标识
    private void initSelectAllLabel() {
        selectAllLabel = new TextView(getContext());
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);
        // Begins where the 80-unit checkbox ends.
        ll.leftMargin = ScreenUtils.scaleToScreen(80);
        selectAllLabel.setLayoutParams(ll);
        selectAllLabel.setTextColor(Color.parseColor("#666666"));
        selectAllLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        selectAllLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        selectAllLabel.setIncludeFontPadding(false);
        selectAllLabel.setText("全选");
        addView(selectAllLabel);
    }

    // 删除按钮
    private void initDeleteButton() {
        deleteButton = new TextView(getContext());
        // 250 units wide and pinned to the right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(250), AppConstants.NONE_ID);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteButton.setLayoutParams(layoutParams);
        deleteButton.setIncludeFontPadding(false);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setSingleLine();
        deleteButton.setText("删除");
        deleteButton.setBackgroundColor(Color.parseColor("#ff334d"));
        addView(deleteButton);
        // 设置监听
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line is drawn after the default drawing: one pixel tall, across the full width, at
        // the top edge.
        super.onDraw(canvas);
        // 绘制界线
        canvas.drawRect(0, 0, getWidth(), 1, DeviceInfo.peekInstance().silverPaint);
    }
}
