/*
 * A grey header bar for a group in a product list, holding a small icon on the left, the group
 * title and an arrow on the right whose image follows a selected flag. setInfo takes a
 * ShopProductListTitleInfo, shows its title and passes its selected flag to the arrow. getInfo
 * hands back the last non-null info so callers can read it back. The constructor builds the bar's
 * background and then its children in draw order.
 */
package com.melrovex.lingshijia.function.shop.detail.title;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.display.ShopProductListTitleInfo;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;

public class ShopTitleView extends LifecycleRelativeLayout
{
    private TextView titleView = null;
    private ResourceSelectableView arrowView = null;

    private ShopProductListTitleInfo info = null;

    public ShopTitleView(Context context)
    {
        super(context);

        initBackground();
        initIcon();
        initTitle();
        initArrow();
    }

    @Override
    public void setInfo(Object info)
    {
        // super.setInfo runs even for null, but a null info leaves the stored info, the title and
        // the arrow as they were.
        super.setInfo(info);

        if(info != null)
        {
            this.info = (ShopProductListTitleInfo) info;

            titleView.setText(this.info.title);
            arrowView.setSelected(this.info.selected);
        }
    }

    public ShopProductListTitleInfo getInfo()
    {
        return info;
    }

    private void initBackground()
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID,
                ScreenUtils.scaleToScreen(70));
        setLayoutParams(layoutParams);

        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    private void initIcon()
    {
        LifecycleImageView imageView = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(8),
                ScreenUtils.scaleToScreen(24));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(20);
        // An icon 24 units tall at top 23 in the 70-unit bar leaves 23 below it, so it sits
        // centred.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(23);
        imageView.setLayoutParams(layoutParams);

        ImageUrlBuilder imageInfo = new ImageUrlBuilder();
        imageInfo.setQualityOption(R.drawable.title_left_img, false);
        imageView.setInfo(imageInfo);
        imageView.display2();

        addView(imageView);
    }

    private void initTitle()
    {
        titleView = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID,
                AppConstants.NONE_ID);
        // Left margin 40 clears the icon, which ends at 20 + 8 = 28.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(40);
        titleView.setLayoutParams(layoutParams);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleView.setIncludeFontPadding(false);

        titleView.setTextColor(Color.parseColor("#666666"));

        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        addView(titleView);
    }

    private void initArrow()
    {
        arrowView = new ResourceSelectableView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(25),
                ScreenUtils.scaleToScreen(14));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(28);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowView.setLayoutParams(layoutParams);

        // Selected shows more_down, unselected shows more_up.
        arrowView.setSelectedResourceId(R.drawable.more_down);
        arrowView.setUnselectedResourceId(R.drawable.more_up);

        addView(arrowView);

        // Called after the images are set, so the up arrow shows until setInfo supplies a selected
        // flag.
        arrowView.setSelected(false);
    }
}
