/*
 * Draws one coupon card over a background image and turns a tap on it into choosing that coupon
 * for an open payment page. The constructor lays out fixed children in scaled units. setInfo fills
 * them from a CouponInfo, switching image, colours and text by status, type and use type.
 * onTouchEvent decides whether a touch sequence was a tap and, if so, sends the coupon id to the
 * page tagged "PayOrderPageNew" and closes this page.
 */
package com.melrovex.lingshijia.function.coupon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.CouponInfo;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.HashMap;

public class CouponItemView extends LifecycleRelativeLayout
{
    private LifecycleImageView imageView = null;
    private TextView priceView = null;
    private TextView typeView = null;
    private TextView conditionView = null;
    private TextView dateView = null;
    private TextView useTypeView = null;
    /**
     * Incremented before each setId, so the text views get ids 1001 to 1006 in constructor order:
     * price, type, title, condition, date, use type.
     */
    private int idCounter = 1000;
    private RelativeLayout maskView = null;
    /**
     * Holds the last bound coupon. setInfo compares against it with isSame so rebinding the same
     * data does nothing, and onTouchEvent reads its status and id on a tap.
     */
    private CouponInfo info = null;
    public CouponItemView(Context context) 
    {
        super(context);
        initLayout();
        initImage();
        initPrice();
        initType();
        initTitle();
        initCondition();
        initDate();
        initDivider();
        initUseType();
        // initMask runs last, so the grey mask, once visible, covers every other child.
        initMask();
    }
    
    private void initMask()
    {
        maskView = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(220));
        maskView.setLayoutParams(params);
        // An alpha of 153 out of 255 gives a grey that is 60% opaque.
        maskView.setBackgroundColor(Color.argb(153, 122, 122, 122));
        maskView.setVisibility(View.GONE);
        addView(maskView);
    }
    
    private void initLayout() 
    {
        // The card is 220 scaled units tall; the image and the mask use the same height so they
        // cover it fully.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(220));
        setLayoutParams(params);
    }
    
    private void initImage() 
    {
        imageView = new LifecycleImageView(getContext());
        // The width is the screen width minus 112 scaled units, and with a left margin of 56 the
        // image leaves 56 units on each side.
        LayoutParams imageParams = new LayoutParams(AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(112), ScreenUtils.scaleToScreen(220));
        imageParams.leftMargin = ScreenUtils.scaleToScreen(56);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }
    private void initPrice()
    {
        priceView = new TextView(getContext());
        LayoutParams priceParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The margin is measured from the right edge, 440 plus 30, which keeps the price's right
        // end 470 scaled units from the card edge.
        priceParams.rightMargin = ScreenUtils.scaleToScreen(440 + 30);
        priceParams.topMargin = ScreenUtils.scaleToScreen(30);
        priceView.setLayoutParams(priceParams);
        priceView.setTextColor(Color.parseColor("#fffffe"));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(90));
        priceView.getPaint().setFakeBoldText(true);
        priceView.setIncludeFontPadding(false);
        priceView.setId(++idCounter);
        // Bottom-right gravity keeps amounts of different widths right-aligned at the same point.
        priceView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        priceView.setPadding(0, 0, 0, 0);
        addView(priceView);
    }
    
    private void initType() 
    {
        typeView = new TextView(getContext());
        LayoutParams typeParams = new LayoutParams(ScreenUtils.scaleToScreen(98), ScreenUtils.scaleToScreen(30));
        typeParams.leftMargin = ScreenUtils.scaleToScreen(290);
        typeParams.topMargin = ScreenUtils.scaleToScreen(43);
        typeView.setLayoutParams(typeParams);
        typeView.setTextColor(Color.parseColor("#ff334d"));
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(18));
        typeView.setIncludeFontPadding(false);
        typeView.setBackgroundResource(R.drawable.coupon_type_img);
        typeView.setGravity(Gravity.CENTER);
        typeView.setPadding(0, 0, 0, 0);
        typeView.setId(++idCounter);
        addView(typeView);
    }
    
    private void initTitle()
    {
        TextView titleView = new TextView(getContext());
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = ScreenUtils.scaleToScreen(287);
        titleParams.topMargin = ScreenUtils.scaleToScreen(79);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.parseColor("#fffffe"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(35));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setIncludeFontPadding(false);
        titleView.setId(++idCounter);
        titleView.setPadding(0, 0, 0, 0);
        addView(titleView);
        // The title is always the fixed text "优惠券"; setInfo never changes it.
        titleView.setText("优惠券");
    }
    
    private void initCondition() 
    {
        conditionView = new TextView(getContext());
        LayoutParams conParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        conParams.leftMargin = ScreenUtils.scaleToScreen(145);
        conParams.topMargin = ScreenUtils.scaleToScreen(133);
        conditionView.setLayoutParams(conParams);
        conditionView.setTextColor(Color.parseColor("#fffffe"));
        conditionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        conditionView.setIncludeFontPadding(false);
        conditionView.setId(++idCounter);
        conditionView.setPadding(0, 0, 0, 0);
        addView(conditionView);
    }
    
    private void initDate() 
    {
        dateView = new TextView(getContext());
        // Date, divider and use type share a 188-wide column 85 units from the right. The divider
        // at 118 sits between the date at 35 and the use type at 130.
        LayoutParams dateParams = new LayoutParams(ScreenUtils.scaleToScreen(188), ViewGroup.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateParams.rightMargin = ScreenUtils.scaleToScreen(85);
        dateParams.topMargin = ScreenUtils.scaleToScreen(35);
        dateView.setLayoutParams(dateParams);
        dateView.setTextColor(Color.parseColor("#666666"));
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        dateView.setIncludeFontPadding(false);
        dateView.setId(++idCounter);
        dateView.setMaxLines(2);
        dateView.setGravity(Gravity.CENTER);
        dateView.setPadding(0, 0, 0, 0);
        addView(dateView);
    }
    
    private void initDivider()
    {
        View dividerView = new View(getContext());
        // The divider's height is 1 raw pixel, not a scaled value.
        LayoutParams dividParams = new LayoutParams(ScreenUtils.scaleToScreen(188), 1);
        dividParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dividParams.rightMargin = ScreenUtils.scaleToScreen(85);
        dividParams.topMargin = ScreenUtils.scaleToScreen(118);
        dividerView.setLayoutParams(dividParams);
        dividerView.setBackgroundColor(Color.parseColor("#d7d7d7"));
        addView(dividerView);
    }
    
    private void initUseType()
    {
        useTypeView = new TextView(getContext());
        LayoutParams useTypeParams = new LayoutParams(ScreenUtils.scaleToScreen(188), ViewGroup.LayoutParams.WRAP_CONTENT);
        useTypeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        useTypeParams.rightMargin = ScreenUtils.scaleToScreen(85);
        useTypeParams.topMargin = ScreenUtils.scaleToScreen(130);
        useTypeView.setLayoutParams(useTypeParams);
        useTypeView.setTextColor(Color.parseColor("#ff334d"));
        useTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        useTypeView.setIncludeFontPadding(false);
        useTypeView.setId(++idCounter);
        // This is a single line, unlike the date's two lines, because only the date text carries a
        // line break.
        useTypeView.setSingleLine();
        useTypeView.setGravity(Gravity.CENTER);
        useTypeView.setPadding(0, 0, 0, 0);
        addView(useTypeView);
    }
    
    @SuppressLint("UseValueOf")
    @Override
    public void setInfo(Object info)
    {
        super.setInfo(info);
        // Rebinding happens only for a non-null info that isSame reports as different from the
        // stored one; a null info keeps the current content, while super.setInfo still runs.
        if (info != null && (this.info == null || !this.info.isSame((CouponInfo) info)))
        {
            this.info = (CouponInfo)info;
            ImageUrlBuilder builder = new ImageUrlBuilder();
            // Status 3 shows the grey mask and any other status hides it, which matters because
            // the adapter reuses these views across rows.
            if(this.info.getStatus() ==3)
            {
                if(maskView.getVisibility() == View.GONE)
                {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if(maskView.getVisibility() == View.VISIBLE)
                {
                    maskView.setVisibility(View.GONE);
                }
            }
            // Types other than 1, 2 and 3 set no text, so typeView keeps whatever it showed
            // before.
            switch(this.info.getType())
            {
            case 1:
                typeView.setText("满减优惠");
                break;
            case 2:
                typeView.setText("折扣优惠");
                break;
            case 3:
                typeView.setText("组合优惠");
                break;
            }
            
            // Status 2 switches to the used image, a white-on-grey type tag, grey use-type text
            // and the fixed label "已使用" in place of the expiry date. Every other status gets the
            // normal image, a red-on-yellow tag, and "有效期至" with getIndate on a second line.
            if(this.info.getStatus() == 2 )
            {
                builder.setQualityOption(R.drawable.coupon_img_used, true);
                imageView.setInfo(builder);
                imageView.display2();
                typeView.setTextColor(Color.WHITE);
                // setBackgroundColor replaces the coupon_type_img background that initType set.
                typeView.setBackgroundColor(Color.parseColor("#b7b7b7"));
                dateView.setText("已使用");
                useTypeView.setTextColor(Color.parseColor("#999999"));
            }
            else
            {
                builder.setQualityOption(R.drawable.coupon_img, true);
                imageView.setInfo(builder);
                imageView.display2();
                typeView.setTextColor(Color.parseColor("#ff334d"));
                typeView.setBackgroundColor(Color.parseColor("#fff000"));
                dateView.setText("有效期至 \n" + this.info.getIndate());
                useTypeView.setTextColor(Color.parseColor("#ff334d"));
            }
            // The fee is divided by 100 and shown without decimals when whole: 1500 becomes 15.0
            // and prints "¥15", while 1550 becomes 15.5 and prints "¥15.5".
            Float fJianFee = this.info.getJianFee()/100f;
            if(fJianFee - fJianFee.intValue() <= 0)
            {
                priceView.setText("¥" + fJianFee.intValue());
            }
            else 
            {
                priceView.setText("¥" + fJianFee);
            }
            // The threshold follows the same rule: 2000 gives "订单满20元时可用", and 1999 gives 19.99 in
            // the text.
            Float fManFee =(this.info.getManFee() / 100f);
            if(fManFee - fManFee.intValue() <= 0)
            {
                conditionView.setText("订单满" + fManFee.intValue() + "元时可用");
            }
            else 
            {
                conditionView.setText("订单满" + fManFee + "元时可用");
            }
            // As with type, use types other than 1, 2 and 3 leave the previous text.
            switch(this.info.getUseType())
            {
            case 1:
                useTypeView.setText("限首页商品");
                break;
            case 2:
                useTypeView.setText("限校园商品");
                break;
            case 3:
                useTypeView.setText("全部商品可用");
                break;
            }
        }
    }
    
    /**
     * This state spans one gesture: moved is set by any MOVE or CANCEL and reset on DOWN, and
     * downX and downY are the raw screen coordinates of the press.
     */
    private boolean moved = false;
    private float downX = 0;
    private float downY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean op=true;
        int fetchAction = event.getAction();
        float move_x = event.getRawX();
        float move_y = event.getRawY();
        // DOWN and UP return true, so this view keeps receiving the gesture, and CANCEL returns
        // false. MOVE and every other action return super's result.
        if (fetchAction == MotionEvent.ACTION_DOWN) {// 按下
            downX = event.getRawX();
            downY = event.getRawY();
            moved = false;
        } else {
            if (fetchAction == MotionEvent.ACTION_MOVE) {
                moved = true;
            }
            if (fetchAction == MotionEvent.ACTION_CANCEL) {
                moved = true;
                op = false;
            } else if (fetchAction == MotionEvent.ACTION_UP) {
                // 当前手指位置在最原来点击位置的附近，这个偏差角度不影响点击，
                if ((Math.abs(move_x - downX) <= 10
					    && Math.abs(move_y - downY) <= 10 && moved)
					    || !moved) {// 如果滑动过，同时滑动偏移极小才能执行click事件
                	// Selection happens only while a page tagged "PayOrderPageNew" is open and the
                	// coupon status is 1. The id is sent as a string under "YouhuiId" before this
                	// page is finished.
                	if(PageManager.getSharedInstance().findPageByTag("PayOrderPageNew") != null && info.getStatus() == 1)
                	{
	                	HashMap  <String ,Object> pageParams = new HashMap<String, Object>();
	                	pageParams.put("YouhuiId", ""+info.getCouponId());
	                	PageManager.getSharedInstance().dispatchParams("PayOrderPageNew", pageParams);
	                	PageManager.getSharedInstance().finishTopAutoPage();
                	}
                }
            }
            else
            {
                op=super.onTouchEvent(event);
            }
        }
        return op;
    }
}
