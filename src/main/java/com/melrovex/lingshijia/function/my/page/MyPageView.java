/*
 * Builds the "我的" account screen: a title bar and a user header fixed at the top, and below them a
 * scroll view holding a vertical list of menu rows split by dividers and spacers. The constructor
 * fixes the build order, because each row is appended to contentLayout, which lives inside
 * scrollView. Header buttons arrive through the HeaderListener callbacks and row taps arrive
 * through onClick. Both route the user to other pages via PageManager, and account-bound rows
 * first send a user who is not logged in to the login page.
 */
package com.melrovex.lingshijia.function.my.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.function.my.page.view.CustomerServiceView;
import com.melrovex.lingshijia.function.my.page.view.MenuItemView;
import com.melrovex.lingshijia.function.my.page.view.UserHeaderView;
import com.melrovex.lingshijia.notification.UnreadCountDispatcher;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleLinearLayout;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleScrollView;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

import java.util.HashMap;

/**
 * 
 * 我
 *
 */
public class MyPageView extends LifecycleRelativeLayout implements View.OnClickListener, UserHeaderView.HeaderListener{
	
	private LifecycleScrollView scrollView = null;
	
	private LifecycleLinearLayout contentLayout = null;
	
	/**
	 * The user header, which refreshLoginState redraws after a login change.
	 */
	private UserHeaderView bannerView = null;
	
	private TitleBar titleBar = null;
	
	private MenuItemView orderItem = null;
	
	private MenuItemView collectItem = null;
	
	/**
	 * Also registered with UnreadCountDispatcher, so it can show an unread count that onClick
	 * resets to zero.
	 */
	private MenuItemView couponItem = null;
	
	private MenuItemView prizeItem = null;
	
	private MenuItemView imItem = null;
	
	private MenuItemView applyProxyItem = null;
	
	private MenuItemView schoolProxyItem = null;
	
	private MenuItemView feedbackItem = null;
	
	private MenuItemView setItem = null;
	
	private MenuItemView serviceItem = null;
	
	/**
	 * Created in initServiceItem and attached to this view each time the service row is tapped.
	 */
	private CustomerServiceView serviceHelper = null;
	
	public MyPageView(Context context)
	{
		super(context);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		layoutParams.bottomMargin = ScreenUtils.scaleToScreen(95);
		this.setLayoutParams(layoutParams);
		
		// Order matters: initScrollView must run before initContentLayout, which adds the list
		// into the scroll view, and the list must exist before any row, spacer or divider is
		// appended. Rows appear top to bottom in call order.
		initTitleBar();
		initBannerView();
		initScrollView();
		initContentLayout();
		// Each row group is framed by spacers and dividers: orders through messages, then the two
		// store-manager rows, then settings, service and feedback.
		addSpacer();
		addDivider();
		initOrderItem();
		addDivider();
		initCollectItem();
		addDivider();
		initCouponItem();
		addDivider();
		initPrizeItem();
		addDivider();
		initImItem();
		addDivider();
		addSpacer();
		addDivider();
		initApplyProxyItem();
		addDivider();
		initSchoolProxyItem();
		addDivider();
		addSpacer();
		addDivider();
		initSetItem();
		addDivider();
		initServiceItem();
		addDivider();
		initFeedbackItem();
		addDivider();
		addSpacer();
	}
	
	private void initTitleBar()
	{
		this.titleBar = new TitleBar(getContext());
		this.titleBar.setTitle("我的");
		
		this.addView(this.titleBar);
	}
	
	private void initBannerView()
	{
		this.bannerView = new UserHeaderView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(199));
		// The header sits below the title bar. In unscaled units its top margin of 88 plus its
		// height of 199 gives 287, the scroll view's top margin, so the list starts right under
		// the header.
		layoutParams.topMargin = ScreenUtils.scaleToScreen(88);
		this.bannerView.setLayoutParams(layoutParams);
		
		this.bannerView.setButtonClickedListener(this);
		// Draws the header for the current login state at build time.
		this.bannerView.refresh();
		
		this.addView(this.bannerView);
	}
	
	private void initScrollView()
	{
		this.scrollView = new LifecycleScrollView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		// Matches the header's bottom edge, 88 + 199.
		layoutParams.topMargin = ScreenUtils.scaleToScreen(287);
		this.scrollView.setLayoutParams(layoutParams);
		
		this.scrollView.setVerticalScrollBarEnabled(false);
		this.scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		
		this.addView(this.scrollView);
	}
	
	private void initContentLayout()
	{
		this.contentLayout = new LifecycleLinearLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		this.contentLayout.setLayoutParams(layoutParams);
		
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Later rows go into this layout and not into the RelativeLayout, so they scroll while the
		// title bar and header stay in place.
		this.scrollView.addView(this.contentLayout);
	}
	
	private void initOrderItem()
	{
		this.orderItem = new MenuItemView(getContext());
		// Each menu row is 88 units high before scaling.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.orderItem.setLayoutParams(layoutParams);
		
		this.orderItem.setItem(R.drawable.my_page_my_order_img, "我的订单");
		this.orderItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.orderItem);
	}
	
	private void initCollectItem()
	{
		this.collectItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.collectItem.setLayoutParams(layoutParams);
		
		this.collectItem.setItem(R.drawable.my_page_collect_img, "收藏");
		this.collectItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.collectItem);
	}
	
	private void initCouponItem()
	{
		this.couponItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.couponItem.setLayoutParams(layoutParams);
		
		this.couponItem.setItem(R.drawable.my_page_coupon_img, "优惠券");
		this.couponItem.setOnClickListener(this);
		// 注册该控件，接收通知
		UnreadCountDispatcher.getInstance().addListener(this.couponItem);
		this.contentLayout.addView(this.couponItem);
	}
	
	private void initPrizeItem()
	{
		this.prizeItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.prizeItem.setLayoutParams(layoutParams);
		
		this.prizeItem.setItem(R.drawable.my_page_prize_img, "我的奖品");
		this.prizeItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.prizeItem);
	}
	
	private void initImItem()
	{
		this.imItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.imItem.setLayoutParams(layoutParams);
		
		this.imItem.setItem(R.drawable.my_page_im_img, "我的消息");
		this.imItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.imItem);
	}
	
	
	private void initApplyProxyItem()
	{
		this.applyProxyItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.applyProxyItem.setLayoutParams(layoutParams);
		
		this.applyProxyItem.setItem(R.drawable.my_page_apply__school_proxy_img, "申请成为校园店长");
		this.applyProxyItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.applyProxyItem);
	}
	
	private void initSchoolProxyItem()
	{
		this.schoolProxyItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.schoolProxyItem.setLayoutParams(layoutParams);
		
		this.schoolProxyItem.setItem(R.drawable.my_page_school_proxy_img, "我是校园店长");
		this.schoolProxyItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.schoolProxyItem);
	}

	
	private void initSetItem()
	{
		this.setItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.setItem.setLayoutParams(layoutParams);
		
		this.setItem.setItem(R.drawable.my_page_set_img, "设置");
		this.setItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.setItem);
	}
	
	private void initServiceItem()
	{
		this.serviceItem = new MenuItemView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88));
		this.serviceItem.setLayoutParams(layoutParams);
		
		this.serviceItem.setItem(R.drawable.my_page_lian_xi_ke_fu_img, "联系客服");
		this.serviceItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.serviceItem);
		
		// The helper is built once here and reused on every tap, so onClick relies on this method
		// having run.
		this.serviceHelper = new CustomerServiceView(getContext());
	}
	
	/**
	 * 帮助与反馈
	 */
	private void initFeedbackItem()
	{
		this.feedbackItem = new MenuItemView(getContext());
		// This last row is 89 units, one more than the other rows.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(89));
		this.feedbackItem.setLayoutParams(layoutParams);
		
		this.feedbackItem.setItem(R.drawable.my_page_help_feedback_img, "帮助与反馈");
		this.feedbackItem.setOnClickListener(this);
		
		this.contentLayout.addView(this.feedbackItem);
	}
	
	
	
	/**
	 * Adds a 30-unit light grey band that separates row groups.
	 */
	private void addSpacer()
	{
		View spacer = new View(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(30));
		spacer.setLayoutParams(layoutParams);
		
		spacer.setBackgroundColor(Color.parseColor("#f5f5f5"));
		
		this.contentLayout.addView(spacer);
	}
	
	/**
	 * Adds a 1-pixel line whose height is passed directly and not through
	 * ScreenUtils.scaleToScreen.
	 */
	private void addDivider()
	{
		View divider = new View(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppConstants.NONE_ID, 1);
		divider.setLayoutParams(layoutParams);
		
		divider.setBackgroundColor(Color.parseColor("#cccccc"));
		
		this.contentLayout.addView(divider);
	}
	
	/**
	 * Called by MyPage when it receives UpdateUserLoginState as true. Only the header depends on
	 * login state, so only the header is redrawn.
	 */
	public void refreshLoginState()
	{
		this.bannerView.refresh();
	}

	@Override
	public void onRegister()
	{
		PageManager.getInstance().openPage("RegisterPage", false, null);
	}

	@Override
	public void onLogin()
	{
		PageManager.getInstance().openPage("LoginPage", false, null);
	}

	/**
	 * A logged-in user goes to the personal page, and anyone else goes to the login page.
	 */
	@Override
	public void onAvatarClick()
	{
		if (!UserManager.isLoggedIn())
		{
			PageManager.getInstance().openPage("LoginPage", false, null);
			return;
		}
		
		PageManager.getInstance().openPage("PersonalPage", false, null);
	}
	
	/**
	 * Finds the tapped row by reference against the stored fields and ignores a view that matches
	 * none of them. Orders, prizes, messages and both store-manager rows check login first and
	 * open the login page instead when no user is logged in. The boolean passed to openPage
	 * differs between rows, so keep each row's value when editing.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == this.orderItem)
		{
			if (!UserManager.isLoggedIn())
			{
				PageManager.getInstance().openPage("LoginPage", false, null);
				return;
			}
			
			PageManager.getInstance().openPage("MyOrderPageNew", false, null);
		}
		else if (view == this.collectItem)
		{
			PageManager.getInstance().openPage("CollectPage", true, null);
		}
		else if (view == this.couponItem)
		{
			PageManager.getInstance().openPage("CouponPage", true, null);
			// Opening the coupon page resets the row's unread count to zero.
			couponItem.setNotifyCount(0);
		}
		else if (view == this.prizeItem)
		{
			if (!UserManager.isLoggedIn())
			{
				PageManager.getInstance().openPage("LoginPage", true, null);
				return;
			}
			
			PageManager.getInstance().openPage("MyPrizePage", true, null);
		}
		else if(view == this.imItem)
		{
			if (!UserManager.isLoggedIn())
			{
				PageManager.getInstance().openPage("LoginPage", true, null);
				return;
			}
			
			// Messages do not open a page. A displayMyIM flag is dispatched as parameters to
			// FirstPage instead.
			HashMap<String, Object> pageParams = new HashMap<String, Object>();
			pageParams.put("displayMyIM", true);
			
			PageManager.getInstance().dispatchParams("FirstPage", pageParams);
		}
		else if(view == this.applyProxyItem)
		{
			if (!UserManager.isLoggedIn())
			{
				PageManager.getInstance().openPage("LoginPage", true, null);
				return;
			}
			
			ProductPayload payload = new ProductPayload();
			// The address carries the logged-in user's token, which is read only after the login
			// check above, and payload.value holds the row's label. The payload goes to MPage as
			// JSON under the info key.
			payload.name = "https://m.campus-store.example/activity/apply_guide.html?token=" + UserManager.getLoginUser().userToken;
			payload.value = "申请成为校园店长";
			
			Bundle params = new Bundle();
			params.putString("info", payload.toJsonString());
			PageManager.getInstance().openPage("MPage", true, params);
		}
		else if(view == this.schoolProxyItem)
		{
			if (!UserManager.isLoggedIn())
			{
				PageManager.getInstance().openPage("LoginPage", true, null);
				return;
			}
			
			ProductPayload payload = new ProductPayload();
			// Follows the same pattern as the apply row, with a different address and label.
			payload.name = "https://m.campus-store.example/seller/index.do?token=" + UserManager.getLoginUser().userToken;
			payload.value = "我是校园店长";
			
			Bundle params = new Bundle();
			params.putString("info", payload.toJsonString());
			PageManager.getInstance().openPage("MPage", true, params);
		}
		else if(view == this.setItem)
		{
			PageManager.getInstance().openPage("MySetPage", false, null);
		}
		else if(view == this.serviceItem)
		{
			// Attaches the customer-service helper to this view instead of opening a page.
			this.serviceHelper.attachTo(this);
		
		}else if (view == this.feedbackItem)
		{
			PageManager.getInstance().openPage("FeedBackPage", false, null);
		}
	}
}
