/*
 * A fixed-height card showing one seckill product. It has a countdown bar across the top, a
 * divider line under it and the product image on the left. On the right are a two-line title and,
 * below it, a price button and an action button. setInfo binds a ProductInfoImpl, uses its seckill
 * status to choose whether to count down to the end or the start of the sale, and passes that
 * choice to the bar. Tapping anywhere on the card opens the seckill list page, not the bound
 * product.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.SelectableTextView;

public class SeckillProductCard extends LifecycleRelativeLayout {


    public SeckillProductCard(Context context) {
        super(context);
        // priceView's id 1000, set in initLeftButton, is what the RIGHT_OF rule in initRightButton
        // refers to.
        initRoot();
        initCountdown();
        initImage();
        initTitle();
        initLeftButton();
        initRightButton();
    }

    @Override
    public void setInfo(Object data) {
        if (data == null) {
            return;
        }
        super.setInfo(data);
        ProductInfoImpl info = (ProductInfoImpl) data;
        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setSourceUrl(info.getPicUrl());
        // Requested at 250 by 250, the same scaled size as the image view.
        builder.setSize(250, 250, 0);
        builder.buildFinalUrl();
        productImage.setInfo(builder);
        productImage.display2();

        titleView.setText(info.title);

        priceView.setText("¥" + info.priceStr);
        MiaoShaTimeInfo countdownInfo = new MiaoShaTimeInfo();
        // Status 2 counts down to endTimeStamp and shows an empty string when it ends. Status 4
        // counts down to startTimeStamp and switches to the over title when the sale opens. Any
        // other status passes a fresh MiaoShaTimeInfo with nothing set here, and
        // SeckillCountdownBar hides its countdown unless that object's seconds is positive.
        if (info.seckillStatus == 2) {
            countdownInfo.seconds = info.endTimeStamp;
            countdownInfo.detail = "离本场结束：";
            countdownInfo.timeOverTitle = "";

        } else if (info.seckillStatus == 4) {
            countdownInfo.seconds = info.startTimeStamp;
            countdownInfo.detail = "离本场开始：";
            countdownInfo.timeOverTitle = "正在抢购";

        }

        countdown.setInfo(countdownInfo);
        actionView.setText("我要吃");

    }



    /**
     * The height is a scaled 356. setWillNotDraw(false) is needed because a layout skips onDraw by
     * default, and onDraw draws the divider.
     */
    private void initRoot() {
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(356)));
        setWillNotDraw(false);
        setOnClickListener(new SeckillCardClickListener(this));
    }

    private void initCountdown() {
        countdown = new SeckillCountdownBar(getContext());
        // 76 tall, the same value onDraw uses for the divider's y.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(76));
        countdown.setLayoutParams(params);
        addView(countdown);
    }

    private void initImage() {
        productImage = new LifecycleImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(250), ScreenUtils.scaleToScreen(250));
        // A top margin of 90 clears the 76-high bar; the image sits 40 from the left.
        params.topMargin = ScreenUtils.scaleToScreen(90);
        params.leftMargin = ScreenUtils.scaleToScreen(40);
        productImage.setLayoutParams(params);
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(productImage);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The left margin of 376 is the image's left 40 plus its width 250 plus a gap of 86. This
        // puts the title and both buttons to the right of the image.
        params.leftMargin = ScreenUtils.scaleToScreen(376);
        params.rightMargin = ScreenUtils.scaleToScreen(35);
        params.topMargin = ScreenUtils.scaleToScreen(114);
        titleView.setLayoutParams(params);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setTextColor(Color.BLACK);
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(8), 1);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
    }

    /**
     * The padding is reset after the background because setting a background can apply the
     * drawable's own padding. Id 1000 anchors initRightButton.
     */
    private void initLeftButton() {
        priceView = new SelectableTextView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(164), ScreenUtils.scaleToScreen(66));
        params.bottomMargin = ScreenUtils.scaleToScreen(63);
        params.leftMargin = ScreenUtils.scaleToScreen(376);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        priceView.setLayoutParams(params);
        priceView.setTextColor(Color.WHITE);
        priceView.setIncludeFontPadding(false);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        priceView.setId(1000);
        priceView.setBackgroundResource(R.drawable.home_page_miaosha_left_bg_img);
        priceView.setPadding(0, 0, 0, 0);
        addView(priceView);
    }

    /**
     * Sits directly right of the price button on the same bottom row, 63 from the bottom.
     */
    private void initRightButton() {
        actionView = new SelectableTextView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtils.scaleToScreen(138), ScreenUtils.scaleToScreen(66));
        params.bottomMargin = ScreenUtils.scaleToScreen(63);
        params.addRule(RelativeLayout.RIGHT_OF, 1000);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionView.setLayoutParams(params);
        actionView.setTextColor(Color.WHITE);
        actionView.setIncludeFontPadding(false);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        actionView.setBackgroundResource(R.drawable.home_page_miaosha_right_bg_img);
        actionView.setPadding(0, 0, 0, 0);
        addView(actionView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int y = ScreenUtils.scaleToScreen(76);
        canvas.drawRect(0, y, width, y + 1, DeviceInfo.peekInstance().softGrayPaint);
    }

    private SeckillCountdownBar countdown = null;
    private LifecycleImageView productImage = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView actionView = null;
}
