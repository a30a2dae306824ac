/*
 * Builds one list row for a product that carries two images and two titles. The top band reads
 * first image, plus icon, second image, equals icon, then the prices, with the titles below and
 * cart controls at the bottom right. setInfo binds a ProductInfo, loads the images and titles,
 * fills the prices and calls refreshState. refreshState looks up the product in the shared
 * ShoppingCartManager and picks a display code through applyStatus. The button listeners read the
 * package-private product field, change the cart and call refreshState back. The row also
 * registers as a cart listener, so other cart changes refresh it too.
 */
package com.melrovex.lingshijia.function.shop.detail.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class ProductView2 extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
    /**
     * Filled by setInfo from product.imageUrl[0], with secondImage taking [1]. Both views are 180
     * by 180 scaled units.
     */
    private LifecycleImageView firstImage = null;
    private LifecycleImageView secondImage = null;
    /**
     * Static icons between the two images and before the price, each loaded once from a bundled
     * drawable.
     */
    private LifecycleImageView addIcon = null;
    private LifecycleImageView equalIcon = null;
    /**
     * Markers drawn at the left of the first and second title lines.
     */
    private LifecycleImageView product1Icon = null;
    private LifecycleImageView product2Icon = null;
    /**
     * Plus button next to the count. It shares its slot with addButton, and applyStatus shows at
     * most one of the two.
     */
    private LifecycleImageView addButtonOne = null;
    /**
     * Standalone add button shown while the cart holds none of the product. Its listener adds only
     * the first unit.
     */
    private LifecycleImageView addButton = null;
    private LifecycleImageView reduceButton = null;
    /**
     * setInfo fills this from the bound product. refreshState overwrites it with the cart entry's
     * price once the product is in the cart.
     */
    private TextView priceText = null;
    /**
     * Left blank when the display market price is 0.
     */
    private TextView marketPriceText = null;
    private TextView titleOneText = null;
    private TextView titleTwoText = null;
    /**
     * Cart count drawn between the minus and plus buttons.
     */
    private TextView countText = null;
    /**
     * Shared by every unavailable state: sold out, delisted, expired and out of stock from
     * applyStatus, and the resting text from setStatus.
     */
    private TextView statusText = null;
    /**
     * Package-private so the click listeners in this package can read it. It is null until the
     * first non-null setInfo, and every listener returns early while it is null.
     */
    ProductInfo product = null;
    /**
     * Last code passed to applyStatus. -1 matches no case, so the first applyStatus call always
     * runs.
     */
    private int currentStatus = -1;

    @Override
    public void setInfo(Object info)
    {
        // A null info is ignored and leaves the current binding in place.
        if (info != null)
        {
            // Rebinding is skipped when isSame reports the same product, so a recycled row does
            // not reload its images; cart changes still arrive through onCartChanged. A
            // non-ProductInfo argument makes the cast throw ClassCastException.
            if (product == null || !product.isSame((ProductInfo) info))
            {
                super.setInfo(info);
                product = (ProductInfo) info;
                ImageUrlBuilder firstImageUrlBuilder = new ImageUrlBuilder();
                // The product must carry at least two image URLs and two titles, because indexes 0
                // and 1 are read with no length check. A shorter array throws
                // ArrayIndexOutOfBoundsException.
                firstImageUrlBuilder.setSourceUrl(product.imageUrl[0]);
                // The requested 180 by 180 matches the unscaled size given to this view in
                // initFirstImage.
                firstImageUrlBuilder.setSize(180, 180, 0);
                firstImageUrlBuilder.buildFinalUrl();
                firstImage.setInfo(firstImageUrlBuilder);
                ImageUrlBuilder secondImageUrlBuilder = new ImageUrlBuilder();
                secondImageUrlBuilder.setSourceUrl(this.product.imageUrl[1]);
                secondImageUrlBuilder.setSize(180, 180, 0);
                secondImageUrlBuilder.buildFinalUrl();
                secondImage.setInfo(secondImageUrlBuilder);
                titleOneText.setText(product.title[0]);
                titleTwoText.setText(product.title[1]);
                // Prices are set before refreshState. That way, when the product is in the cart,
                // refreshState's cart price replaces the catalog price rather than the reverse.
                updatePrices();
                refreshState();
            }
        }
    }

    /**
     * Status 3 shows the resting text and hides all four cart controls, setting visibility
     * directly instead of going through applyStatus. Any other value changes nothing.
     */
    public void setStatus(int status)
    {
        if (3 == status)
        {
            this.statusText.setVisibility(View.VISIBLE);
            this.statusText.setText("休息中");
            this.addButtonOne.setVisibility(View.GONE);
            this.reduceButton.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills both labels from the bound product through DeviceInfo.formatPrice with a ¥ prefix. A
     * display market price of exactly 0 clears the market label instead of showing a zero price.
     */
    private void updatePrices()
    {
        int price = product.getDisplayPrice();
        int displayMarketPrice = product.getDisplayMarketPrice();
        if (displayMarketPrice == 0)
        {
            marketPriceText.setText("");
        }
        else
            marketPriceText.setText("¥" + DeviceInfo.formatPrice(displayMarketPrice));
        priceText.setText("¥" + DeviceInfo.formatPrice(price));
    }

    /**
     * Every child view is created and added before the cart listener is registered, so
     * onCartChanged can only arrive once all views exist. Views added later draw above earlier
     * ones where they overlap, as addButton does over addButtonOne.
     */
    public ProductView2(Context context)
    {
        super(context);
        initSize();
        initFirstImage();
        initSecondImage();
        initAddIcon();
        initEqualIcon();
        initPriceText();
        initMarketPriceText();
        initProduct1Icon();
        initProduct2Icon();
        initTitleOneText();
        initTitleTwoText();
        initAddButtonOne();
        initAddButton();
        initReduceButton();
        initCountText();
        initStatusText();
        ShoppingCartManager.getInstance().addListener(this);
    }

    // 0: only the add button, 1: count controls, 2-5: status text instead of buttons
    private void applyStatus(int newStatus)
    {
        // Returns at once when the code equals the cached one, so refreshes with an unchanged
        // state do no view work. An unknown code is cached but changes no view.
        if (currentStatus != newStatus)
        {
            currentStatus = newStatus;
            // addButtonOne and addButton share one slot, so each case leaves at most one of them
            // visible.
            switch (currentStatus)
            {
                case 0:
                    addButtonOne.setVisibility(View.GONE);
                    reduceButton.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                    return;
                case 1:
                    addButtonOne.setVisibility(View.VISIBLE);
                    reduceButton.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    return;
                case 2:
                    addButtonOne.setVisibility(View.GONE);
                    reduceButton.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已售完");
                    return;
                case 3:
                    addButtonOne.setVisibility(View.GONE);
                    reduceButton.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已下架");
                    return;
                case 4:
                    addButtonOne.setVisibility(View.GONE);
                    reduceButton.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已过期");
                    return;
                case 5:
                    addButtonOne.setVisibility(View.GONE);
                    reduceButton.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("缺货中");
                    return;
                default:
                    return;

            }
        }
    }

    // Syncs the buttons and price with the product's state in the shopping cart
    final void refreshState()
    {
        if (product != null)
        {
            // getShopCartProductInfo gives the cart's entry for this product, or null when there
            // is none. With no entry, only the bound product's stock decides between sold out and
            // the add button.
            ProductInfo shopCartProductInfo = ShoppingCartManager.getInstance().getShopCartProductInfo(product);
            if (shopCartProductInfo == null)
            {
                // For example, stock 0 with no cart entry shows sold out (code 2), while stock 5
                // shows only the add button (code 0).
                if (product.stock <= 0)
                {
                    applyStatus(2);
                }
                else
                {
                    applyStatus(0);
                }
            }
            else
            {
                int currentCount = shopCartProductInfo.shopCartCount;
                // This local shadows the currentStatus field and holds the cart entry's
                // localStatus, not a display code. Local statuses 2, 3 and 4 map to display codes
                // 3, 4 and 5 (delisted, expired, out of stock) and win over stock and count.
                int currentStatus = shopCartProductInfo.localStatus;
                int currentStock = shopCartProductInfo.stock;
                int displayedPrice = shopCartProductInfo.getDisplayPrice();
                // The price here comes from the cart entry, replacing what updatePrices wrote from
                // the bound product.
                priceText.setText("¥" + DeviceInfo.formatPrice(displayedPrice));
                switch (currentStatus)
                {
                    case 2:
                        applyStatus(3);
                        return;
                    case 3:
                        applyStatus(4);
                        return;
                    case 4:
                        applyStatus(5);
                        return;
                    default:
                        // Stock is read from the cart entry, not the bound product. At 0 or below
                        // the row shows sold out even with items in the cart, and the count text
                        // is left unchanged.
                        if (currentStock <= 0)
                        {
                            applyStatus(2);
                            return;
                        }
                        // For example, count 0 shows only the add button, and count 2 shows minus,
                        // 2 and plus. The count text is written in both cases, though it is hidden
                        // at 0.
                        if (currentCount == 0)
                        {
                            applyStatus(0);
                        }
                        else
                        {
                            applyStatus(1);
                        }
                        countText.setText(currentCount + "");
                        return;
                }
            }
        }

    }

    /**
     * Invoked through the CartChangeListener registered in the constructor. It takes no arguments
     * and re-reads the cart through refreshState.
     */
    @Override
    public void onCartChanged()
    {
        refreshState();
    }

    /**
     * AbsListView.LayoutParams fit the row as a child of a list view. The height of 346 scaled
     * units holds the image band starting at 30 and the title lines at 240 and 284.
     */
    private void initSize()
    {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(346));
        setLayoutParams(layoutParams);
    }

    private void initFirstImage()
    {
        this.firstImage = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(180), ScreenUtils.scaleToScreen(180));
        // Together with the second image at 314 and the icons at 266 and 524, the top band runs in
        // scaled units: image 68 to 248, plus icon 266 to 292, image 314 to 494, equals icon 524
        // to 550.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(68);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(30);
        firstImage.setLayoutParams(layoutParams);
        addView(firstImage);
    }

    private void initSecondImage()
    {
        this.secondImage = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(180), ScreenUtils.scaleToScreen(180));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(314);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(30);
        secondImage.setLayoutParams(layoutParams);
        addView(secondImage);
    }

    private void initAddIcon()
    {
        this.addIcon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(25));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(266);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(110);
        addIcon.setLayoutParams(layoutParams);
        addView(addIcon);
        // The icon comes from a bundled drawable passed through setQualityOption and is shown once
        // by display2. setInfo never touches it.
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.add, false);
        addIcon.setInfo(imagBuilder);
        addIcon.display2();
    }

    private void initEqualIcon()
    {
        this.equalIcon = new LifecycleImageView(getContext());
        // A top of 118 with height 9 puts the bar's center at 122.5, the same as the plus icon's
        // center (110 plus half of 25).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(26), ScreenUtils.scaleToScreen(9));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(524);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(118);
        equalIcon.setLayoutParams(layoutParams);
        addView(equalIcon);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.equal, false);
        equalIcon.setInfo(imagBuilder);
        equalIcon.display2();
    }

    private void initPriceText()
    {
        this.priceText = new TextView(getContext());
        // Width 168 at 30 from the right edge makes the column span 30 to 198 from the right. The
        // market price uses the same column at top 150.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(168), AppConstants.INVALID_ID);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(104);
        // With ALIGN_PARENT_RIGHT, rightMargin is measured from the row's right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        priceText.setLayoutParams(layoutParams);
        priceText.setTextColor(Color.parseColor("#ff334d"));
        // Pixels, so the text size follows scaleToScreen like the layout does.
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
        priceText.setGravity(Gravity.CENTER);
        priceText.setIncludeFontPadding(false);
        priceText.setTypeface(Typeface.DEFAULT_BOLD);
        addView(priceText);
    }

    private void initMarketPriceText()
    {
        this.marketPriceText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(168), AppConstants.INVALID_ID);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(150);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        marketPriceText.setLayoutParams(layoutParams);
        marketPriceText.setTextColor(Color.parseColor("#999999"));
        marketPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(24));
        marketPriceText.setGravity(Gravity.CENTER);
        marketPriceText.getPaint().setFlags(16);
        addView(marketPriceText);
    }

    private void initProduct1Icon()
    {
        this.product1Icon = new LifecycleImageView(getContext());
        // The 28-unit markers sit at 30 to 58 from the left, on the same tops as titleOneText
        // (240) and titleTwoText (284).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(240);
        product1Icon.setLayoutParams(layoutParams);
        addView(product1Icon);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.product1, false);
        product1Icon.setInfo(imagBuilder);
        product1Icon.display2();
    }

    private void initProduct2Icon()
    {
        this.product2Icon = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(284);
        product2Icon.setLayoutParams(layoutParams);
        addView(product2Icon);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.product2, false);
        product2Icon.setInfo(imagBuilder);
        product2Icon.display2();
    }

    private void initTitleOneText()
    {
        this.titleOneText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        // Left 76 clears the marker icon ending at 58. Right 190 keeps the title clear of the
        // price column and cart controls, and single-line END ellipsis cuts long titles.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(76);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(190);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(240);
        titleOneText.setLayoutParams(layoutParams);
        titleOneText.setTextColor(-16777216);
        titleOneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleOneText.setGravity(Gravity.LEFT);
        titleOneText.setIncludeFontPadding(false);
        titleOneText.setSingleLine(true);
        titleOneText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleOneText);
    }

    private void initTitleTwoText()
    {
        this.titleTwoText = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(76);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(190);
        // Placed 44 units below the first title, level with the second marker icon.
        layoutParams.topMargin = ScreenUtils.scaleToScreen(284);
        titleTwoText.setLayoutParams(layoutParams);
        titleTwoText.setTextColor(-16777216);
        titleTwoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleTwoText.setGravity(Gravity.LEFT);
        titleTwoText.setIncludeFontPadding(false);
        titleTwoText.setSingleLine(true);
        titleTwoText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleTwoText);
    }

    private void initAddButtonOne()
    {
        this.addButtonOne = new LifecycleImageView(getContext());
        // Same size and margins as addButton, so the two overlap exactly. It starts GONE, and only
        // applyStatus code 1 shows it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addButtonOne.setLayoutParams(layoutParams);
        addButtonOne.setVisibility(View.GONE);
        addButtonOne.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
        addView(addButtonOne);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.add1, false);
        addButtonOne.setInfo(imagBuilder);
        addButtonOne.display2();
        addButtonOne.setOnClickListener(new AddItemClickListener(this));
    }

    private void initAddButton()
    {
        this.addButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addButton.setLayoutParams(layoutParams);
        // Starts VISIBLE, so before any product is bound the row shows this button. applyStatus
        // code 0 keeps it, and codes 1 to 5 hide it.
        addButton.setVisibility(View.VISIBLE);
        addButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
        addView(addButton);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.add2, false);
        addButton.setInfo(imagBuilder);
        addButton.display2();
        // FirstAddClickListener acts only while the cart count is 0 or below, the same condition
        // under which this button is shown.
        addButton.setOnClickListener(new FirstAddClickListener(this));
    }

    private void initReduceButton()
    {
        this.reduceButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        // At 132 from the right, its 74-unit box spans 132 to 206. That is left of the count text
        // (84 to 134), which in turn sits left of the plus button (10 to 84).
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(132);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(18);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reduceButton.setLayoutParams(layoutParams);
        reduceButton.setVisibility(View.GONE);
        reduceButton.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20));
        addView(reduceButton);
        ImageUrlBuilder imagBuilder = new ImageUrlBuilder();
        imagBuilder.setQualityOption(R.drawable.reduce, false);
        reduceButton.setInfo(imagBuilder);
        reduceButton.display2();
        // ReduceClickListener removes one unit only when the cart count is above 0.
        reduceButton.setOnClickListener(new ReduceClickListener(this));
    }

    private void initCountText()
    {
        this.countText = new TextView(getContext());
        // The 50 by 54 box at right 84 and bottom 42 sits between the minus and plus buttons.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(54));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(84);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(42);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countText.setLayoutParams(layoutParams);
        countText.setTextColor(-16777216);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        countText.setGravity(Gravity.CENTER);
        countText.setIncludeFontPadding(false);
        countText.setSingleLine(true);
        countText.setEllipsize(TextUtils.TruncateAt.END);
        countText.setMaxEms(3);
        countText.setVisibility(View.GONE);
        addView(countText);
    }

    private void initStatusText()
    {
        this.statusText = new TextView(getContext());
        // Shares the count text's bottom band (bottom 42, height 54) but aligns at 30 from the
        // right, the price column's right edge. Its sold-out default is replaced by applyStatus or
        // setStatus whenever they make it visible.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(54));
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(42);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusText.setLayoutParams(layoutParams);
        statusText.setTextColor(Color.parseColor("#cccccc"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        statusText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusText.setIncludeFontPadding(false);
        statusText.setVisibility(View.GONE);
        statusText.setText("已售完");
        addView(statusText);
    }
}
