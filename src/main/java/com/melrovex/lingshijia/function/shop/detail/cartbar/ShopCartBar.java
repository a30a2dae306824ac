/*
 * Draws the bottom cart bar for one shop: an icon, a count badge, the total price and an action
 * label, all rewritten by refresh from ShoppingCartManager data. The constructor builds the
 * children, registers the bar as a cart listener and calls refresh. That first refresh does
 * nothing, because shopId is still null. From then on, setInfo and each onCartChanged call redraw
 * the bar. refresh chooses one of three states: empty (no info or zero items), short of the
 * minimum (positive diffPrice), or ready (diffPrice at or below zero). The label text written here
 * is what ActionClickListener tests, so it decides whether a tap opens the order page.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class ShopCartBar extends LifecycleRelativeLayout implements ShoppingCartManager.CartChangeListener
{
	// 购物车图标
	private LifecycleImageView cartIcon = null;
	// 右侧小角标
	private LifecycleImageView badgeIcon = null;
	// 购物车商品数量
	private TextView countText = null;
	// 总价
	private TextView priceText = null;
	// 还差多少操作提示
	TextView actionText = null;

	// 购物车中对应的门店ID
	String shopId = null;
	/**
	 * Read only by ActionClickListener for its statistics parameter. It is set through
	 * setShopName, never by setInfo.
	 */
	String shopName = null;

	// ------------------------------------------------
	// 构造方法
	// ------------------------------------------------
	public ShopCartBar ( Context context )
	{
		super ( context );

// -----------------------------------------
// 底色固定为白色
// -----------------------------------------
		setBackgroundColor ( Color.WHITE );

// -----------------------------------------
// 布局设置
// -----------------------------------------
		initLayout ( );
		// Call order sets drawing order, because children added later draw on top. countText is
		// added after badgeIcon at the same spot, so its number paints over the badge image.
		initCartIcon ( );
		initBadge ( );
		initCountText ( );
		initPriceText ( );
		initActionText ( );

// -----------------------------------------
// 注册事件
// -----------------------------------------
		ShoppingCartManager.getInstance ( ).addListener ( this );

// -----------------------------------------
// 初始化显示
// -----------------------------------------
		refresh ( );
	}

	/**
	 * The info is the shop id string. Null is ignored and keeps the previous id, and a new id
	 * triggers an immediate redraw.
	 */
	@Override
	public void setInfo ( Object info )
	{
		if ( info != null )
		{
			super.setInfo ( info );

			shopId = ( String ) info;

			refresh ( );
		}
	}

	public void setShopName ( String name )
	{
		shopName = name;
	}

	/**
	 * Reads the shop's cart info afresh on every call and rewrites the price, count, badge and
	 * label. Repeated calls on the same cart state give the same display.
	 */
	private void refresh ()
	{
		if ( shopId != null )
		{
			ShopInfo shopInfo = ShoppingCartManager.getInstance ( ).getShopInfo ( shopId );

			// A missing entry for this shop is shown exactly like an empty cart: texts cleared,
			// badge hidden, label background #999999.
			if ( shopInfo == null )
			{
				priceText.setText ( "" );

				badgeIcon.setVisibility ( GONE );

				actionText.setText ( "购物车是空的" );

				countText.setText ( "" );

				actionText.setBackgroundColor ( Color.parseColor ( "#999999" ) );
			}
			else
			{
// ---------------------------------------------
// 与起送价的差价
// ---------------------------------------------
				int diffPrice = shopInfo.diffPrice;

				// A gap of zero or below counts as reached. For example, diffPrice 0 or -200 shows
				// "选好了" on #ff334d, while 300 shows "还差" plus the formatted 300 plus "元" on
				// #999999.
				if ( diffPrice <= 0 )
				{
					actionText.setText ( "选好了" );
					actionText.setBackgroundColor ( Color.parseColor ( "#ff334d" ) );
				}
				else
				{
					actionText.setText ( "还差" + DeviceInfo.formatPrice ( diffPrice ) + "元" );
					actionText.setBackgroundColor ( Color.parseColor ( "#999999" ) );
				}

// ---------------------------------------------
// 数量总计
// ---------------------------------------------
				int totalCount = shopInfo.getShopCartProductCount ( );
				// This check runs after the gap branch, so a zero count overwrites the label just
				// set with the empty text and grey background. ActionClickListener then ignores
				// taps even when diffPrice was at or below zero.
				if ( totalCount == 0 )
				{
					priceText.setText ( "" );

					badgeIcon.setVisibility ( GONE );

					actionText.setText ( "购物车是空的" );

					countText.setText ( "" );

					actionText.setBackgroundColor ( Color.parseColor ( "#999999" ) );
				}
				else
				{
					// The badge and count appear only with at least one item. For example,
					// totalCount 3 shows "3" over the badge and the formatted totalPrice after
					// "¥".
					badgeIcon.setVisibility ( VISIBLE );

					priceText.setText ( "¥" + DeviceInfo.formatPrice ( shopInfo.totalPrice ) );

					countText.setText ( totalCount + "" );
				}
			}
		}
	}

	// ------------------------------------------------
	// 购物车变化的事件监听
	// ------------------------------------------------
	@Override
	public void onCartChanged ()
	{
		// refresh re-reads the cart by this bar's own shopId, so the bar reflects only its shop
		// whatever changed.
		refresh ( );
	}

	// ------------------------------------------------
	// 布局设置
	// ------------------------------------------------
	private void initLayout()
	{
// -----------------------------------------
// 订制尺寸
// -----------------------------------------
		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( AppConstants.NONE_ID, ScreenUtils.scaleToScreen ( 98 ) );

// -----------------------------------------
// 对齐父视图底部
// -----------------------------------------
		params.addRule ( RelativeLayout.ALIGN_PARENT_BOTTOM );

		// The bar is 98 scaled units high and pinned to the bottom of its RelativeLayout parent.
		setLayoutParams ( params );
	}

	// ----------------------------------------------------
	// 购物车图标设置
	// ----------------------------------------------------
	private void initCartIcon()
	{
// ----------------------------------------
// 左侧图标
// ----------------------------------------
		cartIcon = new LifecycleImageView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( ScreenUtils.scaleToScreen ( 48 ), ScreenUtils.scaleToScreen ( 48 ) );

		// The 48-unit icon starts 30 units from the left and 26 from the top. It therefore spans x
		// 30–78 and y 26–74, left of the divider that onDraw places at x 112.
		params.leftMargin = ScreenUtils.scaleToScreen ( 30 );
		params.topMargin = ScreenUtils.scaleToScreen ( 26 );

		cartIcon.setLayoutParams ( params );

		addView ( cartIcon );

// ----------------------------------------
// 设置内容
// ----------------------------------------
		ImageUrlBuilder param = new ImageUrlBuilder ( );

		param.setQualityOption ( R.drawable.shopcart, false );

		cartIcon.setInfo ( param );

//	显示图片
		cartIcon.display2 ( );
	}

	// ----------------------------------------------------
	// 购物车数量角标设置
	// ----------------------------------------------------
	private void initBadge()
	{
// ----------------------------------------
// 角标图标
// ----------------------------------------
		badgeIcon = new LifecycleImageView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( ScreenUtils.scaleToScreen ( 34 ), ScreenUtils.scaleToScreen ( 34 ) );

		// The badge starts at x 64 and top 14, so it overlaps the icon's top-right corner (the
		// icon ends at x 78) and rises above it (the icon's top is 26).
		params.leftMargin = ScreenUtils.scaleToScreen ( 64 );
		params.topMargin = ScreenUtils.scaleToScreen ( 14 );

		badgeIcon.setLayoutParams ( params );

		addView ( badgeIcon );

// ----------------------------------------
// 设置内容
// ----------------------------------------
		ImageUrlBuilder param = new ImageUrlBuilder ( );

		param.setQualityOption ( R.drawable.notify, false );

		badgeIcon.setInfo ( param );

//	显示图片
		badgeIcon.display2 ( );

// ----------------------------------------
// 默认不可视
// ----------------------------------------
		badgeIcon.setVisibility ( GONE );
	}

	// ----------------------------------------------------
	// 数量显示角标设置 ( 需要压到最上面 )
	// ----------------------------------------------------
	private void initCountText()
	{
// ----------------------------------------
// 数量显示
// ----------------------------------------
		countText = new TextView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( ScreenUtils.scaleToScreen ( 34 ), ScreenUtils.scaleToScreen ( 34 ) );

		// Uses the same 34×34 box and margins as badgeIcon, so with centre gravity the number sits
		// in the middle of the badge.
		params.leftMargin = ScreenUtils.scaleToScreen ( 64 );
		params.topMargin = ScreenUtils.scaleToScreen ( 14 );

		countText.setLayoutParams ( params );

		countText.setIncludeFontPadding ( false );

		countText.setGravity ( Gravity.CENTER );
		countText.setTextSize ( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen ( 22 ) );
		countText.setTextColor ( Color.WHITE );

		countText.setSingleLine ( );

		addView ( countText );
	}

	// ----------------------------------------------------
	// 购物车总价显示设置
	// ----------------------------------------------------
	private void initPriceText()
	{
// ----------------------------------------
// 价格显示
// ----------------------------------------
		priceText = new TextView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( AppConstants.INVALID_ID, AppConstants.NONE_ID );

		// A left margin of 136 places the price to the right of the divider line at x 112.
		params.leftMargin = ScreenUtils.scaleToScreen ( 136 );

		priceText.setLayoutParams ( params );

		priceText.setIncludeFontPadding ( false );

		// The flags are combined with +, which acts like | here because LEFT and CENTER_VERTICAL
		// share no bits.
		priceText.setGravity ( Gravity.LEFT + Gravity.CENTER_VERTICAL );
		priceText.setTextSize ( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen ( 36 ) );
		priceText.setTextColor ( Color.parseColor ( "#ff334d" ) );

		priceText.setSingleLine ( );

		priceText.setTypeface ( Typeface.DEFAULT_BOLD );

		addView ( priceText );
	}

	// ----------------------------------------------------
	// 还差 xx 逻辑显示设置
	// ----------------------------------------------------
	private void initActionText()
	{
// ----------------------------------------
// 操作提示
// ----------------------------------------
		actionText = new TextView ( getContext ( ) );

		RelativeLayout.LayoutParams params
				=
				new RelativeLayout.LayoutParams ( ScreenUtils.scaleToScreen ( 250 ), AppConstants.NONE_ID );

		// A fixed 250-unit label at the right edge. No background is set here because refresh sets
		// one for each state.
		params.addRule ( RelativeLayout.ALIGN_PARENT_RIGHT );

		actionText.setLayoutParams ( params );

		actionText.setIncludeFontPadding ( false );

		actionText.setGravity ( Gravity.CENTER );
		actionText.setTextSize ( TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen ( 30 ) );
		actionText.setTextColor ( Color.WHITE );

		actionText.setSingleLine ( );

		addView ( actionText );

		// The listener reads actionText, shopName and shopId from this bar at tap time.
		actionText.setOnClickListener ( new ActionClickListener( this ) );
	}

	// ------------------------------------------------
	// 绘制顶部分割线和图标右侧的竖向分隔线
	// ------------------------------------------------
	@Override
	public void onDraw ( Canvas canvas )
	{
		// Draws a 1-pixel line along the top edge across the full width. It also draws a 1-pixel
		// vertical divider, from x scale(112)-1 to scale(112) and y scale(22) to scale(78),
		// between the cart icon and the price.
		super.onDraw ( canvas );

// ----------------------------------------
// 顶部线
// ----------------------------------------
		canvas.drawRect (
				0,
				0,
				getWidth(),
				1,
				DeviceInfo.peekInstance ( ).silverPaint );

// ----------------------------------------
// 切割
// ----------------------------------------
		canvas.drawRect (
				ScreenUtils.scaleToScreen(112) - 1,
				ScreenUtils.scaleToScreen(22),
				ScreenUtils.scaleToScreen(112),
				ScreenUtils.scaleToScreen(78),
				DeviceInfo.peekInstance ( ).silverPaint );
	}
}
