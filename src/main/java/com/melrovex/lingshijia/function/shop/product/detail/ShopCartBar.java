/*
 * A bottom bar that shows one shop's cart: a cart icon, a count badge, the total price, and an
 * action label whose text and colour follow the shop's entry in ShoppingCartManager. The
 * constructor registers the bar as a cart listener, so every cart change runs refresh again.
 * setInfo supplies the shop id, and until then refresh does nothing. Tapping the label goes to
 * CartBarClickListener, which reads actionText, shopId and shopName directly, so the label text
 * also serves as the ordering state.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.lingshijia.management.ShoppingCartManager.CartChangeListener;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

/**
 * 店铺购物车状态栏
 */
public class ShopCartBar extends LifecycleRelativeLayout implements CartChangeListener {
	/**
	 * 购物车图标
	 */
	private LifecycleImageView cartIcon = null;
	
	/**
	 * 购物车数目标志
	 */
	private LifecycleImageView badgeIcon = null;
	/**
	 * It has the same size and margins as badgeIcon, so the number is drawn on top of the badge.
	 */
	private TextView countText = null;
	
	/**
	 * 购物车金额显示
	 */
	private TextView priceText = null;
	/**
	 * It is package-private because CartBarClickListener compares its text to decide whether to
	 * open the order page.
	 */
	TextView actionText = null;
	
	/**
	 * 相关店铺ID
	 */
	String shopId = null;
	/**
	 * It is set only through setShopName and is sent with the click statistics.
	 */
	String shopName = null;
	
	public void setShopName(String name){
		shopName = name;
	}
	
	public ShopCartBar(Context context) {
		super(context);
		
		// A ViewGroup skips onDraw by default. Clearing this flag lets the rule and divider below
		// be drawn.
		this.setWillNotDraw(false);
		
		initLayout();
		initCartIcon();
		initBadge();
		initCountText();
		initPriceText();
		initActionButton();
		
		//自主获取购物车变化状态
		ShoppingCartManager.getInstance().addListener(this);
		
		//刷新状态
		refresh();
	}

	@Override
	public void setInfo(Object info) {
		if(info == null){
			return;
		}
		
		super.setInfo(info);
		// The info is the shop id string itself, not a shop object.
		shopId = (String)info;
		refresh();
	}
	
	/**
	 * 刷新状态栏
	 */
	private void refresh() {
		//获取店铺购物车信息
		if(this.shopId == null){
			// Before setInfo no shop is known, so the refresh in the constructor leaves the
			// initial blank state.
			return;
		}
		ShopInfo shopInfo = ShoppingCartManager.getInstance().getShopInfo(shopId);
		// If the manager has no entry for this shop, the bar shows the same empty state as a zero
		// count.
		if(shopInfo == null){
			priceText.setText("");
			badgeIcon.setVisibility(View.GONE);
			actionText.setText("购物车是空的");
			countText.setText("");
			actionText.setBackgroundColor(Color.parseColor("#999999"));
			return;
		}
		
		//显示相应信息
		int diff = shopInfo.diffPrice;
		// diffPrice is the amount still missing. Zero or less shows the red ready label. A
		// positive value shows a grey label with the amount formatted by DeviceInfo.formatPrice.
		if (diff <= 0){
			actionText.setText("选好了");
			actionText.setBackgroundColor(Color.parseColor("#ff334d"));
		}
		else{
			actionText.setText("还差" + DeviceInfo.formatPrice(diff) + "元");
			actionText.setBackgroundColor(Color.parseColor("#999999"));
		}

		int count = shopInfo.getShopCartProductCount();
		// An empty cart overrides the label set above. So the ready label stays only when diff is
		// zero or less and the count is above zero.
		if (count == 0){
			priceText.setText("");
			badgeIcon.setVisibility(View.GONE);
			actionText.setText("购物车是空的");
			countText.setText("");
			actionText.setBackgroundColor(Color.parseColor("#999999"));
		}
		else{
			// The badge and count text are shown only while the shop's cart has items.
			badgeIcon.setVisibility(View.VISIBLE);
			priceText.setText("¥" + DeviceInfo.formatPrice(shopInfo.totalPrice));
			countText.setText("" + count);
		}
	}

	@Override
	public void onCartChanged() {
		refresh();
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			AppConstants.NONE_ID, ScreenUtils.scaleToScreen(98)
		);
		// The bar is pinned to the bottom of the parent RelativeLayout. Its 98-unit height matches
		// the bottom margin of ProductDetailView's list.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.setLayoutParams(params);
	}
	
	/**
	 * 初始化购物车图标
	 */
	private void initCartIcon() {
		cartIcon = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(48), ScreenUtils.scaleToScreen(48)
		);
		params.leftMargin = ScreenUtils.scaleToScreen(30);
		params.topMargin = ScreenUtils.scaleToScreen(26);
		cartIcon.setLayoutParams(params);
		this.addView(cartIcon);
		
		//设置图标
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.shopcart, false);
		cartIcon.setInfo(builder);
		cartIcon.display2();
	}
	
	/**
	 * 初始化购物车角标
	 */
	private void initBadge() {
		badgeIcon = new LifecycleImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(34), ScreenUtils.scaleToScreen(34)
		);
		// The badge overlaps the icon's top-right corner. The icon spans 30 to 78 units across,
		// and the badge starts at 64.
		params.leftMargin = ScreenUtils.scaleToScreen(64);
		params.topMargin = ScreenUtils.scaleToScreen(14);
		badgeIcon.setLayoutParams(params);
		this.addView(badgeIcon);
		
		//设置图标
		ImageUrlBuilder builder = new ImageUrlBuilder();
		builder.setQualityOption(R.drawable.notify, false);
		badgeIcon.setInfo(builder);
		badgeIcon.display2();
		
		//隐藏
		badgeIcon.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化购物车物品数目文本
	 */
	private void initCountText(){
		countText = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(34), ScreenUtils.scaleToScreen(34)
		);
		params.leftMargin = ScreenUtils.scaleToScreen(64);
		params.topMargin = ScreenUtils.scaleToScreen(14);
		countText.setLayoutParams(params);
		countText.setIncludeFontPadding(false);
		countText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(22));
		countText.setTextColor(Color.WHITE);
		countText.setSingleLine();
		this.addView(countText);
	}
	
	/**
	 * 初始化价格文本
	 */
	private void initPriceText(){
		priceText = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			AppConstants.INVALID_ID, AppConstants.NONE_ID
		);
		// The price starts at 136 units, to the right of the divider that onDraw draws at 112
		// units.
		params.leftMargin = ScreenUtils.scaleToScreen(136);
		priceText.setLayoutParams(params);
		priceText.setIncludeFontPadding(false);
		priceText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
		priceText.setTextColor(Color.parseColor("#ff334d"));
		priceText.setSingleLine();
		priceText.setTypeface(Typeface.DEFAULT_BOLD);
		this.addView(priceText);
	}
	
	/**
	 * 初始化动作按钮
	 */
	private void initActionButton(){
		actionText = new TextView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			ScreenUtils.scaleToScreen(250), AppConstants.NONE_ID
		);
		// The label is a block 250 units wide, flush with the right edge and filling the bar's
		// height.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		actionText.setLayoutParams(params);
		actionText.setIncludeFontPadding(false);
		actionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(30));
		actionText.setTextColor(Color.WHITE);
		actionText.setSingleLine();
		this.addView(actionText);
		
		//设置点击事件
		actionText.setOnClickListener(new CartBarClickListener(this));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Draws a 1-pixel rule along the top edge. It then draws a 1-pixel vertical divider,
		// ending at x = 112 units and running 22 to 78 units down, between the cart icon and the
		// price.
		canvas.drawRect(
			0, 0,
			this.getWidth(), 1,
			DeviceInfo.peekInstance().silverPaint
		);
		//画分割线
		canvas.drawRect(
			ScreenUtils.scaleToScreen(112) - 1, 
			ScreenUtils.scaleToScreen(22), 
			ScreenUtils.scaleToScreen(112), 
			ScreenUtils.scaleToScreen(78), 
			DeviceInfo.peekInstance().silverPaint
		);
	}
	

	
}
