/*
 * Renders the shop's notices-and-activities card: a fixed heading, a greeting line and up to four
 * tagged promotion rows built from ProductTagRow. The four rows are created once, hidden, and
 * stacked below the greeting. setInfo fills them from index 0 in a fixed category order, so the
 * rows it shows are always contiguous from the top. rowCount is public because ShopDetailPanel
 * reads it after setInfo to place the apply button.
 */
package com.melrovex.lingshijia.function.shop.detail.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.function.info.ManJianInfo;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl1;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ActivityPanel extends LifecycleRelativeLayout {
    private TextView title = null;
    private ArrayList<ProductTagRow> rows = null;
    /**
     * Number of rows filled by the latest setInfo call, from 0 to 4. It is reset at the start of
     * each filling pass.
     */
    public int rowCount = 0;

    private ShopInfoImpl1 info = null;

    public ActivityPanel(Context context){
        super(context);

        this.initRoot();
        this.initTitle();
        this.initRows();
    }

    @Override
    public void setInfo(Object info){
        if(info == null)return;

        super.setInfo(info);

        // The info object must be a ShopInfoImpl1. ShopDetailPanel passes this same object to
        // every section.
        this.info = (ShopInfoImpl1)info;

        //title
        title.setText(this.info.getGreet());

        //满减
        rowCount = 0;
        // Categories are checked in tag order 0, 1, 2, 3, and each present one takes the next free
        // slot. Example: with no ManJian list, a non-empty combine list and a self description,
        // slot 0 gets tag 1, slot 1 gets tag 2, and rowCount ends at 2. Only the first entry of
        // each list is shown.
        ArrayList<ManJianInfo> manJianList = (ArrayList<ManJianInfo>) this.info.getManJianList();
        if(manJianList != null && (!manJianList.isEmpty())){
            int i = 0;
            ProductTagRow row = rows.get(rowCount);
            row.setSimple(i);
            row.setText(manJianList.get(0).getName());
            row.setVisibility(View.VISIBLE);
            rowCount++;
        }

        //特价
        ArrayList<String> combineProductList = (ArrayList<String>) this.info.getCombineProductList();
        if(combineProductList != null && (!combineProductList.isEmpty())){
            int i = 1;
            ProductTagRow row = rows.get(rowCount);
            row.setSimple(i);
            row.setText(combineProductList.get(0));
            row.setVisibility(View.VISIBLE);
            rowCount++;
        }

        //自
        if(this.info.getSelfProductDescription() != null){
            int i = 2;
            ProductTagRow row = rows.get(rowCount);
            row.setSimple(i);
            row.setText(this.info.getSelfProductDescription());
            row.setVisibility(View.VISIBLE);
            rowCount++;
        }

        //分销
        if(this.info.getFenxiaoProductDescription() != null){
            int i = 3;
            ProductTagRow row = rows.get(rowCount);
            row.setSimple(i);
            row.setText(this.info.getFenxiaoProductDescription());
            row.setVisibility(View.VISIBLE);
            rowCount++;
        }
    }

    private void initRoot(){
        // A topMargin of 250 places the card just below the 228-high ShopHeaderView in the shared
        // parent, leaving a 22-unit gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,AppConstants.INVALID_ID);
        params.topMargin = ScreenUtils.scaleToScreen(250);
        this.setLayoutParams(params);
        this.setBackgroundColor(Color.WHITE);
    }

    private void initTitle(){
        TextView titleLabel = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(26);
        params.topMargin = ScreenUtils.scaleToScreen(30);
        titleLabel.setLayoutParams(params);

        titleLabel.setTextColor(Color.BLACK);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(30));
        titleLabel.setIncludeFontPadding(false);

        titleLabel.setText("公告与活动");

        this.addView(titleLabel);

        title = new TextView(this.getContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        params1.leftMargin = ScreenUtils.scaleToScreen(26);
        params1.topMargin = ScreenUtils.scaleToScreen(90);
        title.setLayoutParams(params1);

        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(28));
        // The greeting gets id 1000 so that every row can anchor BELOW it. Changing this id means
        // changing the rule in initRows too.
        title.setId(1000);

        this.addView(title);
    }

    private void initRows(){
        rows = new ArrayList<ProductTagRow>();

        // There are exactly four slots, one per category, so rowCount never passes the list size.
        // Each row's top margin grows by 50, which is its own height, so row i sits 50*i+20 below
        // the greeting: 20, 70, 120, 170.
        for(int i = 0 ; i < 4 ; i++) {
            ProductTagRow row = new ProductTagRow(this.getContext());

            // This cast relies on ProductTagRow setting RelativeLayout.LayoutParams on itself in
            // its constructor.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row.getLayoutParams();
            params.topMargin = ScreenUtils.scaleToScreen(i * 50 + 20);
            params.addRule(RelativeLayout.BELOW, 1000);
            row.setLayoutParams(params);

            row.setSimple(i);
            row.setText("");

            this.addView(row);
            row.setVisibility(View.GONE);

            rows.add(row);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = this.getHeight();
        int width = this.getWidth();

        // Draws a 1-pixel silverPaint line along the top edge and a backgroundPaint line along the
        // bottom edge. They are drawn after super, so they sit over the white background.
        canvas.drawRect(0, 0, width, 1, DeviceInfo.peekInstance().silverPaint);
        canvas.drawRect(0, height - 1, width, height, DeviceInfo.peekInstance().backgroundPaint);
    }
}
