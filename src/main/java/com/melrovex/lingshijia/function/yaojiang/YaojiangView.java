/*
 * Builds the shake-lottery screen and runs the lottery round trip against the server. The
 * constructor lays out the title bar and a scroll area holding images and the remaining-count
 * text. It then stacks the prize, chance and rules views on top, and creates the loading dialog
 * last. interceptDisplay first fetches the count, activity id and title. After that, onShake
 * either opens an out-of-chances view or sends a draw, and the listener classes and the page
 * trigger the abandon and add-chance requests. Each request shows the loader, and
 * onRequestFinished hides it, updates remainingTimes, activityId and currentPrize, and picks the
 * prize view to show.
 */
package com.melrovex.lingshijia.function.yaojiang;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.request.AddLotteryTimesRequest;
import com.melrovex.lingshijia.function.request.LotteryAbandonRequest;
import com.melrovex.lingshijia.function.request.LotteryDataRequest;
import com.melrovex.lingshijia.function.request.LotteryRequest;
import com.melrovex.lingshijia.function.yaojiang.dialog.MissDialog;
import com.melrovex.lingshijia.function.yaojiang.dialog.NoChanceView;
import com.melrovex.lingshijia.function.yaojiang.dialog.PrizeDialog;
import com.melrovex.lingshijia.function.yaojiang.dialog.RulesDialog;
import com.melrovex.lingshijia.function.yaojiang.dialog.ShakeCouponView;
import com.melrovex.lingshijia.function.yaojiang.dialog.ShareDialog;
import com.melrovex.lingshijia.function.yaojiang.dialog.ShareOverlay;
import com.melrovex.lingshijia.function.yaojiang.dialog.TopicShakeView;
import com.melrovex.support.bitmap.ImageUrlBuilder;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.loading.LoadingDialog;
import com.melrovex.support.paging.LifecycleImageView;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleScrollView;
import com.melrovex.support.ui.titlebar.TitleBar;
import com.melrovex.support.user.UserManager;

/**
 * Shake-lottery screen. Every dialog is a hidden child of this layout, and all four request types
 * report back to onRequestFinished.
 */
public class YaojiangView extends LifecycleRelativeLayout implements NetworkCallback {

	private TitleBar titleBar = null;
	private TextView timesText = null;
	private LoadingDialog loader = null;

	/**
	 * Package-private so RulesClickListener can open it.
	 */
	RulesDialog rulesDialog = null;
	private NoChanceView dailyChanceView = null;
	private MissDialog emptyPrizeView = null;
	private TopicShakeView webPrizeView = null;
	private PrizeDialog productPrizeView = null;
	private ShakeCouponView couponPrizeView = null;
	private ShareDialog noChanceView = null;
	/**
	 * Package-private so ShareChanceClickListener can open it.
	 */
	ShareOverlay shareChanceView = null;
	
	/**
	 * Set from the server on data load and after sharing, and decremented locally after each
	 * successful draw; onShake treats zero or less as out of chances.
	 */
	private int remainingTimes = 0;
	/**
	 * Set only when the data request succeeds; the draw, abandon and add-chance requests all send
	 * it.
	 */
	private String activityId = null;
	/**
	 * Latest draw result, kept so abandonPrize can send its prize id and id.
	 */
	private LotteryRequest.LotteryResult currentPrize = null;
	
	/**
	 * Order matters for stacking: in a RelativeLayout, later children draw on top, so the dialogs
	 * added after setupContent cover the title bar and content.
	 */
	public YaojiangView(Context context) {
		super(context);
		
		setupLayout();
		setupTitleBar();
		setupContent();
		setupRulesDialog();
		setupDailyChanceView();
		setupEmptyPrizeView();
		setupWebPrizeView();
		setupProductPrizeView();
		setupCouponPrizeView();
		setupShareChanceView();
		setupNoChanceView();
		setupLoadingView();
	}

	@Override
	public boolean interceptDisplay() {
		// Loads the remaining count, activity id and title. The loader stays up until
		// onRequestFinished hides it.
		LotteryDataRequest request = new LotteryDataRequest(this);
		request.setUserId(UserManager.getCurrentUserId());
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
		loader.showIn(this);
		
		return true;
	}
	
	/**
	 * Called after every change to remainingTimes, so the label keeps up with the count.
	 */
	public void updateTimesText() {
		timesText.setText("今天剩余次数：" + remainingTimes);
	}
	
	public void showShareView() {
		shareChanceView.showDialog();
	}
	
	public void onShake() {
		// Recorded before the guard, so ignored shakes are counted too.
		StatisticsReporter.getSharedInstance().addStatistics("v20_yyy_shake", null, false);
		
		// ignore shakes while a request or any dialog is showing
		if(loader.isDisplayed() || emptyPrizeView.isDisplayed() || webPrizeView.isDisplayed() ||
			productPrizeView.isDisplayed() || couponPrizeView.isDisplayed() || noChanceView.isDisplayed() ||
			dailyChanceView.isDisplayed()) {
			return;
		}
		
		// Out of chances: if no share is recorded within the day, offer the share dialog that can
		// earn another chance; otherwise show the daily-limit view.
		if(remainingTimes <= 0) {
			if(!AppPreferences.getSharedInstance().isSharedWithinDay())
				noChanceView.showDialog();
			else
				dailyChanceView.showDialog();
		}
		else {
			// The count is not decremented here; onRequestFinished does that only when the draw
			// returns code 200.
			LotteryRequest request = new LotteryRequest(this);
			request.setActivityId(activityId);
			request.setUserId(UserManager.getCurrentUserId());
			request.setSign();
			NetworkManager.getInstance().addRequest(request);
			loader.showIn(this);
		}
	}

	/**
	 * Does nothing before the first successful draw, because currentPrize is set only in the draw
	 * branch of onRequestFinished.
	 */
	final void abandonPrize() {
		if(currentPrize != null) {
			LotteryAbandonRequest request = new LotteryAbandonRequest(this);
			request.setActivityId(activityId);
			request.setPrizeId(currentPrize.prizeId);
			request.setId(currentPrize.id);
			request.setIsAbandon(1);
			request.setSign();
			NetworkManager.getInstance().addRequest(request);
			loader.showIn(this);
		}
	}
	
	/**
	 * The page calls this after a share succeeds; onRequestFinished then replaces the local count
	 * with the server's value.
	 */
	public void refreshTimes() {
		AddLotteryTimesRequest request = new AddLotteryTimesRequest(this);
		request.setUserId(UserManager.getCurrentUserId());
		request.setActivityId(activityId);
		request.setSign();
		NetworkManager.getInstance().addRequest(request);
		loader.showIn(this);
	}
	
	@Override
	public void onRequestFinished(HttpRequestTask request) {
		// Hidden first, so the loader comes down on every outcome, including network failures and
		// error codes.
		loader.hide2();
		
		// A network failure takes precedence over the type branches, so no state changes on that
		// path.
		if(request.isNetworkException()) {
			Toast.makeText(this.getContext(), "网络不太给力哦~", Toast.LENGTH_SHORT).show();
		}
		else if(request instanceof AddLotteryTimesRequest) {
			AddLotteryTimesRequest lotteryTimesRequest = (AddLotteryTimesRequest)request;
			if(lotteryTimesRequest.code == 200) {
				if(lotteryTimesRequest.data != null) {
					// Stores the share time in preferences, which onShake consults through
					// isSharedWithinDay when chances run out.
					AppPreferences.getSharedInstance().setShareTime(System.currentTimeMillis());
					
					remainingTimes = lotteryTimesRequest.data.times;
					updateTimesText();
				}
			}
			else {
				Toast.makeText(this.getContext(), lotteryTimesRequest.msg, Toast.LENGTH_SHORT).show();
			}
		}
		else if(request instanceof LotteryAbandonRequest) {
			
		}
		else if(request instanceof LotteryRequest) {
			LotteryRequest lrequest = (LotteryRequest)request;
			if(lrequest.code == 200) {
				// Decremented locally rather than read from the response, so a count of 3 shows 2
				// after any successful draw, even an empty prize.
				remainingTimes--;
				updateTimesText();
				if(lrequest.data != null) {
					currentPrize = lrequest.data;
					
					// Types 0, 1, 2 and 4 each map to one view; any other type still stores
					// currentPrize but shows nothing.
					switch(lrequest.data.type) {
						case 0: {
							emptyPrizeView.showDialog();
							break;
						}
						case 1: {
							productPrizeView.setTitle(lrequest.data.name);
							productPrizeView.setPrice(lrequest.data.priceStr);
							productPrizeView.setOriginalPrice(lrequest.data.originalPriceStr);
							productPrizeView.setImageUrl(lrequest.data.imgUrl);
							// A new listener on each draw; its discard goes to abandonPrize with
							// the currentPrize set just above.
							productPrizeView.setListener(new AbandonPrizeListener(this));
							productPrizeView.showDialog();
							break;
						}
						case 4: {
							webPrizeView.setTitle(lrequest.data.name);
							webPrizeView.setUrl(lrequest.data.zhuantiUrl);
							webPrizeView.show();
							break;
						}
						case 2: {
							couponPrizeView.setTitle(lrequest.data.name);
							couponPrizeView.setListener(new AbandonCouponListener(this));
							couponPrizeView.show();
							break;
						}
					}
				}
			}
			else {
				Toast.makeText(this.getContext(), lrequest.msg, Toast.LENGTH_SHORT).show();
			}
		}
		else if(request instanceof LotteryDataRequest) {
			LotteryDataRequest lrequest = (LotteryDataRequest)request;
			if(lrequest.code == 200) {
				if(lrequest.data != null) {
					// The count, activityId and title are only set when the response has data; an
					// error code only shows the server message.
					remainingTimes = lrequest.data.times;
					updateTimesText();
					activityId = lrequest.data.activityId;
					titleBar.setTitle(lrequest.data.name);
				}
			}
			else {
				Toast.makeText(this.getContext(), lrequest.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void setupLayout() {
		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		setLayoutParams(params);
	}
	
	private void setupTitleBar() {
		titleBar = new TitleBar(this.getContext());
		
		titleBar.setTitle("");
		titleBar.setBackResourceId(R.drawable.back_icon);
		titleBar.setRightText("活动规则");
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setOnRightClickListener(new RulesClickListener(this));
		
		titleBar.setBackgroundColor(Color.parseColor("#ffcc00"));
		
		addView(titleBar);
	}
	
	/**
	 * Content starts below the title bar at a scaled margin of 88; ids 1000 and 1001 let the later
	 * views anchor BELOW the images above them.
	 */
	private void setupContent() {
		LifecycleScrollView scroll = new LifecycleScrollView(this.getContext());
		LayoutParams params = new LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
		params.topMargin = ScreenUtils.scaleToScreen(88);
		scroll.setLayoutParams(params);
		scroll.setBackgroundColor(Color.parseColor("#ffcc00"));
		addView(scroll);
		
		LifecycleRelativeLayout container = new LifecycleRelativeLayout(this.getContext());
		params = new LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID);
		container.setLayoutParams(params);
		scroll.addView(container);
		
		// top image
		{
			LifecycleImageView image = new LifecycleImageView(this.getContext());
			params = new LayoutParams(ScreenUtils.scaleToScreen(480), ScreenUtils.scaleToScreen(209));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.topMargin = ScreenUtils.scaleToScreen(10);
			image.setLayoutParams(params);
			image.setId(1000);
			container.addView(image);
			
			ImageUrlBuilder info = new ImageUrlBuilder();
			info.setQualityOption(R.drawable.yao1, false);
			image.setInfo(info);
			image.display2();
		}
		
		// middle image
		{
			LifecycleImageView image = new LifecycleImageView(this.getContext());
			params = new LayoutParams(ScreenUtils.scaleToScreen(480), ScreenUtils.scaleToScreen(500));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, 1000);
			image.setLayoutParams(params);
			image.setId(1001);
			container.addView(image);
			
			ImageUrlBuilder info = new ImageUrlBuilder();
			info.setQualityOption(R.drawable.yao2, false);
			image.setInfo(info);
			image.display2();
		}
		
		// button image
		{
			LifecycleImageView image = new LifecycleImageView(this.getContext());
			params = new LayoutParams(ScreenUtils.scaleToScreen(270), ScreenUtils.scaleToScreen(63));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, 1001);
			// The button and the count text both hang from image 1001: the text occupies 60 to 140
			// below it, and the button starts at 200, so they don't overlap.
			params.topMargin = ScreenUtils.scaleToScreen(200);
			image.setLayoutParams(params);
			image.setOnClickListener(new ShareChanceClickListener(this));
			container.addView(image);

			ImageUrlBuilder info = new ImageUrlBuilder();
			info.setQualityOption(R.drawable.yao3, false);
			image.setInfo(info);
			image.display2();
		}
		
		// times text
		{
			timesText = new TextView(this.getContext());
			params = new LayoutParams(ScreenUtils.scaleToScreen(430), ScreenUtils.scaleToScreen(80));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW, 1001);
			params.topMargin = ScreenUtils.scaleToScreen(60);
			timesText.setLayoutParams(params);
			// Pixels, because the size is already scaled to the screen.
			timesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(36));
			timesText.setGravity(Gravity.CENTER);
			timesText.setTextColor(Color.WHITE);
			timesText.setBackgroundResource(R.drawable.yaojiang_shape);
			container.addView(timesText);
		}
	}
	
	/**
	 * Not added as a child here; each request shows it with showIn(this).
	 */
	private void setupLoadingView() {
		loader = new LoadingDialog(this.getContext());
	}
	
	/**
	 * Added before the prize and chance views, so those stack above the rules dialog.
	 */
	private void setupRulesDialog() {
		rulesDialog = new RulesDialog(this.getContext());
		addView(rulesDialog);
		rulesDialog.hide2();
	}
	
	private void setupDailyChanceView() {
		dailyChanceView = new NoChanceView(this.getContext());
		addView(dailyChanceView);
		dailyChanceView.hide2();
	}
	
	private void setupEmptyPrizeView() {
		emptyPrizeView = new MissDialog(this.getContext());
		addView(emptyPrizeView);
		emptyPrizeView.hide2();
	}
	
	private void setupWebPrizeView() {
		webPrizeView = new TopicShakeView(getContext());
		addView(webPrizeView);
		webPrizeView.hide2();
	}
	
	private void setupProductPrizeView() {
		productPrizeView = new PrizeDialog(getContext());
		addView(productPrizeView);
		productPrizeView.hide2();
	}
	
	private void setupCouponPrizeView() {
		couponPrizeView = new ShakeCouponView(this.getContext());
		addView(couponPrizeView);
		couponPrizeView.hide2();
	}
	
	private void setupShareChanceView() {
		shareChanceView = new ShareOverlay(this.getContext());
		addView(shareChanceView);
		shareChanceView.hide2();
	}
	
	private void setupNoChanceView() {
		noChanceView = new ShareDialog(this.getContext());
		addView(noChanceView);
		// The only view given its text here; onShake shows it when chances run out and no share is
		// recorded within the day.
		noChanceView.setTitle("机会用完了，分享到朋友圈，赢取多一次摇奖机会~");
		noChanceView.hide2();
	}
	
}
