/*
 * Draws the white 228-high header of a shop page: logo, name, level badge, monthly sales, dorm
 * text and up to three tag chips. The constructor lays every view out once at fixed design-unit
 * positions scaled by ScreenUtils.scaleToScreen, and it loads a default logo. setInfo, given a
 * ShopInfoImpl1, only updates contents and visibility. Images go through ImageUrlBuilder in a
 * fixed order: the builder gets a source and size, is built, is assigned with setInfo and is shown
 * through display2. A silver line is drawn along the bottom edge.
 */
package com.melrovex.lingshijia.function.shop.detail.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.ShopInfoImpl1;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ShopHeaderView extends LifecycleRelativeLayout {
    private LifecycleImageView logo = null;
    private TextView nameText = null;
    private LifecycleImageView levelImage = null;
    private TextView salesText = null;
    private TextView dormText = null;
    private ArrayList<TextView> tagViews = null;

    /**
     * Holds the last ShopInfoImpl1 passed to setInfo. It is read only inside that call.
     */
    private ShopInfoImpl1 info = null;

    public ShopHeaderView(Context context){
        super(context);

        this.initRoot();
        this.initLogo();
        this.initName();
        this.initLevel();
        this.initSales();
        this.initDorm();
        this.initTags();
    }

    @Override
    public void setInfo(Object info){
        if(info == null)return;

        super.setInfo(info);

        this.info = (ShopInfoImpl1)info;

        //logo
        if(this.info.getPicUrl() != null) {
            ImageUrlBuilder b = new ImageUrlBuilder();
            b.setSourceUrl(this.info.getPicUrl());
            // Requests a 160 by 160 image, which matches the logo view's size.
            b.setSize(160,160, 0);
            b.buildFinalUrl();
            logo.setInfo(b);
            logo.display2();
        }

        //name
        nameText.setText(this.info.getName());

        //sales
        salesText.setText("月销" + this.info.getMonthSales() + "份");

        //level badge
        if(this.info.shopLevelImg != null){
            ImageUrlBuilder b = new ImageUrlBuilder();
            b.setSourceUrl(this.info.shopLevelImg);
            b.setSize(160,160, 0);
            b.buildFinalUrl();
            levelImage.setInfo(b);
            levelImage.display2();
        }

        //dorm
        dormText.setText(this.info.getDorm());

        //tags
        ArrayList<String> tags = (ArrayList<String>) this.info.getTags();
        if(tags != null){
            for(int i = 0 ; i < 3 ; i++){
                TextView tv = tagViews.get(i);
                if(tags.size() > i){
                    //has this tag
                    tv.setText(tags.get(i));
                    tv.setVisibility(View.VISIBLE);
                }
                else{
                    tv.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initRoot(){
        this.setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(228)));
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * 初始化title中的picture
     */
    private void initLogo(){
        logo = new LifecycleImageView(this.getContext());
        // The 160-unit logo starts at top 36, so it ends at 196, inside the 228-high root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(160));
        params.leftMargin = ScreenUtils.scaleToScreen(26);
        params.topMargin = ScreenUtils.scaleToScreen(36);
        logo.setLayoutParams(params);
        logo.setScaleType(ImageView.ScaleType.FIT_XY);

        this.addView(logo);

        ImageUrlBuilder b = new ImageUrlBuilder();
        // A local default head image is shown from construction, before any info arrives.
        b.setQualityOption(R.drawable.shop_default_head,false);
        logo.setInfo(b);
        logo.display2();
    }

    /**
     * Init shop name
     */
    private void initName(){
        nameText = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(218);
        params.topMargin = ScreenUtils.scaleToScreen(36);
        // The right margin of 194 keeps the name clear of the level badge, which takes the
        // rightmost 162 + 30 = 192 units. Long names are cut with an ellipsis on a single line.
        params.rightMargin = ScreenUtils.scaleToScreen(194);
        nameText.setLayoutParams(params);

        nameText.setTextColor(Color.BLACK);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(32));
        nameText.setIncludeFontPadding(false);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);

        this.addView(nameText);
    }

    private void initSales(){
        salesText = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        params.leftMargin = ScreenUtils.scaleToScreen(218);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        salesText.setLayoutParams(params);

        salesText.setTextColor(Color.parseColor("#666666"));
        salesText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
        salesText.setIncludeFontPadding(false);

        this.addView(salesText);
    }

    private void initDorm(){
        dormText = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,AppConstants.INVALID_ID);
        // The dorm text shares the sales line at top 88. It starts 360 from the left, to the right
        // of the sales text, which starts at 218.
        params.leftMargin = ScreenUtils.scaleToScreen(360);
        params.topMargin = ScreenUtils.scaleToScreen(88);
        dormText.setLayoutParams(params);

        dormText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(22));
        dormText.setIncludeFontPadding(false);
        dormText.setTextColor(Color.parseColor("#666666"));
        dormText.setGravity(Gravity.LEFT);

        this.addView(dormText);
    }

    /**
     * 初始化title中的picture
     */
    private void initLevel(){
        levelImage = new LifecycleImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(162), ScreenUtils.scaleToScreen(46));
        params.rightMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(30);
        // The badge is aligned to the parent's right edge, so its rightMargin of 30 is measured
        // from that edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        levelImage.setLayoutParams(params);
        levelImage.setScaleType(ImageView.ScaleType.FIT_XY);

        this.addView(levelImage);
    }

    private void initTags(){
        tagViews = new ArrayList<TextView>();

        // The id is incremented before use, so the chips get 10000, 10001 and 10002. Chip 1 sits
        // RIGHT_OF 10000 and chip 2 sits RIGHT_OF 10001, each 20 units after the previous chip.
        // Other sibling ids must differ from these for the rules to find the right chip.
        int lastId = 9999;

        for(int i = 0 ; i < 3 ; i++){
            TextView tv = new TextView(this.getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,ScreenUtils.scaleToScreen(40));
            if(i == 0){
                params.leftMargin = ScreenUtils.scaleToScreen(218);
            }
            else{
                params.leftMargin = ScreenUtils.scaleToScreen(20);
                params.addRule(RelativeLayout.RIGHT_OF, lastId);
            }
            // A top of 156 plus a height of 40 puts the chips' bottom at 196, level with the
            // logo's bottom.
            params.topMargin = ScreenUtils.scaleToScreen(156);
            tv.setLayoutParams(params);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleToScreen(26));
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setIncludeFontPadding(false);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.comment_tag_shape);
            tv.setPadding(ScreenUtils.scaleToScreen(20),0,ScreenUtils.scaleToScreen(20),0);

            //set new id
            lastId += 1;
            tv.setId(lastId);

            this.addView(tv);

            // Chips start hidden and appear only when setInfo has a tag for their index.
            tv.setVisibility(View.GONE);

            tagViews.add(tv);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = this.getHeight();
        // Draws a 1-pixel line along the bottom edge, after super so it sits over the white
        // background.
        canvas.drawRect(0, height - 1, this.getWidth(), height, DeviceInfo.peekInstance().silverPaint);
    }
}
