/*
 * Shows the delivery recipient and address as a white card 172 scaled units tall, with a name line
 * above an address block and thin separator lines drawn at the top and bottom. The constructor
 * builds both text views and then calls setInfo(null), so the card shows placeholder text until
 * real address data arrives. setInfo switches between that placeholder and the formatted recipient
 * and address text.
 */
package com.melrovex.lingshijia.function.orderNew.success.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class AddressView extends LifecycleRelativeLayout
{
    private TextView nameView = null;
    private TextView detailView = null;
    private AddressInfo addressInfo = null;

    public AddressView(Context context)
    {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(172)));
        setBackgroundColor(Color.WHITE);
        buildNameView();
        buildDetailView();
        setInfo(null);
    }

    private void buildNameView()
    {
        nameView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.topMargin = ScreenUtils.scaleToScreen(30);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        nameView.setLayoutParams(params);
        // This id only needs to be unique among this card's children; the detail view's BELOW rule
        // resolves against it, so the same number used in the parent layout does not clash.
        nameView.setId(1000);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        nameView.setTextColor(Color.BLACK);
        // Keeps a long name and phone pair on one line and cuts it with an ellipsis at the end.
        nameView.setSingleLine();
        nameView.setGravity(Gravity.LEFT | Gravity.TOP);
        nameView.setIncludeFontPadding(false);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);
    }

    private void buildDetailView()
    {
        detailView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(24);
        params.topMargin = ScreenUtils.scaleToScreen(8);
        params.rightMargin = ScreenUtils.scaleToScreen(24);
        params.addRule(RelativeLayout.BELOW, 1000);
        detailView.setLayoutParams(params);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        detailView.setTextColor(Color.BLACK);
        // A longer address stops after two lines with an ellipsis, with 16 extra units of spacing
        // between those lines.
        detailView.setMaxLines(2);
        detailView.setGravity(Gravity.LEFT | Gravity.TOP);
        detailView.setIncludeFontPadding(false);
        detailView.setLineSpacing(ScreenUtils.scaleToScreen(16), 1.0F);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        addView(detailView);
    }

    @Override
    public void setInfo(Object info)
    {
        if (info == null)
        {
            // The null branch skips super.setInfo and clears the stored info before showing the
            // placeholder.
            addressInfo = null;
            nameView.setText("收货人：空");
            detailView.setText("暂无收货地址，点此新建收货信息");
        }
        else
        {
            super.setInfo(info);
            this.addressInfo = (AddressInfo)info;
            // For example, name A and phone 123 give 收货人：A 123. A null field would appear as the
            // text null through string concatenation.
            nameView.setText("收货人：" + addressInfo.getName() + " " + addressInfo.getPhone());
            detailView.setText("收货地址：" + addressInfo.getAddress());
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The bottom line is 1 pixel high and inset 20 units from each side, while the top line
        // spans the full width. The background set in the constructor keeps this layout from
        // skipping onDraw.
        canvas.drawRect(ScreenUtils.scaleToScreen(20), viewHeight - 1, viewWidth - ScreenUtils.scaleToScreen(20), viewHeight, DeviceInfo.peekInstance().silverPaint);
        canvas.drawRect(0, 0, viewWidth, 1, DeviceInfo.peekInstance().silverPaint);
    }
}
