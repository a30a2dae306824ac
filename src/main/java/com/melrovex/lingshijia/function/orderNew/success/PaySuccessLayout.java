/*
 * Builds the pay success screen as a relative layout on a light grey background, stacking a title
 * bar, a dark banner, the delivery address card, a payment summary and safety tips. The
 * constructor creates every child view before returning, so setInfo and setAddress can be called
 * at any later point to fill the summary and the address card. Vertical positions come from fixed
 * top margins in scaled units. The one exception is the summary, which is placed by a rule
 * directly below the address card.
 */
package com.melrovex.lingshijia.function.orderNew.success;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.AddressInfo;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;
import com.melrovex.lingshijia.function.info.PayInfo;
import com.melrovex.lingshijia.function.order.success.widget.PayResultView;
import com.melrovex.lingshijia.function.orderNew.success.widget.AddressView;
import com.melrovex.lingshijia.function.orderNew.success.widget.PayBannerView;
import com.melrovex.lingshijia.function.orderNew.success.widget.SafetyTipsView;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class PaySuccessLayout extends LifecycleRelativeLayout
{
    private TitleBar header = null;
    private PayBannerView banner = null;
    private AddressView addressView = null;
    private PayResultView summaryView = null;
    private SafetyTipsView safetyView = null;
    private PayInfo payInfo = null;
    private AddressInfo addressInfo = null;

    public PaySuccessLayout(Context context)
    {
        super(context);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        buildHeader();
        buildBanner();
        buildAddress();
        buildSummary();
        buildSafety();
    }

    /**
     * Null is ignored, so any payment data shown earlier stays on screen. A non-null object of any
     * other type than PayInfo throws ClassCastException at the cast.
     */
    @Override
    public void setInfo(Object object)
    {
        if (object != null)
        {
            super.setInfo(object);
            this.payInfo = (PayInfo)object;
            this.summaryView.setInfo(this.payInfo);
        }
    }

    public void setAddress(String addressStr)
    {
        // Parses the address JSON and hands the result straight to the card, which shows
        // placeholder text whenever it receives null.
        this.addressInfo = AddressInfoImpl.createFromJsonString(addressStr);
        addressView.setInfo(addressInfo);
    }

    private void buildHeader()
    {
        header = new TitleBar(getContext());
        header.setBackResourceId(R.drawable.back_icon);
        header.setTitle("支付成功");
        header.setOnBackClickListener(new BackClickListener(this));
        addView(header);
    }

    private void buildBanner()
    {
        banner = new PayBannerView(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)banner.getLayoutParams();
        // The banner is 88 scaled units tall and starts at 88, so it ends at 176. The cast works
        // because PayBannerView sets RelativeLayout params in its own constructor.
        params.topMargin = ScreenUtils.scaleToScreen(88);
        addView(banner);
    }

    private void buildAddress()
    {
        addressView = new AddressView(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)addressView.getLayoutParams();
        // Starting at 194 leaves an 18 unit gap below the banner, which ends at 176.
        params.topMargin = ScreenUtils.scaleToScreen(194);
        // anchor for the summary view placed below it
        addressView.setId(1000);
        addView(addressView);
    }

    private void buildSummary()
    {
        summaryView = new PayResultView(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)summaryView.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, 1000);
        addView(summaryView);
    }

    private void buildSafety()
    {
        this.safetyView = new SafetyTipsView(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)safetyView.getLayoutParams();
        // The tips use a fixed offset rather than a rule relative to the summary, so changing the
        // height of the card or the summary does not move them.
        params.topMargin = ScreenUtils.scaleToScreen(468);
        addView(safetyView);
    }
}
