/*
 * Shows one product's description image, title and price, plus a cart stepper kept in step with
 * the shopping cart. The constructor builds each child and registers the view with
 * ShoppingCartManager. bindProduct fills in text and image and builds productInfo, which the add,
 * plus and minus listeners in this package read. Those listeners, and every cart change the
 * manager reports, call updateCartState, which switches between the lone add button and the minus,
 * count and plus group. Children are stacked by RelativeLayout rules, with ids 1000 and 1001
 * chaining image, title and price.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.impl.ProductDetailInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class ProductDetailView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
    private LifecycleImageView descImage = null;
    private TextView titleView = null;
    private TextView priceView = null;
    private LifecycleImageView plusButton = null;
    private LifecycleImageView addButton = null;
    private LifecycleImageView minusButton = null;
    private TextView countView = null;

    /**
     * Detail last passed to bindProduct; the title, price and description image come from it.
     */
    private ProductDetailInfo detailInfo = null;

    //专门从购物车中同步商品数量
    ProductInfo productInfo = null;
    public ProductDetailView(Context context)
    {
        super(context);
        initSelf();
        initDescImage();
        initTitle();
        initPrice();
        initPlusButton();
        initAddButton();
        initMinusButton();
        initCountView();
        // Registering here routes cart changes made anywhere to onCartChanged, so the count shown
        // follows the cart even when it is edited outside this view.
        ShoppingCartManager.getInstance().addListener(this);
    }

    public void bindProduct(final ProductDetailInfo detail , final ProductInfo productInfo)
    {
        // Both arguments must be non-null, otherwise nothing changes. Before any successful bind,
        // productInfo stays null and the stepper listeners ignore taps.
        if(detail == null || productInfo == null)
            return;
        super.setInfo(productInfo);

        this.detailInfo = detail;
        titleView.setText(this.detailInfo.title);
        priceView.setText("￥"+this.detailInfo.price);

        ArrayList<String> images = this.detailInfo.getDescriptionImages();
        // Only the first description image is loaded. A null or empty list sends no image request.
        if(images != null && !images.isEmpty())
        {
            ArrayList<String> afterImages = new ArrayList<String>();
            String url = images.get(0);

            ImageUrlBuilder builder = new ImageUrlBuilder();
            builder.setSourceUrl(url);
            builder.setSize(720, 1000, 0);
            builder.buildFinalUrl();
            descImage.setInfo(builder);
            descImage.display2();
        }
        // productInfo is built from the detail by copyTo, then takes shopId and localType from the
        // passed product. Cart lookups and changes therefore use the caller's shop and type.
        this.productInfo = detailInfo.copyTo();
        this.productInfo.shopId = productInfo.shopId;
        this.productInfo.localType = productInfo.localType;
        // Refreshes the stepper at once, so a product already in the cart shows its count on first
        // display.
        updateCartState();
    }

    @Override
    public void onCartChanged()
    {
        updateCartState();
    }

    /**
     * Package-private, which lets the click listeners here call it after changing the cart. The
     * count text is set in both branches, so a count of 2 shows "2" with minus and plus visible
     * and add hidden.
     */
    final void updateCartState()
    {
        if(productInfo != null)
        {
            int count = ShoppingCartManager.getInstance().getShopCartCount(productInfo);
            if(count == 0)
            {
                plusButton.setVisibility(View.GONE);
                minusButton.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            }
            else
            {
                plusButton.setVisibility(View.VISIBLE);
                minusButton.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
            }
            countView.setText(""+count);
        }
    }

    private void initSelf()
    {
        // RecyclerView layout params let this view be added directly as a RecyclerView row.
        this.setLayoutParams(
                new RecyclerView.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID));
        this.setBackgroundColor(Color.WHITE);
    }

    private void initDescImage() {
        descImage = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.INVALID_ID
        );
        params.topMargin = ScreenUtils.scaleToScreen(22);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descImage.setLayoutParams(params);
        // Id 1000 is the anchor of initTitle's BELOW rule, so changing it means changing that rule
        // too.
        descImage.setId(1000);
        addView(descImage);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.NONE_ID, AppConstants.INVALID_ID
        );
        params.leftMargin = ScreenUtils.scaleToScreen(30);
        params.rightMargin = ScreenUtils.scaleToScreen(30);
        params.topMargin = ScreenUtils.scaleToScreen(24);
        // Places the title under the description image, id 1000.
        params.addRule(RelativeLayout.BELOW, 1000);
        titleView.setLayoutParams(params);
        titleView.setTextColor(0xff000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(2);
        titleView.setLineSpacing(ScreenUtils.scaleToScreen(10), 1.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        // The price view's BELOW rule refers to this id, 1001.
        titleView.setId(1001);
    }

    private void initPrice()
    {
        priceView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(98)
        );
        params.leftMargin = (ScreenUtils.scaleToScreen(30));
        // Price sits under the title in a fixed 98-unit-tall box, vertically centred.
        params.addRule(RelativeLayout.BELOW, 1001);
        priceView.setLayoutParams(params);
        priceView.setTextColor(0xffff334d);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(34));
        priceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        priceView.setTypeface(Typeface.DEFAULT_BOLD);
        priceView.setIncludeFontPadding(false);
        addView(priceView);
    }

    /**
     * The stepper controls share the bottom-right corner, measured from the right edge. Plus and
     * add both occupy 10–84 in the same 74×94 box, so only one is shown at a time. The count
     * occupies 84–134 and minus 132–206.
     */
    private void initPlusButton()
    {
        plusButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        params.rightMargin = ScreenUtils.scaleToScreen(10);
        params.bottomMargin = ScreenUtils.scaleToScreen(2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        plusButton.setLayoutParams(params);
        plusButton.setVisibility(GONE);
        // Padding on top, right and bottom, but none on the left, shrinks the drawn icon while the
        // whole 74×94 box stays the tap area.
        plusButton.setPadding(0,
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20));
        addView(plusButton);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        // The icon comes from a drawable resource rather than a URL.
        builder.setQualityOption(R.drawable.add1, false);
        plusButton.setInfo(builder);
        plusButton.display2();
        plusButton.setOnClickListener(new PlusClickListener(this));
    }

    private void initAddButton() {
        addButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        params.rightMargin = ScreenUtils.scaleToScreen(10);
        params.bottomMargin = ScreenUtils.scaleToScreen(2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addButton.setLayoutParams(params);
        // Starts visible while plus, minus and count start GONE, the same state updateCartState
        // sets for a count of 0.
        addButton.setVisibility(VISIBLE);
        addButton.setPadding(0,
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20));
        addView(addButton);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.add2, false);
        addButton.setInfo(builder);
        addButton.display2();
        addButton.setOnClickListener(new AddClickListener(this));
    }

    private void initMinusButton()
    {
        minusButton = new LifecycleImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
        // The 132-unit right margin puts minus to the left of the count, which starts at 84.
        params.rightMargin = ScreenUtils.scaleToScreen(132);
        params.bottomMargin = ScreenUtils.scaleToScreen(2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        minusButton.setLayoutParams(params);
        minusButton.setVisibility(GONE);
        // Mirrors the plus button's padding: the left side is padded and the right side is bare.
        minusButton.setPadding(ScreenUtils.scaleToScreen(20),
                ScreenUtils.scaleToScreen(20),
                0,
                ScreenUtils.scaleToScreen(20));
        addView(minusButton);

        ImageUrlBuilder builder = new ImageUrlBuilder();
        builder.setQualityOption(R.drawable.reduce, false);
        minusButton.setInfo(builder);
        minusButton.display2();
        minusButton.setOnClickListener(new MinusClickListener(this));
    }

    private void initCountView()
    {
        countView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(94));
        // The count box spans 84–134 from the right edge, between plus and minus, with its text
        // centred on a single line.
        params.rightMargin = ScreenUtils.scaleToScreen(84);
        params.bottomMargin = ScreenUtils.scaleToScreen(2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countView.setLayoutParams(params);
        countView.setTextColor(Color.BLACK);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        countView.setGravity(Gravity.CENTER);
        countView.setIncludeFontPadding(false);
        countView.setSingleLine(true);
        countView.setMaxEms(3);
        countView.setVisibility(GONE);
        addView(countView);
    }
}
