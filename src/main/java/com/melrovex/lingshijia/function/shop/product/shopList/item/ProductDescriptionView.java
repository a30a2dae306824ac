/*
 * Shows a fixed "基本信息" label with a thin divider under it, and the product's multi-line
 * description below. The label strip is 78 scaled units tall; the description starts at that
 * offset, and onDraw paints the divider on the same boundary. setInfo replaces only the
 * description text.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ProductDescriptionView extends LifecycleRelativeLayout
{
    private TextView descriptionView = null;

    private ProductInfo info = null;

    public ProductDescriptionView(Context context)
    {
        super(context);
        initLayout();

        initLabel();
        initDescription();
    }

    @Override
    public void setInfo(Object info)
    {
        // A null info is ignored and the previous text stays; any non-null value must be a
        // ProductInfo.
        if (info != null)
        {
            this.info = (ProductInfo) info;
            descriptionView.setText(this.info.description);
        }
    }

    private void initLayout()
    {
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID));
        // ViewGroups skip onDraw by default, and clearing the will-not-draw flag is what lets the
        // divider be painted.
        setWillNotDraw(false);
    }

    private void initLabel()
    {
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(78));
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText("基本信息");
        addView(textView);
    }

    private void initDescription()
    {
        descriptionView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.topMargin = ScreenUtils.scaleToScreen(78);
        descriptionView.setLayoutParams(params);
        descriptionView.setTextColor(Color.parseColor("#666666"));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        descriptionView.setIncludeFontPadding(false);
        descriptionView.setSingleLine(false);
        // Each line gets twice its normal height plus 7 scaled units of extra spacing.
        descriptionView.setLineSpacing(ScreenUtils.scaleToScreen(7), 2.0f);
        descriptionView.setGravity(Gravity.LEFT);
        // 40 scaled units of side padding, and 30 above and below, keep the text off the card
        // edges and away from the divider.
        descriptionView.setPadding(ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(30), ScreenUtils.scaleToScreen(40), ScreenUtils.scaleToScreen(30));
        descriptionView.setText("");
        addView(descriptionView);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The divider runs from scaleToScreen(20) to the width minus that amount, one pixel tall,
        // on the label's bottom edge at 78.
        int width = getWidth();
        // Divider line under the label
        canvas.drawRect(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(78), width - ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(78) + 1, DeviceInfo.peekInstance().silverPaint);
    }
}
