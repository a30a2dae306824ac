/*
 * Builds one shopping cart list row in code: a check box, the product image, its title and price,
 * and at the lower right either the count controls or a status label. setInfo binds a ProductInfo
 * and fills in the image and title. updateView then reads the cart manager's own entry for that
 * product to show the price and count and to choose which controls are visible. The four listener
 * classes change the cart on taps and call updateView again. The row also registers with the cart
 * manager, so cart changes made elsewhere refresh it too.
 */
package com.melrovex.lingshijia.function.shoppingcart.item;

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
import com.melrovex.support.paging.ResourceSelectableView;

public class CartItemView2 extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
	/**
	 * Package-visible so that CheckClickListener can flip it directly.
	 */
	ResourceSelectableView selectBox = null;
	private LifecycleImageView imageView = null;
	private LifecycleImageView plusButton = null;
	private LifecycleImageView addButton = null;
	private LifecycleImageView minusButton = null;
	private TextView priceText = null;
	private TextView titleText = null;
	private TextView countText = null;
	private TextView statusText = null;

	/**
	 * Fixed at construction; when true, the check box mirrors isShopCartDeleteSelected instead of
	 * isShopCartSelected.
	 */
	boolean deleteMode = false;
	/**
	 * Set by setInfo; the add, plus and minus listeners do nothing while it is null.
	 */
	ProductInfo productInfo = null;

	public CartItemView2(Context context, boolean deleteMode)
	{
		super(context);

		this.deleteMode = deleteMode;
		initRoot();
		initSelectBox();
		initImageView();
		initPriceText();
		initTitleText();
		initPlusButton();
		initAddButton();
		initMinusButton();
		initCountText();
		initStatusText();

		// Registration comes last, after every view that updateView touches exists.
		ShoppingCartManager.getInstance().addListener(this);
	}

	@Override
	public void setInfo(Object info)
	{
		if (info ==  null)
			return;

		// Binding a product that isSame as the current one returns here, so the image request is
		// not rebuilt; its cart state still refreshes through onCartChanged.
		if ((productInfo != null) && (productInfo.isSame((ProductInfo) info)))
			return;

		super.setInfo(info);
		productInfo = (ProductInfo) info;

		// The image request uses the first entry of imageUrl at 180 by 180.
		ImageUrlBuilder imageUrlBuilder = new ImageUrlBuilder();
		imageUrlBuilder.setSourceUrl(productInfo.imageUrl[0]);
		imageUrlBuilder.setSize(180, 180, 0);
		imageUrlBuilder.buildFinalUrl();
		imageView.setInfo(imageUrlBuilder);

		titleText.setText(productInfo.title[0]);

		updateView();
	}

	public void updateView()
	{
		if (productInfo == null)
			return;

		// The check box follows the bound productInfo, but count, status, stock and price below
		// come from the cart manager's entry.
		if (!deleteMode)
			selectBox.setSelected(productInfo.isShopCartSelected);
		else
			selectBox.setSelected(productInfo.isShopCartDeleteSelected);

		ProductInfo product = ShoppingCartManager.getInstance().getShopCartProductInfo(productInfo);
		// With no cart entry, price and controls keep whatever they last showed, though the check
		// box above is already updated.
		if (product == null)
			return;

		int count = product.shopCartCount;
		int status = product.localStatus;
		int stock = product.stock;
		int price = product.getDisplayPrice();
		priceText.setText("¥" + DeviceInfo.formatPrice(price));

		// Statuses 2, 3 and 4 (off the shelf, expired, out of stock) hide the count controls
		switch (status)
		{
		case 2:
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("已下架");
			break;

		case 3:
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("已过期");
			break;

		case 4:
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("缺货中");
			break;

		default:
			// For any other status, zero stock overrides the count: the controls hide and the
			// label shows the sold-out text, even if the cart still holds units.
			if (stock <= 0)
			{
				plusButton.setVisibility(View.GONE);
				minusButton.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("已售完");
				break;
			}

			// Example: status 1, stock 5 and count 0 shows only the add button; count 2 shows
			// minus, the text 2 and plus.
			statusText.setVisibility(View.GONE);
			if (count == 0) {
				plusButton.setVisibility(View.GONE);
				minusButton.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			} else {
				plusButton.setVisibility(View.VISIBLE);
				minusButton.setVisibility(View.VISIBLE);
				countText.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			}

			// Products of local type 2 cannot be added to
			if (productInfo.localType == 2)
			{
				// This runs after the count branch, so such a product shows only minus and its
				// count while in the cart, and no button at count zero.
				plusButton.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
			}

			countText.setText(""+count);

			break;
		}
	}

    /**
     * Reached through the registration made in the constructor, so cart changes such as check box
     * taps refresh this row.
     */
    @Override
    public void onCartChanged()
    {
        updateView();
    }

	private void initRoot()
	{
		// AbsListView.LayoutParams makes this a list row that is 224 design pixels high.
		setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(224)));
		setBackgroundColor(Color.WHITE);
	}

	private void initSelectBox()
	{
		selectBox = new ResourceSelectableView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(80), ScreenUtils.scaleToScreen(80));
		// A top margin of 72 centres the 80-high box in the 224-high row: 72 + 80 + 72 = 224.
		lp.topMargin = ScreenUtils.scaleToScreen(72);
		selectBox.setLayoutParams(lp);
		addView(selectBox);
		selectBox.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
		selectBox.setSelectedResourceId(R.drawable.shoppingcart_selected);
		selectBox.setUnselectedResourceId(R.drawable.shoppingcart_unselected);
		selectBox.setSelected(false);
		selectBox.setOnClickListener(new CheckClickListener(this));
	}

	private void initImageView()
	{
		imageView = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(160), ScreenUtils.scaleToScreen(160));
		// Left margin 80 starts the image just after the 80-wide check box; top 32 centres its 160
		// height (32 + 160 + 32 = 224).
		lp.leftMargin = ScreenUtils.scaleToScreen(80);
		lp.topMargin = ScreenUtils.scaleToScreen(32);
		imageView.setLayoutParams(lp);
		addView(imageView);
	}

	private void initTitleText()
	{
		titleText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		// Title and price start at 270, past the image's right edge at 80 + 160 = 240.
		lp.leftMargin = ScreenUtils.scaleToScreen(270);
		lp.rightMargin = ScreenUtils.scaleToScreen(30);
		lp.topMargin = ScreenUtils.scaleToScreen(30);
		titleText.setLayoutParams(lp);

		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
		titleText.setGravity(Gravity.LEFT);
		titleText.setIncludeFontPadding(false);
		titleText.setMaxLines(2);
		titleText.setLineSpacing(ScreenUtils.scaleToScreen(8), 1.0f);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		addView(titleText);
	}

	private void initPriceText()
	{
		priceText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, AppConstants.INVALID_ID);
		lp.leftMargin = ScreenUtils.scaleToScreen(270);
		lp.bottomMargin = ScreenUtils.scaleToScreen(44);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceText.setLayoutParams(lp);
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(32));
		priceText.setGravity(Gravity.LEFT);
		priceText.setIncludeFontPadding(false);
		priceText.setTypeface(Typeface.DEFAULT_BOLD);
		addView(priceText);
	}

	private void initPlusButton()
	{
		plusButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
		// Plus and add get identical size, margins and rules, so they share one spot; updateView
		// shows at most one of them.
		lp.rightMargin = ScreenUtils.scaleToScreen(10);
		lp.bottomMargin = ScreenUtils.scaleToScreen(8);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		plusButton.setLayoutParams(lp);
		plusButton.setVisibility(View.GONE);
		// Padding on the top, right and bottom but not the left widens the tap area away from the
		// count text; minusButton mirrors this.
		plusButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
		addView(plusButton);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.add1, false);
		plusButton.setInfo(builder);
		plusButton.display2();
		plusButton.setOnClickListener(new IncreaseClickListener2(this));
	}

	private void initAddButton()
	{
		addButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
		lp.rightMargin = ScreenUtils.scaleToScreen(10);
		lp.bottomMargin = ScreenUtils.scaleToScreen(8);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addButton.setLayoutParams(lp);
		// Add starts visible and plus hidden, the state of a product not yet in the cart, until
		// updateView runs.
		addButton.setVisibility(View.VISIBLE);
		addButton.setPadding(0, ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20));
		addView(addButton);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.add2, false);
		addButton.setInfo(builder);
		addButton.display2();
		addButton.setOnClickListener(new AddClickListener2(this));
	}

	private void initMinusButton()
	{
		minusButton = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(74), ScreenUtils.scaleToScreen(94));
		// Measured from the right edge, plus spans 10 to 84, the count text 84 to 134 and minus
		// from 132, which puts the count between the buttons.
		lp.rightMargin = ScreenUtils.scaleToScreen(132);
		lp.bottomMargin = ScreenUtils.scaleToScreen(8);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		minusButton.setLayoutParams(lp);
		minusButton.setVisibility(View.GONE);
		minusButton.setPadding(ScreenUtils.scaleToScreen(20), ScreenUtils.scaleToScreen(20), 0, ScreenUtils.scaleToScreen(20));
		addView(minusButton);

		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.reduce, false);
		minusButton.setInfo(builder);
		minusButton.display2();
		minusButton.setOnClickListener(new DecreaseClickListener(this));
	}

	private void initCountText()
	{
		countText = new TextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(50), ScreenUtils.scaleToScreen(54));
		lp.rightMargin = ScreenUtils.scaleToScreen(84);
		// Height 54 at bottom margin 28 puts the text's centre 55 up, the same as the 94-high
		// buttons at margin 8 (8 + 47 = 28 + 27).
		lp.bottomMargin = ScreenUtils.scaleToScreen(28);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countText.setLayoutParams(lp);
		countText.setTextColor(Color.BLACK);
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
		statusText = new TextView(getContext());
		// Shares the lower right corner with the count controls; updateView shows the label only
		// when it hides all of them.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(54));
		lp.rightMargin = ScreenUtils.scaleToScreen(30);
		lp.bottomMargin = ScreenUtils.scaleToScreen(28);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		statusText.setLayoutParams(lp);
		statusText.setTextColor(Color.parseColor("#cccccc"));
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		statusText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		statusText.setIncludeFontPadding(false);
		statusText.setVisibility(View.GONE);
		statusText.setText("已售完");
		addView(statusText);
	}

}
