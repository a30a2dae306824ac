/*
 * Shows a prize panel centred in its parent: an image, a title line, a current price and a
 * struck-through original price above two bottom buttons for discard and claim. The constructor
 * builds all child views once; setTitle, setImageUrl, setPrice and setOriginalPrice then fill them
 * in. showDialog and hide2 send shakeNow false and true to YaojiangPage. The discard and claim
 * listeners both end by calling hide2, and only the discard path reports back, through the
 * optional PrizeDialogListener.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class PrizeDialog extends LifecycleRelativeLayout {

    /**
     * All four views stay null until the constructor's add methods run, so the setters rely on
     * construction having finished.
     */
    private LifecycleImageView imageView = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private TextView originalPriceView = null;

    public PrizeDialog(Context context) {
        super(context);

        initLayout();
        addDiscardButton();
        addClaimButton();
        addImageView();
        addTitleView();
        addPriceView();
        addOriginalPriceView();
    }

    /******************************************** 类委托接口 ********************************************/

    public interface PrizeDialogListener {

        /**
         * Called after the panel has already hidden itself on a discard click; claiming never
         * calls it.
         */
        public void onDiscard();
    }

    /**
     * Package-private so PrizeDiscardListener can read it; when it is null, a discard click only
     * hides the panel.
     */
    PrizeDialogListener listener = null;

    public void setListener(PrizeDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // A fixed congratulation text is prepended, so pass only the prize name; a null title
        // shows that text followed by "null".
        titleView.setText("恭喜你，摇到" + title);
    }

    public void setImageUrl(String imageUrl) {
        // A null URL leaves the previous image in place rather than clearing it.
        if (imageUrl != null) {
            ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
            imageUrlBuilder.setSourceUrl(imageUrl);
            // Requests a 160-by-160 image, matching the 160 design units of the image box laid out
            // in addImageView.
            imageUrlBuilder.setSize(160, 160, 0);
            imageUrlBuilder.setCropSize(0, 0, -1);
            imageUrlBuilder.buildFinalUrl();
            imageView.setInfo(imageUrlBuilder);
        }
    }

    public void setPrice(String price) {
        // A fixed currency sign is prepended; the price string is shown as given, with no number
        // formatting.
        priceView.setText("￥" + price);
    }

    public void setOriginalPrice(String originalPrice) {
        originalPriceView.setText("￥" + originalPrice);
    }

    // Tells the lottery page whether shaking is allowed.
    public void setShakeNow(boolean shakeNow) {
        HashMap<String, Object> message = new HashMap<String, Object>();
        message.put("shakeNow", shakeNow);
        PageManager.getSharedInstance().dispatchParams("YaojiangPage", message);
    }

    public void showDialog() {
        // The base display2 runs before the shake message and the visibility change; hide2 mirrors
        // this by calling the base hide2 first.
        super.display2();
        setShakeNow(false);

        setVisibility(View.VISIBLE);
        // The background drawable is set on each show and cleared in hide2, so it is held only
        // while the panel is visible.
        setBackgroundResource(R.drawable.yao_jiangpin);

        // The child image view is displayed too, so the prize image loaded by setImageUrl appears
        // with the panel.
        imageView.display2();
    }

    @Override
    public void hide2() {
        super.hide2();
        setShakeNow(true);

        setVisibility(View.GONE);
        // These three calls together remove the background that showDialog attached.
        setBackgroundResource(0);
        setBackgroundDrawable(null);
        setBackground(null);
    }

    public void initLayout() {
        // 574 by 416 scaled units, the same box as MissDialog, centred in the parent.
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(574), ScreenUtils.scaleToScreen(416));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams2);
    }

    public void addDiscardButton() {
        TextView button = new TextView(getContext());
        // Each button is 286 of the panel's 574 units wide, aligned bottom-left here and
        // bottom-right in addClaimButton, which leaves a 2-unit gap between them.
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(286), ScreenUtils.scaleToScreen(88));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.parseColor("#666666"));
        button.setGravity(Gravity.CENTER);
        button.setText("放弃");
        this.addView(button);
        // Discard clicks go through PrizeDiscardListener, which hides the panel and then calls the
        // optional listener.
        button.setOnClickListener(new PrizeDiscardListener(this));
    }

    public void addClaimButton() {
        TextView button = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(286), ScreenUtils.scaleToScreen(88));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        button.setLayoutParams(layoutParams2);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        button.setTextColor(Color.parseColor("#ff1f0e"));
        button.setGravity(Gravity.CENTER);
        button.setText("领取");
        this.addView(button);
        // Claim clicks hide the panel and show a toast; no callback reaches the listener.
        button.setOnClickListener(new PrizeClaimListener(this));
    }

    public void addImageView() {
        imageView = new LifecycleImageView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(160));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 36 units from the top, so the 160-unit image spans 36 to 196, above the title row at
        // 222.
        layoutParams2.topMargin = ScreenUtils.scaleToScreen(36);
        imageView.setLayoutParams(layoutParams2);
        this.addView(imageView);
    }

    public void addTitleView() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
        layoutParams2.leftMargin = ScreenUtils.scaleToScreen(20);
        layoutParams2.rightMargin = ScreenUtils.scaleToScreen(20);
        // The title row starts 222 units down, below the image; a single line with an end ellipsis
        // keeps long prize names out of the price row at 260.
        layoutParams2.topMargin = ScreenUtils.scaleToScreen(222);
        titleView.setLayoutParams(layoutParams2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(titleView);
    }

    public void addPriceView() {
        priceView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // A right margin of 296 inside the 574-unit panel puts the price's right edge at 278, and
        // the original price starts at a left margin of 296. The two prices therefore sit on
        // either side of an 18-unit gap near the centre, both 260 units from the top.
        layoutParams2.rightMargin = ScreenUtils.scaleToScreen(296);
        layoutParams2.topMargin = ScreenUtils.scaleToScreen(260);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        priceView.setLayoutParams(layoutParams2);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        priceView.setTextColor(Color.WHITE);
        priceView.setGravity(Gravity.RIGHT);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setSingleLine();
        this.addView(priceView);
    }

    public void addOriginalPriceView() {
        originalPriceView = new TextView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams2.leftMargin = ScreenUtils.scaleToScreen(296);
        layoutParams2.topMargin = ScreenUtils.scaleToScreen(260);
        originalPriceView.setLayoutParams(layoutParams2);
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        originalPriceView.setTextColor(Color.WHITE);
        originalPriceView.setGravity(Gravity.LEFT);
        originalPriceView.setSingleLine();
        // setFlags sets the paint's whole flag set to strike-through alone, so the original price
        // is drawn crossed out.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.addView(originalPriceView);
    }
}
