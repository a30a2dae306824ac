/*
 * A white single-line row that shows a shop's name, with a red vertical bar painted to the left of
 * the text. setInfo sets the text, and onDraw adds the bar after the normal text drawing.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;

public class ShopNameView extends TextView{
    private ShopInfo shopInfo = null;

    public ShopNameView(Context context) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(70)));
        this.setBackgroundColor(Color.WHITE);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.setIncludeFontPadding(false);
        this.setTextColor(Color.BLACK);
        this.setSingleLine(true);
        this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The left padding of scaleToScreen(40) keeps the text to the right of the bar, which ends
        // at scaleToScreen(28).
        this.setPadding(ScreenUtils.scaleToScreen(40), 0, 0, 0);

    }

    public void setInfo(Object info) {
        // Null info leaves the current name in place.
        if(info==null)return;

        shopInfo        = (ShopInfo)info;
        this.setText(shopInfo.name);
    }

    /**
     * 绘制
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar runs from scaleToScreen(20) down to the height minus scaleToScreen(40) plus
        // scaleToScreen(20). If those calls returned 20 and 40 and the height were 70, it would
        // span y 20 to 50, leaving 20 above and 20 below.
        int showHeight  = getHeight() - ScreenUtils.scaleToScreen(40);
        canvas.drawRect(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(28), showHeight+ScreenUtils.scaleToScreen(20), DeviceInfo.peekInstance().redPaint);
    }
}
