/*
 * Builds one fixed-height list row for a combo listing in the cart panel: a fixed title, a price,
 * and cart controls on the right. setInfo binds a product and is the only caller of refreshPrice;
 * updateCount reads the cart count and switches between the lone first-add button at count 0 and
 * the minus, count and plus views otherwise. The three combo listeners hold this row, read its
 * product field, change the cart through the shared manager and then call updateCount. All child
 * views are created in the constructor, and setInfo and updateCount rely on them existing.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ComboItemView extends LifecycleRelativeLayout
{
    /**
     * Plus button, shown only for a nonzero count; the first-add button is placed in the same spot
     * and updateCount leaves only one of the two visible.
     */
    private LifecycleImageView addButton = null;
    private LifecycleImageView firstAddButton = null;
    private LifecycleImageView reduceButton = null;
    private TextView priceView = null;
    private TextView titleView = null;
    private TextView countView = null;

    /**
     * Bound product, package-visible so the listeners can read it. It stays null until setInfo
     * succeeds, and updateCount and each combo listener return early while it is null.
     */
    ProductInfo product = null;

    public ComboItemView(Context context)
    {
        super(context);

        this.initLayout();

        this.initPrice();
        this.initTitle();
        // The add and first-add buttons get identical placement, so visibility alone decides which
        // one the user sees.
        this.initAddButton();
        this.initFirstAddButton();
        this.initReduceButton();
        this.initCountView();
    }

    @Override
    public void setInfo(Object info)
    {
        if(info == null)
        {
            return;
        }

        // A new product is bound only when none is bound yet or isSame reports a different one;
        // passing the same product again skips both the price and the count refresh. A
        // non-ProductInfo argument fails the cast.
        if(this.product == null || !this.product.isSame((ProductInfo)info))
        {
            super.setInfo(info);

            ProductInfo product = (ProductInfo)info;

            this.product = product;
            this.refreshPrice();
            this.updateCount();
        }
    }

    private void refreshPrice()
	{
        // The int from getDisplayPrice is turned into text by DeviceInfo.formatPrice and prefixed
        // with the yuan sign.
        int price = this.product.getDisplayPrice();

        this.priceView.setText("¥" + DeviceInfo.formatPrice(price));
	}

    /**
     * Package-visible and final so the click listeners can call it after changing the cart. The
     * count text is written in both branches, so it is already current when the count view becomes
     * visible.
     */
    final void updateCount()
    {
        if(this.product == null)
        {
            return;
        }

        int count = ShoppingCartManager.getInstance().getShopCartCount(this.product);

        // Example: removing the last unit gives count 0, which hides minus, count and plus and
        // brings back the first-add button; any other count, negative included, takes the else
        // branch.
        if(count == 0)
        {
            this.addButton.setVisibility(GONE);
            this.reduceButton.setVisibility(GONE);
            this.countView.setVisibility(GONE);
            this.firstAddButton.setVisibility(VISIBLE);
        }
        else
        {
            this.addButton.setVisibility(VISIBLE);
            this.reduceButton.setVisibility(VISIBLE);
            this.countView.setVisibility(VISIBLE);
            this.firstAddButton.setVisibility(GONE);
        }

        this.countView.setText("" + count);
    }

    private void initLayout()
    {
        // The row sets AbsListView params on itself because the adapter places it in a list view;
        // its height is 88 scaled units.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));

        this.setLayoutParams(layoutParams);
    }

    private void initPrice()
    {
        this.priceView = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.NONE_ID);

        // A right margin of 236 keeps the price clear of the controls, whose leftmost edge is the
        // minus button at 132 + 54 = 186 scaled units from the right.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(236);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.priceView.setLayoutParams(layoutParams);
        this.priceView.setTextColor(Color.BLACK);
        this.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.priceView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.priceView.setIncludeFontPadding(false);
        this.addView(priceView);
    }

    private void initTitle()
    {
        this.titleView = new TextView(getContext());

        // The title is 330 scaled units wide after a 30-unit left margin, and its text is set once
        // here rather than from the product.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(330), AppConstants.NONE_ID);

        layoutParams.leftMargin = ScreenUtils.scaleToScreen(30);

        this.titleView.setLayoutParams(layoutParams);
        this.titleView.setTextColor(Color.BLACK);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setLineSpacing(ScreenUtils.scaleToScreen(10), 1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setText("组合特卖");

        this.addView(this.titleView);
    }

    private void initAddButton()
    {
        this.addButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(54), ScreenUtils.scaleToScreen(54));
        
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        // Top margin 18 places the 54-unit button inside the 88-unit row, leaving 16 units below
        // it.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.addButton.setLayoutParams(layoutParams);
        this.addButton.setVisibility(View.GONE);
        this.addView(addButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        // The icon is a drawable resource handed to the image view through an ImageUrlBuilder
        // before display2 is called.
        imageUrlBuilder.setQualityOption(R.drawable.add1, false);

        this.addButton.setInfo(imageUrlBuilder);
        this.addButton.display2();
        this.addButton.setOnClickListener(new ComboAddListener(this));
    }

    private void initFirstAddButton()
    {
        this.firstAddButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(54), ScreenUtils.scaleToScreen(54));
        
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.firstAddButton.setLayoutParams(layoutParams);
        // Visible from the start, matching the count-0 state from updateCount, so a row with no
        // product yet offers only the first-add button.
        this.firstAddButton.setVisibility(View.VISIBLE);
        this.addView(firstAddButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.add2, false);

        this.firstAddButton.setInfo(imageUrlBuilder);
        this.firstAddButton.display2();
        this.firstAddButton.setOnClickListener(new ComboFirstAddListener(this));
    }

    private void initReduceButton()
    {
        this.reduceButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(54), ScreenUtils.scaleToScreen(54));
        
        // Margin 132 puts the minus button left of the plus button (which reaches 30 + 54 = 84
        // from the right) and left of the count view that starts at margin 84.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(132);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.reduceButton.setLayoutParams(layoutParams);
        this.reduceButton.setVisibility(View.GONE);
        this.addView(reduceButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.reduce, false);

        this.reduceButton.setInfo(imageUrlBuilder);
        this.reduceButton.display2();
        this.reduceButton.setOnClickListener(new ComboReduceListener(this));
    }

    private void initCountView()
    {
        this.countView = new TextView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), AppConstants.NONE_ID);

        layoutParams.rightMargin = ScreenUtils.scaleToScreen(84);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.countView.setLayoutParams(layoutParams);
        this.countView.setTextColor(Color.BLACK);
        this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        this.countView.setGravity(Gravity.CENTER);
        this.countView.setIncludeFontPadding(false);
        this.countView.setSingleLine(true);
        this.countView.setMaxEms(3);
        // Hidden at first like the plus and minus buttons; updateCount shows it once the count is
        // nonzero.
        this.countView.setVisibility(View.GONE);
        this.addView(countView);
    }
}
