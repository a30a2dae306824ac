/*
 * A cart row that shows a product's cover, two title lines, icons, price, a selection box, and
 * either quantity controls or a status label in their place. The constructor builds every child
 * view in code, at fixed design sizes scaled by ScreenUtils, and registers the row with the
 * ShoppingCartManager singleton, so every cart change calls refreshState. setInfo binds a
 * ProductInfo, trims the cart quantity down to the stock, then calls refreshState. refreshState
 * reads the cart's copy of the product to decide which controls are visible. The click listener
 * classes in this package read product, editMode and selectBox directly and call refreshState
 * after changing the cart.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.melrovex.support.paging.ResourceSelectableView;

public class CartItemView extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener {
	/**
	 * Package-private because SelectClickListener flips it and reads its state back.
	 */
	ResourceSelectableView selectBox = null;
	private LifecycleImageView coverImage = null;
	private LifecycleImageView increaseButton = null;
	private LifecycleImageView addButton = null;
	private LifecycleImageView reduceButton = null;
	private LifecycleImageView thumbImage1 = null;
	private LifecycleImageView thumbImage2 = null;
	private TextView priceText = null;
	private TextView titleText1 = null;
    private TextView titleText2 = null;
    private TextView countText = null;
    private TextView soldOutText = null;
    
    /**
     * Fixed at construction; picks which ProductInfo flag the selection box mirrors:
     * isShopCartSelected normally, isShopCartDeleteSelected in edit mode.
     */
    boolean editMode = false;
    
    /**
     * Null until setInfo binds a product; the add, increase and reduce listeners do nothing while
     * it is null.
     */
    ProductInfo product = null;

	/**
	 * Children are added in this order, so later ones draw over earlier ones where they overlap.
	 * The sold-out label comes last and sits over the control area.
	 */
	public CartItemView(Context context, boolean editMode) {
		super(context);

        this.editMode = editMode;
        
		initLayout();

		initSelectBox();
		initCoverImage();

		initPriceText();

		initThumbImage1();
		initThumbImage2();
        initTitleText1();
        initTitleText2();

		initIncreaseButton();
        initAddButton();
		initReduceButton();
		initCountText();

		initSoldOutText();

        // Every row created registers itself, so each live row receives onCartChanged whenever the
        // manager notifies.
        ShoppingCartManager.getInstance().addListener(this);
	}

	@Override
	public void setInfo(Object info)
	{
        // Rebinds only when a different product arrives (by isSame). Rebinding the same product
        // skips the title update and the stock trim. A non-ProductInfo argument fails at the cast.
        if ((info != null) && ((product == null) || (!product.isSame((ProductInfo) info))))
		{
			super.setInfo(info);

            product = (ProductInfo)info;
            
            // title
            titleText1.setText(product.title[0]);
            // Reads title[0] and title[1], so each bound product needs at least two title entries.
            titleText2.setText(product.title[1]);
            
            // 购物车数量不能超过库存
            int shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(product);
            // Removes one unit per pass until the cart count no longer exceeds stock or reaches 0.
            // For example, stock 2 and cart count 5 take three reduceProduct calls and end at 2. A
            // stock of 0 empties the product from the cart.
            while (product.stock < shopCartCount && shopCartCount > 0) {
            	ShoppingCartManager.getInstance().reduceProduct(product);
            	shopCartCount = ShoppingCartManager.getInstance().getShopCartCount(product);
            }
            
            refreshState();
		}
	}
	
	/**
	 * The selection box follows the bound product instance. Count, status, stock and price come
	 * from the cart manager's copy of the product. When the cart has no copy, only the selection
	 * box changes and the other views keep their last state.
	 */
	public void refreshState()
    {
		if (product != null)
		{
            if (!editMode)
            {
                selectBox.setSelected(product.isShopCartSelected);
            }
            else
            {
                selectBox.setSelected(product.isShopCartDeleteSelected);
            }

            ProductInfo productInCart = ShoppingCartManager.getInstance().getShopCartProductInfo(product);
            if (productInCart != null) {
                int shopCartCount = productInCart.shopCartCount;

                int productStatus = productInCart.localStatus;
                int stock = productInCart.stock;

                // price
                int price = productInCart.getDisplayPrice();
                priceText.setText("¥" + DeviceInfo.formatPrice(price));

                // localStatus 2, 3 and 4 hide every control and show a label instead: removed from
                // sale, expired and out of stock. Any other status falls to the default branch,
                // which looks at stock and count.
                switch (productStatus) {
                    default:

                        // Zero or negative stock shows the sold-out label instead of any control,
                        // even for a normal status.
                        if (stock <= 0) {
                            increaseButton.setVisibility(GONE);
                            reduceButton.setVisibility(GONE);
                            countText.setVisibility(GONE);
                            addButton.setVisibility(GONE);
                            soldOutText.setVisibility(VISIBLE);
                            soldOutText.setText("已售完");
                        } else {
                            soldOutText.setVisibility(GONE);
                            // For example, stock 5 and count 0 shows only the add button. Count 3
                            // shows reduce, "3" and increase, with add hidden.
                            if (shopCartCount == 0) {
                                increaseButton.setVisibility(GONE);
                                reduceButton.setVisibility(GONE);
                                countText.setVisibility(GONE);
                                addButton.setVisibility(VISIBLE);
                            } else {
                                increaseButton.setVisibility(VISIBLE);
                                reduceButton.setVisibility(VISIBLE);
                                countText.setVisibility(VISIBLE);
                                addButton.setVisibility(GONE);
                            }

                            // The count text is set even when it is hidden, so it is already
                            // current when it next appears.
                            countText.setText("" + shopCartCount);
                        }

                        break;

                    case 2:
                        increaseButton.setVisibility(GONE);
                        reduceButton.setVisibility(GONE);
                        countText.setVisibility(GONE);
                        addButton.setVisibility(GONE);
                        soldOutText.setVisibility(VISIBLE);
                        soldOutText.setText("已下架");
                        break;

                    case 3:
                        increaseButton.setVisibility(GONE);
                        reduceButton.setVisibility(GONE);
                        countText.setVisibility(GONE);
                        addButton.setVisibility(GONE);
                        soldOutText.setVisibility(VISIBLE);
                        soldOutText.setText("已过期");
                        break;

                    case 4:
                        increaseButton.setVisibility(GONE);
                        reduceButton.setVisibility(GONE);
                        countText.setVisibility(GONE);
                        addButton.setVisibility(GONE);
                        soldOutText.setVisibility(VISIBLE);
                        soldOutText.setText("缺货中");
                        break;
                }
            }
        }
	}
	
	@Override
	public void onCartChanged()
	{
		// Called by the manager for any cart change, including ones made through other rows, so
		// this row's controls and selection stay in step.
		refreshState();
	}

	private void initLayout() {
		// Row height is 224 design units scaled to the screen; every child position below uses the
		// same scale.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(224));
		setLayoutParams(layoutParams);

		setBackgroundColor(Color.WHITE);
    }
	
	/***********************************************************************************************
	 * child views
	 **********************************************************************************************/
    private void initSelectBox()
    {
        selectBox = new ResourceSelectableView(getContext());

        // An 80×80 box with 20 padding on each side leaves a 40×40 icon inside a larger touch
        // area. It sits 72 from the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));

        layoutParams.topMargin = ScreenUtils.scaleToScreen(72);
        selectBox.setLayoutParams(layoutParams);

        addView(selectBox);

        selectBox.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));

        selectBox.setSelectedResourceId(R.drawable.shoppingcart_selected);
        selectBox.setUnselectedResourceId(R.drawable.shoppingcart_unselected);

        // Starts unselected; refreshState later sets the real state from the bound product.
        selectBox.setSelected(false);

        selectBox.setOnClickListener(new SelectClickListener(this));
    }

	private void initCoverImage()
	{
        coverImage = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(160));

		layoutParams.leftMargin = ScreenUtils.scaleToScreen(80);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(32);
		coverImage.setLayoutParams(layoutParams);

		addView(coverImage);

        // Shows the default group drawable as the cover when the row is created.
        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.group_default, false);
        coverImage.setInfo(imageUrlBuilder);
        coverImage.display2();
	}
	
	private void initThumbImage1()
	{
        thumbImage1 = new LifecycleImageView(getContext());

        // A 28×28 icon at x 272 whose top of 30 matches the first title line.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));

		layoutParams.leftMargin = ScreenUtils.scaleToScreen(272);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(30);
		thumbImage1.setLayoutParams(layoutParams);

		addView(thumbImage1);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.product1, false);
        thumbImage1.setInfo(imageUrlBuilder);
        thumbImage1.display2();
	}

	private void initThumbImage2()
	{
		thumbImage2 = new LifecycleImageView(getContext());

		// A 28×28 icon at x 272 whose top of 72 matches the second title line, 42 below the first.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(28), ScreenUtils.scaleToScreen(28));
		
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(272);
		layoutParams.topMargin = ScreenUtils.scaleToScreen(72);
		thumbImage2.setLayoutParams(layoutParams);
		
	    addView(thumbImage2);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.product2, false);
        thumbImage2.setInfo(imageUrlBuilder);
        thumbImage2.display2();
	}

	private void initTitleText1()
	{
    	titleText1 = new TextView(getContext());

    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);

        // Starts at 318, past the icons at 272, which are 28 wide, and stops 30 from the right
        // edge.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(318);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(30);
        titleText1.setLayoutParams(layoutParams);

        titleText1.setTextColor(Color.BLACK);
        titleText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleText1.setGravity(Gravity.LEFT);

        titleText1.setIncludeFontPadding(false);

        // A title longer than the line is cut with an ellipsis at the end.
        titleText1.setSingleLine();
        titleText1.setEllipsize(TextUtils.TruncateAt.END);

        addView(titleText1);
	}

    private void initTitleText2()
    {
    	titleText2 = new TextView(getContext());

	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);

        // Same horizontal span as the first title; a top of 72 puts it on the second line.
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(318);
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
        layoutParams.topMargin = ScreenUtils.scaleToScreen(72);
        titleText2.setLayoutParams(layoutParams);

        titleText2.setTextColor(Color.BLACK);
        titleText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
        titleText2.setGravity(Gravity.LEFT);

        titleText2.setIncludeFontPadding(false);

        titleText2.setSingleLine();
        titleText2.setEllipsize(TextUtils.TruncateAt.END);

        addView(titleText2);
    }

	private void initPriceText()
	{
    	priceText = new TextView(getContext());

    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);

		// Anchored to the bottom, 44 above it, starting at x 270, in bold red at text size 32.
		layoutParams.leftMargin = ScreenUtils.scaleToScreen(270);

		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(44);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceText.setLayoutParams(layoutParams);

		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		priceText.setGravity(Gravity.LEFT);

		priceText.setIncludeFontPadding(false);
        priceText.setTypeface(Typeface.DEFAULT_BOLD);

		addView(priceText);
	}

	private void initIncreaseButton()
	{
		increaseButton = new LifecycleImageView(getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));

		// 74×94, placed 10 from the right and 8 from the bottom. The padding is 20 on the top,
		// right and bottom and 0 on the left, which leaves a 54×54 icon area.
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(8);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		increaseButton.setLayoutParams(layoutParams);

		// Hidden until refreshState finds a cart quantity above 0.
		increaseButton.setVisibility(GONE);
		
		increaseButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
		
		addView(increaseButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.add1, false);
        increaseButton.setInfo(imageUrlBuilder);
        increaseButton.display2();

        increaseButton.setOnClickListener(new IncreaseClickListener(this));		
	}

	private void initAddButton()
	{
        addButton = new LifecycleImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));

        // Same bounds as the increase button: the two share one spot, and refreshState shows at
        // most one of them at a time.
        layoutParams.rightMargin = ScreenUtils.scaleToScreen(10);
        layoutParams.bottomMargin = ScreenUtils.scaleToScreen(8);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addButton.setLayoutParams(layoutParams);

        // The only control visible at first, matching the zero-count case of refreshState.
        addButton.setVisibility(VISIBLE);

        addButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
        
        addView(addButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.add2, false);
        addButton.setInfo(imageUrlBuilder);
        addButton.display2();

        addButton.setOnClickListener(new AddClickListener(this));
	}

    private void initReduceButton()
	{
    	reduceButton = new LifecycleImageView(getContext());
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
		
		// 132 from the right, so its 74 width spans 132 to 206 from the right edge. Its padding
		// mirrors the increase button, with 0 on the right.
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(132);
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(8);
		
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        reduceButton.setLayoutParams(layoutParams);
        
        reduceButton.setVisibility(GONE);
		
		reduceButton.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20));
		
		addView(reduceButton);

        ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
        imageUrlBuilder.setQualityOption(R.drawable.reduce, false);
        reduceButton.setInfo(imageUrlBuilder);
        reduceButton.display2();

        reduceButton.setOnClickListener(new ReduceClickListener(this));
	}

    private void initCountText()
	{
    	countText = new TextView(getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(54));
		
		// 84 from the right with width 50, so it spans 84 to 134 from the right edge. That fills
		// the gap between increase (10 to 84) and reduce (132 to 206).
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(84);
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(28);
		
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countText.setLayoutParams(layoutParams);

        countText.setTextColor(Color.BLACK);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        countText.setGravity(Gravity.CENTER);

        countText.setIncludeFontPadding(false);

        countText.setSingleLine(true);
        countText.setEllipsize(TextUtils.TruncateAt.END);
        // Limited to about three characters' width; longer counts are ellipsized.
        countText.setMaxEms(3);

        countText.setVisibility(GONE);
		
		addView(countText);
	}

    private void initSoldOutText()
    {
    	soldOutText = new TextView(getContext());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(54));
		
		// Right-aligned 30 from the edge and 42 from the bottom, over the control area. It is
		// visible only when refreshState hides every control.
		layoutParams.rightMargin = ScreenUtils.scaleToScreen(30);
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(42);
		
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		soldOutText.setLayoutParams(layoutParams);
	
        soldOutText.setTextColor(Color.parseColor("#cccccc"));
        soldOutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
        soldOutText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		soldOutText.setIncludeFontPadding(false);
		
		soldOutText.setVisibility(GONE);

        soldOutText.setText("已售完");
		
		addView(soldOutText);
    }
}
