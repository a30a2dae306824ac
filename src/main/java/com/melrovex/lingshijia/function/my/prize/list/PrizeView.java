/*
 * Builds one prize card in code and fills it from a PrizeInfo. The constructor creates a top panel
 * with the product image, title, shipping-threshold line and validity date, then a thin separator,
 * then a bottom panel with the price, the struck-through original price and an action button.
 * setInfo writes the prize's text and image and restyles the card by status. The button hands
 * clicks to CartButtonListener, which reads the package-visible prizeInfo field, so a click does
 * nothing until the card has been bound once.
 */
package com.melrovex.lingshijia.function.my.prize.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.impl.PrizeInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PrizeView extends LifecycleRelativeLayout {
    /**
     * The two panels are the parents of every child view, so they must exist before any init
     * method that adds views to them runs.
     */
    private LifecycleRelativeLayout topPanel = null;
    private LifecycleRelativeLayout bottomPanel = null;
    /**
     * Gets its drawable only inside setInfo's status switch, so it shows no image before the first
     * bind.
     */
    private LifecycleImageView separator = null;

    private LifecycleImageView productImage = null;

    private TextView titleView = null;
    private TextView priceView = null;
    private TextView originalPriceView = null;
    private TextView validTimeView = null;

    /**
     * Its label and color come from setInfo by status; the constructor sets only its layout, color
     * and click listener.
     */
    private TextView actionButton = null;

    /**
     * The last prize bound to this card. It is package-visible so CartButtonListener can read it
     * at click time.
     */
    PrizeInfo prizeInfo = null;

    public PrizeView(Context context) {
        super(context);
        // initRoot sizes the card itself. initPanels must come before the other init methods,
        // because they add their views into topPanel or bottomPanel, which would still be null
        // otherwise.
        initRoot();
        initPanels();
        initImage();
        initTitle();
        initSubtitle();
        initValidTime();
        initPrice();
        initOriginalPrice();
        initButton();
    }

    @Override
    public void setInfo(Object info) {
        // A null info is ignored, so the card keeps showing whatever it showed before.
        if (info == null)
            return;
        super.setInfo(info);
        // Any object that is not a PrizeInfo fails this cast with a ClassCastException.
        prizeInfo = (PrizeInfo) info;
        // 商品图像
        ImageUrlBuilder imgBuilder = new ImageUrlBuilder();
        // The image is requested with size 160 by 160, while the view is 140 by 140 design units;
        // FIT_XY stretches whatever arrives to fill the view.
        imgBuilder.setSourceUrl(prizeInfo.productImg);
        imgBuilder.setSize(160, 160, 0);
        imgBuilder.setCropSize(0, 0, -1);
        imgBuilder.buildFinalUrl();
        productImage.setInfo(imgBuilder);
        productImage.display2();
        // 有效期
        validTimeView.setText("有效期至 " + prizeInfo.validTimeStr);

        titleView.setText(prizeInfo.title);
        priceView.setText("\u00A5" + prizeInfo.priceStr);
        originalPriceView.setText("\u00A5" + prizeInfo.originalPriceStr);

        // A status other than 1, 2 or 3 matches no case, so the panel, separator, colors and
        // button keep what the constructor or the previous bind set.
        ImageUrlBuilder builder = null;
        // 1: available, 2: used, 3: expired
        switch (prizeInfo.status) {
            // Available: red-toned panel and separator plus the add-to-cart label; this is the
            // only status for which CartButtonListener acts.
            case 1:
                topPanel.setBackgroundResource(R.drawable.prize_top_bg);
                builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.prize_separator_red, false);
                separator.setInfo(builder);
                separator.display2();
                priceView.setTextColor(Color.parseColor("#ff334d"));
                originalPriceView.setTextColor(Color.parseColor("#999999"));

                actionButton.setText("加入购物车");
                actionButton.setTextColor(Color.parseColor("#ff334d"));
                break;

            // Used and expired (case 3) share the gray panel, separator and text colors, and
            // differ only in the button label.
            case 2:
                topPanel.setBackgroundResource(R.drawable.prize_top_bg_gray);
                builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.prize_separator_gray, false);
                separator.setInfo(builder);
                separator.display2();
                priceView.setTextColor(Color.parseColor("#666666"));
                originalPriceView.setTextColor(Color.parseColor("#999999"));

                actionButton.setText("已使用");
                actionButton.setTextColor(Color.parseColor("#666666"));
                break;

            case 3:
                topPanel.setBackgroundResource(R.drawable.prize_top_bg_gray);
                builder = new ImageUrlBuilder();
                builder.setQualityOption(R.drawable.prize_separator_gray, false);
                separator.setInfo(builder);
                separator.display2();
                priceView.setTextColor(Color.parseColor("#666666"));
                originalPriceView.setTextColor(Color.parseColor("#999999"));

                actionButton.setText("已过期");
                actionButton.setTextColor(Color.parseColor("#666666"));
                break;
        }
    }

    //#region // 创建布局

    private void initRoot() {
        // RecyclerView.LayoutParams because the card is a direct child of the list. Its height is
        // 288 design units, and the stacked parts use 15 + 176 + 4 + 80 = 275 of it, leaving a gap
        // below the bottom panel.
        RecyclerView.LayoutParams layoutParams = new
                RecyclerView.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(288));
        setLayoutParams(layoutParams);
    }

    private void initPanels() {
        topPanel = new LifecycleRelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(176));
        // The 48-unit side margins are repeated for the separator and the bottom panel, so all
        // three line up in one column.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(15);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(48);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(48);
        topPanel.setBackgroundResource(R.drawable.prize_top_bg);
        topPanel.setLayoutParams(layoutParams);
        // The IDs let the separator sit BELOW the top panel and the bottom panel sit BELOW the
        // separator.
        topPanel.setId(ViewId.TOP_PANEL);
        this.addView(topPanel);

        separator = new LifecycleImageView(getContext());
        layoutParams = new
                RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(4));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(48);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(48);
        layoutParams.addRule(RelativeLayout.BELOW, ViewId.TOP_PANEL);
        separator.setLayoutParams(layoutParams);
        // FIT_XY stretches the separator drawable across the full width and the 4-unit height.
        separator.setScaleType(ImageView.ScaleType.FIT_XY);
        separator.setId(ViewId.PROGRESS);
        this.addView(separator);

        bottomPanel = new LifecycleRelativeLayout(getContext());
        layoutParams = new
                RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(80));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(48);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(48);
        layoutParams.addRule(RelativeLayout.BELOW, ViewId.PROGRESS);
        bottomPanel.setBackgroundResource(R.drawable.prize_bottom_bg);
        bottomPanel.setLayoutParams(layoutParams);
        this.addView(bottomPanel);
    }

    private void initImage() {
        productImage = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(140),
                ScreenUtils.scaleToScreen(140));
        // Inset 20 from the top panel's left and top edges; with width 140 its right edge is at
        // 160, so the text column starting at 190 leaves a 30-unit gap.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(20);
        productImage.setLayoutParams(layoutParams);
        productImage.setScaleType(ImageView.ScaleType.FIT_XY);
        topPanel.addView(productImage);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.INVALID_ID);
        // Title, subtitle and validity lines share the left margin 190 and are stacked only by top
        // margin (34, 88 and 118), not by layout rules.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(190);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(34);
        titleView.setLayoutParams(layoutParams);
        titleView.setIncludeFontPadding(false);
        // One line with an end ellipsis keeps a long title from wrapping down over the subtitle,
        // which is placed by a fixed margin.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(34));
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setGravity(Gravity.LEFT);
        topPanel.addView(titleView);
    }

    private void initSubtitle() {
        // Not kept in a field: its text is set once here and never touched again.
        TextView subTitle = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(190);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
        subTitle.setLayoutParams(layoutParams);
        subTitle.setIncludeFontPadding(false);
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(24));
        subTitle.setTextColor(Color.parseColor("#ffffff"));
        subTitle.setGravity(Gravity.LEFT);
        // The free-shipping threshold is read from ShoppingCartManager only when the card is
        // built, and setInfo never updates it, so a later change shows only on newly created
        // cards.
        subTitle.setText("随自营商品订单满"
                + DeviceInfo.formatPrice(ShoppingCartManager.getInstance()
                .getSelfShopSendPrice()) + "元包邮");
        topPanel.addView(subTitle);
    }

    private void initValidTime() {
        validTimeView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(190);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(118);
        validTimeView.setLayoutParams(layoutParams);
        validTimeView.setIncludeFontPadding(false);
        validTimeView.setMaxLines(1);
        validTimeView.setEllipsize(TextUtils.TruncateAt.END);
        validTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(24));
        validTimeView.setTextColor(Color.parseColor("#ffffff"));
        validTimeView.setGravity(Gravity.LEFT);
        // A prefix only; setInfo replaces it with the same prefix followed by the prize's validity
        // date.
        validTimeView.setText("有效期至 ");
        topPanel.addView(validTimeView);
    }

    private void initPrice() {
        priceView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(26);
        priceView.setLayoutParams(layoutParams);
        priceView.setIncludeFontPadding(false);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(34));
        priceView.setTextColor(Color.parseColor("#ff334d"));
        priceView.setGravity(Gravity.TOP | Gravity.LEFT);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        // The ID lets originalPriceView be placed RIGHT_OF the price inside bottomPanel.
        priceView.setId(ViewId.PRICE);
        bottomPanel.addView(priceView);
    }

    private void initOriginalPrice() {
        originalPriceView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(15);
        // A top margin of 32, against 26 for the price, lowers the smaller 26-unit text next to
        // the 34-unit price.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(32);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ViewId.PRICE);
        originalPriceView.setLayoutParams(layoutParams);
        originalPriceView.setIncludeFontPadding(false);
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(26));
        originalPriceView.setTextColor(Color.parseColor("#999999"));
        originalPriceView.setGravity(Gravity.TOP | Gravity.LEFT);
        // Strikes through the original price to set it apart from the current price beside it.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        bottomPanel.addView(originalPriceView);
    }

    private void initButton() {
        actionButton = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new
                RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(26);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(26);
        // Pinned to the right edge of the bottom panel, 26 units in, whatever width the price
        // texts take.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton.setLayoutParams(layoutParams);
        actionButton.setIncludeFontPadding(false);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtils.scaleToScreen(30));
        actionButton.setTextColor(Color.parseColor("#ff334d"));
        actionButton.setGravity(Gravity.TOP | Gravity.RIGHT);
        bottomPanel.addView(actionButton);
        // The listener holds this card rather than a prize, so it follows each new setInfo on a
        // reused card.
        actionButton.setOnClickListener(new CartButtonListener(this));
    }

    //#endregion

    //#region // 内嵌类及接口

    private static class ViewId {
        /**
         * These IDs only need to be unique among the children of one RelativeLayout: TOP_PANEL and
         * PROGRESS are used in the card root, and PRICE only inside bottomPanel.
         */
        static final int TOP_PANEL = 10000;
        static final int PROGRESS = 10001;
        static final int PRICE = 1000;
    }

    //#endregion
}
