/*
 * A LinearLayout wrapping a GridRecyclerView, with a header that is pulled down to refresh and a
 * footer that is pulled up to load more. The header is added in the constructor with a negative
 * top margin equal to its height, which hides it. The footer is added and the list found in
 * onFinishInflate, or in reloadViews for layouts built in code. onInterceptTouchEvent uses canPull
 * to take a gesture when the list is at an edge. onTouchEvent then shifts the header's top margin
 * by damped steps, which moves the whole column. On release, the margin decides whether
 * OnRefreshListener is called. A refresh stays in STATE_REFRESHING, and canPull refuses new pulls,
 * until resetHeader, resetFooter, resetAll or completeRefresh is called.
 */
package com.melrovex.support.refresh.recycler;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.paging.Lifecycle;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshLayout extends LinearLayout implements Lifecycle
{

	/**
	 * Both states start at 0 (STATE_NONE). While either side is STATE_REFRESHING, canPull refuses
	 * new pulls until resetHeader or resetFooter sets STATE_PULL.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_RESERVED = 1;
	private static final int STATE_PULL = 2;
	private static final int STATE_RELEASE = 3;
	private static final int STATE_REFRESHING = 4;

	private boolean unusedFlag = true;
	/**
	 * While true, onTouchEvent consumes every event and moves nothing.
	 */
	private boolean locked;
	private View headerView;
	private View footerView;
	private GridRecyclerView listView;
	private LayoutInflater inflater;
	private TextView headerText;
	private TextView footerText;
	private ImageView headerArrow;
	private ImageView footerArrow;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private TextView lastUpdatedText;
	private String statusText;
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;
	private int headerState;
	private int footerState;
	/**
	 * 1 while the header is pulled down and 0 while the footer is pulled up. canPull sets it, and
	 * it keeps that value until a later canPull changes it.
	 */
	private int pullDirection;
	/**
	 * Measured heights: the hidden header sits at margin -headerHeight, and a footer pull reaches
	 * release at -(headerHeight + footerHeight).
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * Raw screen Y of the last handled event, so that each move in onTouchEvent applies only the
	 * step since the previous one.
	 */
	private int touchY;
	private OnRefreshListener refreshListener;
	private boolean displayed = false;
	private boolean destroyed = false;
	private boolean needsLoad = true;
	private boolean backgroundSet = false;
	private boolean backgroundResourceSet = false;
	private boolean gestureAvailable = true; //为false时不拦截触摸事件

	public PullToRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The header is created here, before any XML children are added, so it is child 0.
		initAnimations();
	}

	public PullToRefreshLayout(Context context)
	{
		super(context);
		initAnimations();
	}

	private void initAnimations()
	{
		// Half-turn arrow flips about the arrow's centre over 250 ms; fillAfter keeps the arrow
		// turned until the next animation or clearAnimation.
		flipUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		flipUpAnim.setInterpolator(new LinearInterpolator());
		flipUpAnim.setDuration(250);
		flipUpAnim.setFillAfter(true);
		flipDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		flipDownAnim.setInterpolator(new LinearInterpolator());
		flipDownAnim.setDuration(250);
		flipDownAnim.setFillAfter(true);
		inflater = LayoutInflater.from(getContext());
		this.initHeader();
	}

	/**
	 * Needs initFooter to have run first; before that footerView is null and this throws
	 * NullPointerException.
	 */
	public void setHeaderColor(int headerColor)
	{
		headerView.setBackgroundColor(headerColor);
		footerView.setBackgroundColor(headerColor);

	}

	private void initHeader()
	{
		headerView = inflater.inflate(R.layout.refresh_header, this, false);

		headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress_find);
		// Measuring before layout gives the height needed to park the header just above the
		// visible area with a negative top margin of the same size.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void initFooter()
	{
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		// Appended after the existing children, so the footer follows the list.
		addView(footerView, params);
	}

	@Override
	protected void onFinishInflate()
	{
		// XML children exist only at this point, so the footer is added and the list looked up
		// here rather than in the constructor.
		super.onFinishInflate();
		this.initFooter();
		this.findListView();
	}

	/**
	 * For layouts built in code: add the GridRecyclerView first, then call this. Each call
	 * inflates and appends a new footer.
	 */
	public void reloadViews()
	{
		this.initFooter();
		this.findListView();
	}

	private void findListView()
	{
		// At least two children are required, the header plus content; if there are several
		// GridRecyclerView children, the last one is used.
		int childCount = getChildCount();
		if (childCount < 2) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof GridRecyclerView) {
				listView = (GridRecyclerView) child;
			}
		}
		if (listView == null) {
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View view)
	{
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Inflated views normally carry params; the fallback asks for full width and content
		// height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Height is unconstrained unless the params give a fixed pixel height; width comes from
		// the params width against a parent spec of 0.
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int actualHeight = params.height;
		if (actualHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.EXACTLY);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		view.measure(width, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!gestureAvailable) {
			return false;
		}

		boolean intercept = false;
		// Raw Y keeps the value in screen coordinates while changing the header margin moves this
		// layout's content.
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down position is stored here because a gesture that starts on a child reaches
			// onTouchEvent only after interception.
			touchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once canPull accepts a move, the rest of the gesture goes to onTouchEvent instead of
			// the list.
			if (canPull(y - touchY)) {
				intercept = true;
			}
			break;
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (locked) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta since the last move; touchY is then advanced, so each move adds only its own
			// step.
			int kY = y - touchY;
			if (pullDirection == 1) {
				this.moveHeader(kY);
			} else if (pullDirection == 0) {
				this.moveFooter(kY);
			}
			touchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A footer pull also moves the header margin, so on release that margin decides the
			// outcome for both directions. With a 60 px header pulled down, a margin of 0 or more
			// starts the refresh; anything less snaps back to -60.
			int mTopMargin = getHeaderTopMargin();
			if (pullDirection == 1) {
				if (mTopMargin >= 0) {
					startHeaderRefresh();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == 0) {
				// With a 60 px header and a 50 px footer, a margin whose absolute value is 110 or
				// more starts loading; otherwise the layout returns to -60.
				if (Math.abs(mTopMargin) >= headerHeight + footerHeight) {
					startFooterRefresh();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean canPull(int dy)
	{
		boolean res = false;
		// No new pull starts while either side is refreshing.
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		if (listView == null) {
			return false;
		}
		//顶部下拉
		if (dy > 10) {
			// A downward move must exceed 10 px before a header pull counts; moves of 1 to 10 px
			// are left to the list.
			View topChild = listView.getChildAt(0);
			if (topChild != null) {
				// Pulling down is allowed when the first item's top is exactly at the top, or when
				// the first item is fully visible and its top is within 10 px of the top padding.
				if (topChild.getTop() == 0 && listView.getFirstVisiblePosition() == 0) {
					pullDirection = 1;
					res = true;
				} else {
					int listViewTop = topChild.getTop();
					int padding = listView.getPaddingTop();
					if (listView.getFirstVisiblePosition() == 0 && Math.abs(listViewTop - padding) <= 10) {
						pullDirection = 1;
						res = true;
					}
				}
			}
		} else if (dy < 0) { //底部上拉加载
			// An upward move of any size counts when the last attached child ends within this
			// layout's height and the list cannot scroll further down.
			View lastChild = listView.getChildAt(listView.getChildCount() - 1);
			if (lastChild != null) {
				if (lastChild.getBottom() <= getHeight() && !listView.canScrollVertically(1)) {
					pullDirection = 0;
					res = true;
				}
			}
		}
		return res;
	}

	private void moveHeader(int dy)
	{
		// The header reaches STATE_RELEASE once its margin is 0 or more. At exactly -headerHeight
		// neither branch runs and the state is left unchanged.
		int topMargin = applyPull(dy);
		if (topMargin >= 0 && headerState != STATE_RELEASE) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			lastUpdatedText.setVisibility(View.VISIBLE);
			//flip...
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnim);
			headerState = STATE_RELEASE;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			//flip...
			if (headerState == STATE_RELEASE) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnim);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULL;
		}
	}

	private void moveFooter(int dy)
	{
		int absTopMargin = Math.abs(applyPull(dy));
		// Same rule as moveHeader, with headerHeight + footerHeight as the threshold on the
		// absolute margin.
		if (absTopMargin >= headerHeight + footerHeight && footerState != STATE_RELEASE) {
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUpAnim);
			footerState = STATE_RELEASE;
		} else if (absTopMargin < headerHeight + footerHeight) {
			if (footerState == STATE_RELEASE) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnim);
			}
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = STATE_PULL;
		}
	}

	private int applyPull(int dY)
	{
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		// Only 30% of the finger movement reaches the margin, truncated toward zero. For example,
		// from -60 a 50 px move gives -60 + 15 = -45, so the header is fully shown after 200 px of
		// travel.
		float f = params.topMargin + dY * 0.3F;
		// During a footer pull, a downward move is ignored once the margin is back within
		// headerHeight of 0, so the header does not appear. During a header pull, an upward move
		// stops at -headerHeight.
		if (dY > 0 && pullDirection == 0 && Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		if (dY < 0 && pullDirection == 1 && params.topMargin <= -headerHeight) {
			return params.topMargin;
		}
		params.topMargin = (int) f;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	private void startHeaderRefresh()
	{
		// The margin is pinned at 0 so the header stays shown until resetHeader. The listener is
		// called last, after the view already shows the refreshing state.
		headerState = STATE_REFRESHING;
		setHeaderTopMargin(0);
		headerArrow.setVisibility(GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (refreshListener != null) {
			refreshListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh()
	{
		footerState = STATE_REFRESHING;
		// Holds the header margin at the release threshold so that the footer stays fully in view
		// while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (refreshListener != null) {
			refreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin)
	{
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	@SuppressLint("SimpleDateFormat")
	public void resetHeader()
	{
		// Hides the header again, restores the arrow and label, and writes the current time in
		// MM-dd HH:mm form. headerState becomes STATE_PULL, so canPull accepts pulls again.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		Date date = new Date();
		String strTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
		lastUpdatedText.setText("更新于：" + strTime);
		headerState = STATE_PULL;
	}

	/**
	 * 完成下拉刷新
	 */
	public void completeRefresh(CharSequence label)
	{
		// The label replaces the time text that resetHeader just wrote; a null label hides that
		// text instead.
		resetHeader();
		setLastUpdated(label);

	}

	public void resetFooter()
	{
		// This resets the shared header margin as well, so calling it during a header refresh also
		// hides the header.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = STATE_PULL;
	}

	/**
	 * 重置头部和脚步
	 */
	public void resetAll()
	{
		resetHeader();
		resetFooter();
	}

	public void hideFooter()
	{
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	public void showFooter()
	{
		if (footerView != null) {
			footerView.setVisibility(VISIBLE);
		}
	}

	public void setLastUpdated(CharSequence lastUpdated)
	{
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin()
	{
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	private void lock()
	{
		locked = true;
	}

	private void unlock()
	{
		locked = false;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	public static interface OnRefreshListener
	{
		void onHeaderRefresh(View view);
		void onFooterRefresh(View view);
	}

	/**
	 * 显示视图,并将display传递给子视图
	 */
	@Override
	public void display2()
	{
		// Follows the same one-pass rules as GridRecyclerView; each child that implements
		// Lifecycle, such as the list, receives display2.
		if (needsLoad) {
			needsLoad = false;
			if (interceptDisplay()) {
				return;
			}
		}

		if (!displayed) {
			displayed = true;
			LogUtils.logView(getClass() + "display()");

			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).display2();
				}
			}
		}
	}

	/**
	 * 隐藏相关信息
	 */
	@Override
	public void hide2()
	{
		if (displayed) {
			displayed = false;
			LogUtils.logView(getClass() + "hide()");

			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).hide2();
				}
			}
		}
	}

	/**
	 * 删除.回收数据或视图
	 */
	@Override
	public void destroy2()
	{
		// Children receive destroy2, so the list, and through it its adapter, are torn down as
		// well.
		if (!destroyed) {
			destroyed = true;
			needsLoad = true;
			displayed = false;
			LogUtils.logView(getClass() + "destroy()");

			if (this instanceof NetworkCallback) {
				NetworkManager.getInstance().removeListener((NetworkCallback) this);
			}
			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child instanceof Lifecycle) {
					((Lifecycle) child).destroy2();
				}
			}

			if (backgroundResourceSet) {
				setBackgroundResource(0);
			}
			if (backgroundSet) {
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	/**
	 * 设置相关环境或者数据
	 *
	 * @param object
	 *           各种参数,传递数据.界面切换的时参数等
	 */
	@Override
	public void setInfo(Object object)
	{
		// Resets only this layout's flags; children are not called, so the list keeps its own
		// state until its own setInfo runs.
		if (object != null) {
			LogUtils.logView("PullToRefreshListView setInfo()");
			needsLoad = true;
			displayed = false;
			destroyed = false;
		}
	}

	@Override
	public boolean interceptDisplay()
	{
		return false;
	}

	@Override
	@TargetApi(16)
	public void setBackground(Drawable d)
	{
		// Below API 16 the call is ignored and backgroundSet is left as it was.
		if (Build.VERSION.SDK_INT >= 16) {
			backgroundSet = true;
			super.setBackground(d);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable d)
	{
		backgroundSet = true;
		super.setBackgroundDrawable(d);
	}

	@Override
	public void setBackgroundResource(int resid)
	{
		backgroundResourceSet = true;
		super.setBackgroundResource(resid);
	}

	public void setGestureAvailable(boolean available)
	{
		// When false, onInterceptTouchEvent claims no gesture, so no pull can start from inside
		// the list.
		gestureAvailable = available;
	}

}
