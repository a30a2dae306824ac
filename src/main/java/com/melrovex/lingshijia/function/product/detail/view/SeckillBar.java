/*
 * Flash-sale panel on the product detail screen: a countdown or status line above a full-width
 * action button. setInfo maps the product's seckillStatus to text, colour and button background.
 * onClick maps the same status to a message sent to the hosting ProductDetailPage: a stock check,
 * a page refresh, or closing the page. Both methods share productInfo, so the button shows and
 * acts on whatever product setInfo last received.
 */
package com.melrovex.lingshijia.function.product.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.MiaoShaTimeInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.function.miaosha.view.CountdownView;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class SeckillBar extends LifecycleRelativeLayout implements View.OnClickListener {
    private CountdownView seckillView = null;
    TextView actionButton = null;
    ProductDetailInfo productInfo = null;

    public SeckillBar(Context context) {
        super(context);
        this.initLayout();
        this.initSeckillView();
        this.initActionButton();
    }

    private void initLayout() {
        // The panel is full width (-1 is MATCH_PARENT), 193 scaled units tall and 200 units down
        // from the top. The countdown sits 35 units in and the button 105, so the 88-unit button
        // ends exactly at 193.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(193));
        params.topMargin = ScreenUtils.scaleToScreen(200);
        this.setLayoutParams(params);
    }

    private void initSeckillView() {
        this.seckillView = new CountdownView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(40));
        params.topMargin = ScreenUtils.scaleToScreen(35);
        this.seckillView.setLayoutParams(params);
        this.seckillView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(30));
        this.seckillView.setIncludeFontPadding(false);
        this.seckillView.setGravity(Gravity.CENTER);
        // Countdown events go to a SeckillStatusListener that is given this bar.
        this.seckillView.setListener(new SeckillStatusListener(this));
        this.addView(this.seckillView);
    }

    private void initActionButton() {
        this.actionButton = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ScreenUtils.scaleToScreen(88));
        params.leftMargin = ScreenUtils.scaleToScreen(36);
        params.rightMargin = ScreenUtils.scaleToScreen(36);
        params.topMargin = ScreenUtils.scaleToScreen(105);
        this.actionButton.setLayoutParams(params);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ScreenUtils.scaleToScreen(36));
        this.actionButton.setIncludeFontPadding(false);
        this.actionButton.setGravity(Gravity.CENTER);
        // The bar is its own click listener, and onClick checks the view so that only this button
        // triggers an action.
        this.actionButton.setOnClickListener(this);
        this.actionButton.setTextColor(-1);
        this.addView(this.actionButton);
    }

    @Override
    public void setInfo(Object info) {
        if (info != null) {
            super.setInfo(info);
            this.productInfo = (ProductDetailInfo) info;
            // Statuses 1 to 5 each set the status line and the button. Any other value leaves both
            // as they were.
            switch (this.productInfo.seckillStatus) {
                case 1:
                    this.seckillView.setTextColor(Color.parseColor("#ff334d"));
                    this.seckillView.setText("很遗憾，本场秒杀已经结束!");
                    this.actionButton.setText("抢光啦");
                    this.actionButton.setBackgroundResource(R.drawable.product_detail_miao_sha_over_bg_img);
                    break;
                case 2:
                    this.seckillView.setTextColor(Color.parseColor("#ff334d"));
                    this.seckillView.setText("本场秒杀进行中！");
                    this.actionButton.setText("马上秒");
                    this.actionButton.setBackgroundResource(R.drawable.app_btn_bg);
                    break;
                case 3:
                    this.seckillView.setTextColor(Color.parseColor("#ff334d"));
                    this.seckillView.setText("秒杀进行中，有买家拍下未付款，您还有机会！");
                    this.actionButton.setText("刷新页面");
                    this.actionButton.setBackgroundResource(R.drawable.app_btn_bg);
                    break;
                case 4:
                    this.seckillView.setTextColor(Color.parseColor("#000000"));
                    // Status 4 shows a countdown seeded from startTimeStamp instead of fixed text,
                    // with timeOverTitle supplied for when it runs out.
                    MiaoShaTimeInfo detail = new MiaoShaTimeInfo();
                    detail.detail = "离秒杀开始还有:";
                    detail.seconds = this.productInfo.startTimeStamp;
                    detail.timeOverTitle = "本场秒杀进行中！";
                    this.seckillView.setInfo(detail);
                    this.actionButton.setText("刷新页面");
                    this.actionButton.setBackgroundResource(R.drawable.app_btn_bg);
                    break;
                case 5:
                    this.seckillView.setTextColor(Color.parseColor("#000000"));
                    this.seckillView.setText("好遗憾，宝贝被秒光啦！");
                    this.actionButton.setText("返回秒杀页");
                    this.actionButton.setBackgroundResource(R.drawable.app_btn_bg);
            }

            // Padding is reset after setBackgroundResource because a background drawable can apply
            // its own padding to the view.
            this.actionButton.setPadding(0, 0, 0, 0);
        }

    }

    @Override
    public void onClick(View view) {
        // Status 1, the ended sale, has no case, so tapping the button then does nothing.
        if (view == this.actionButton && this.productInfo != null) {
            HashMap<String, Object> params;
            switch (this.productInfo.seckillStatus) {
                case 2:
                    params = new HashMap<>();
                    params.put("CheckStore", true);
                    // Dispatched by tag plus the hosting page's id, so only this screen's page
                    // checks stock. getContext must therefore be a Page.
                    PageManager.getSharedInstance().dispatchParamsById("ProductDetailPage", ((Page) getContext()).getPageId(), params);
                    break;
                case 3:
                case 4:
                    params = new HashMap<>();
                    params.put("RefreshPage", true);
                    // Statuses 3 and 4 both ask the page to refetch the product details.
                    PageManager.getSharedInstance().dispatchParamsById("ProductDetailPage", ((Page) getContext()).getPageId(), params);
                    break;
                case 5:
                    // Status 5 finishes the top page.
                    PageManager.getSharedInstance().finishTopAutoPage();
            }
        }

    }
}
