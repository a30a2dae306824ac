/*
 * Vertical LinearLayout that wraps a ListRecyclerView with a pull-down refresh header and a
 * pull-up load footer. The header is added first with a top margin of minus its measured height,
 * the inflated content follows, and the footer is appended in onFinishInflate. All pulling is done
 * by changing that one header margin, which shifts everything below it. onInterceptTouchEvent
 * claims a drag through shouldStartPull once the list sits at its top or bottom; onTouchEvent
 * moves the margin through updateHeader or updateFooter and, on release, either starts a refresh
 * that calls OnRefreshListener or snaps back. The caller ends a refresh with a reset method, and
 * Lifecycle calls are forwarded to Lifecycle children.
 */
package com.melrovex.support.widget.refresh;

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

/**
 * 下拉刷新Layout
 */
public class PullToRefreshLayout extends LinearLayout implements Lifecycle
{
	/**
	 * Callbacks receive this layout; the matching state stays STATE_REFRESHING, which makes
	 * shouldStartPull refuse new pulls, until a reset method sets it back.
	 */
	public interface OnRefreshListener
	{
		/** header下拉刷新 */
		public void onHeaderRefresh(View view);

		/** footer上拉加载 */
		public void onFooterRefresh(View view);
	}

	/**
	 * Direction and state constants share one int range; pullDirection holds the first two, and
	 * headerState and footerState hold the last three.
	 */
	private static final int PULL_UP = 0;

	private static final int PULL_DOWN = 1;

	private static final int STATE_PULLING = 2;

	private static final int STATE_RELEASE = 3;

	private static final int STATE_REFRESHING = 4;

	private int headerState;

	private int footerState;

	private View headerView;

	private ImageView headerImage;

	private ProgressBar headerProgress;

	private TextView headerText;

	private TextView updatedAtText;

	private View footerView;

	private ImageView footerImage;

	private ProgressBar footerProgress;

	private TextView footerText;

	private LayoutInflater inflater;

	private ListRecyclerView listView;

	private OnRefreshListener refreshListener;

	/**
	 * Measured once when the view is created; the resting margin and both release thresholds come
	 * from it and footerHeight.
	 */
	private int headerHeight;

	private int footerHeight;

	private RotateAnimation flipUpAnimation;

	private RotateAnimation flipDownAnimation;

	/**
	 * Raw screen Y, set on ACTION_DOWN in onInterceptTouchEvent and advanced on each ACTION_MOVE
	 * in onTouchEvent, so the intercept check sees the distance since touch-down while
	 * onTouchEvent sees per-event steps.
	 */
	private int lastTouchY;

	// 拖动方向：PULL_DOWN 下拉header，PULL_UP 上拉footer
	private int pullDirection;

	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean touchLocked;

	private boolean pullEnabled = true;

	private String lastUpdated;

	public PullToRefreshLayout(Context context)
	{
		super(context);
		initialize();
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	private void initialize()
	{
		// The arrow turns from 0 to -180 degrees about its centre in 250 ms, and fillAfter keeps
		// it in the end pose; flipDownAnimation turns it back.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
		// 加载header view
		inflater = LayoutInflater.from(getContext());
		// Only the header is built here; the footer must follow the inflated children, so it is
		// created in onFinishInflate.
		createHeaderView();
	}

	public void setHeaderColor(int color)
	{
		// Requires the footer to exist, so call it only after onFinishInflate or rebuildViews.
		headerView.setBackgroundColor(color);
		footerView.setBackgroundColor(color);
	}

	private void createHeaderView()
	{
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		updatedAtText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress_find);
		// 初始化 header高度
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative margin equal to the height parks the header just above the top edge; a 60 px
		// header rests at -60.
		layoutParams.topMargin = -headerHeight;
		addView(headerView, layoutParams);
	}

	private void createFooterView()
	{
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		// 初始化 footer高度
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		// Without a negative margin the footer sits below the content and is uncovered by driving
		// the header margin further negative.
		addView(footerView, layoutParams);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The header is already child 0 and the XML children follow it, so appending here gives
		// the order header, content, footer.
		createFooterView();
		findListView();
	}

	public void rebuildViews()
	{
		// Each call inflates and appends another footer view, points the footer fields at it, and
		// searches for the list again.
		createFooterView();
		findListView();
	}

	private void findListView()
	{
		int childCount = getChildCount();
		// Fewer than 2 children means there is no content besides the header.
		if (childCount < 2) { throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!"); }
		for (int i = 0; i < childCount; ++i)
		{
			View childView = getChildAt(i);
			if (childView instanceof ListRecyclerView)
			{
				// If several children match, the last one is kept.
				listView = (ListRecyclerView) childView;
			}
		}
		if (listView == null) { throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!"); }
	}

	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so the width is unconstrained; the height
		// is exact only for a positive layout height, otherwise the view reports its natural
		// height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!gestureAvailable)
		{
			return false;
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates stay stable while the header margin moves this layout's content.
			lastTouchY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int offset = (int) ev.getRawY() - lastTouchY;
			// Returning true sends the rest of the gesture to onTouchEvent.
			if (shouldStartPull(offset)) { return true; }
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning true consumes the event, so it reaches neither the pull logic nor the base
		// class.
		if (touchLocked)
		{
			return true;
		}
		int touchY = (int) ev.getRawY();
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int headerTopMargin = getHeaderTopMargin();
			// The release decision reads only the header margin: with a 60 px header and a 50 px
			// footer, a down-pull refreshes from margin 0, an up-pull from -110, and anything
			// short snaps back to -60.
			if (pullDirection == PULL_DOWN)
			{
				// 下拉结束 如果达到header界限值 转刷新状态
				if (headerTopMargin >= 0)
				{
					// 开始刷新
					startHeaderRefresh();
				}
				else
				{
					// 还原
					setHeaderTopMargin(-headerHeight);
				}
			}
			else if (pullDirection == PULL_UP)
			{
				// 上拉结束 如果达到footer界限值 转刷新状态
				if (Math.abs(headerTopMargin) >= headerHeight + footerHeight)
				{
					// 开始刷新
					startFooterRefresh();
				}
				else
				{
					// 还原
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The first move after interception is measured from the touch-down point; after that
			// each move gives the step since the previous one.
			int offset = touchY - lastTouchY;
			if (pullDirection == PULL_DOWN)
			{
				// 下拉中，更新header
				updateHeader(offset);
			}
			else if (pullDirection == PULL_UP)
			{
				// 上拉中，更新footer
				updateFooter(offset);
			}
			lastTouchY = touchY;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean shouldStartPull(int offset)
	{
		boolean shouldStart = false;
		// No new pull can start while either side is refreshing.
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING)
		{
			// 前一个刷新未完成
			return false;
		}
		if (listView == null)
		{
			// listView尚未初始化
			return false;
		}
		// Offsets from 0 to 10 never start a pull; any negative offset may start an up-pull, but a
		// down-pull needs more than 10 px.
		if (offset <= 10)
		{
			// 滚动距离过小
			if (offset < 0)
			{
				if (listView.isAtBottom())
				{
					// 已到底部
					View child = listView.getChildAt(listView.getChildCount() - 1);
					if (child != null)
					{
						// The last attached row must end within this layout's height, so none of
						// it hangs below the visible area.
						if (child.getBottom() <= getHeight())
						{
							pullDirection = PULL_UP;
							shouldStart = true;
						}
					}
				}
			}
			return shouldStart;
		}
		View firstChild = listView.getChildAt(0);
		if (firstChild != null)
		{
			// Exact top: the first row is adapter position 0 and sits flush at the list's top.
			if (firstChild.getTop() == 0 && listView.getFirstPosition() == 0)
			{
				// 已到顶部
				pullDirection = PULL_DOWN;
				shouldStart = true;
			}
			else
			{
				// 如果首个元素的上边缘，距离顶部的距离小于等于10，
				// 并且offset足够大，也可以视为到顶
				int top = firstChild.getTop();
				int padding = listView.getPaddingTop();
				// Tolerance: a top of 8 with paddingTop 0, or a top of 18 with paddingTop 10,
				// still counts as the top.
				if (listView.getFirstPosition() == 0 && Math.abs(top - padding) <= 10)
				{
					pullDirection = PULL_DOWN;
					shouldStart = true;
				}
			}
		}
		return shouldStart;
	}

	private void updateHeader(int offset)
	{
		int newTopMargin = applyMovement(offset);
		// 更新箭头
		if (newTopMargin >= 0 && headerState != STATE_RELEASE)
		{
			// Reaching margin 0 or more flips the arrow up once; the headerState check stops the
			// animation from restarting on every move.
			headerText.setText(R.string.pull_to_refresh_release_label);
			updatedAtText.setVisibility(View.VISIBLE);
			headerImage.clearAnimation();
			headerImage.startAnimation(flipUpAnimation);
			headerState = STATE_RELEASE;
		}
		else if (newTopMargin < 0 && newTopMargin > -headerHeight)
		{
			// Back inside the open range from -headerHeight to 0, the arrow flips down only when
			// coming from release; a margin of exactly -headerHeight matches neither branch and
			// keeps the state.
			if (headerState == STATE_RELEASE)
			{
				headerImage.clearAnimation();
				headerImage.startAnimation(flipDownAnimation);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULLING;
		}
	}

	private void updateFooter(int offset)
	{
		int newTopMargin = applyMovement(offset);
		// 更新箭头
		if (Math.abs(newTopMargin) >= headerHeight + footerHeight && footerState != STATE_RELEASE)
		{
			// Release is reached when the margin's magnitude hits headerHeight plus footerHeight,
			// e.g. -110 for heights of 60 and 50.
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerImage.clearAnimation();
			footerImage.startAnimation(flipUpAnimation);
			footerState = STATE_RELEASE;
		}
		else if (Math.abs(newTopMargin) < headerHeight + footerHeight)
		{
			if (footerState == STATE_RELEASE)
			{
				footerImage.clearAnimation();
				footerImage.startAnimation(flipDownAnimation);
			}
			footerText.setVisibility(View.VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = STATE_PULLING;
		}
	}

	private int applyMovement(int offset)
	{
		LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
		// Drag is damped to 30%, and the int cast truncates toward zero, so from -60 a +10 step
		// gives -57 and a -10 step gives -63.
		float chagne = layoutParams.topMargin + offset * 0.3f;
		int newTopMargin;
		// During an up-pull a downward move is ignored while the margin is no lower than
		// -headerHeight, so the header cannot be uncovered; the next branch likewise stops a
		// down-pull from going past the resting margin toward the footer.
		if (offset > 0 && pullDirection == PULL_UP && Math.abs(layoutParams.topMargin) <= headerHeight)
		{
			// 试图上滚小于最低高度 舍弃
			newTopMargin = layoutParams.topMargin;
		}
		else if (offset < 0 && pullDirection == PULL_DOWN && layoutParams.topMargin <= -headerHeight)
		{
			// 试图下滚小于最极低 舍弃
			newTopMargin = layoutParams.topMargin;
		}
		else
		{
			// Only this branch writes the margin and asks for a redraw; the two ignored cases
			// return the old margin unchanged.
			layoutParams.topMargin = (int) chagne;
			headerView.setLayoutParams(layoutParams);
			invalidate();
			newTopMargin = layoutParams.topMargin;
		}
		return newTopMargin;
	}

	private void startHeaderRefresh()
	{
		// Set first, so shouldStartPull refuses new pulls straight away.
		headerState = PullToRefreshLayout.STATE_REFRESHING;
		// Margin 0 holds the header fully visible while refreshing.
		setHeaderTopMargin(0);
		headerImage.setVisibility(View.GONE);
		headerImage.clearAnimation();
		headerImage.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (refreshListener != null)
		{
			// 刷新回调方法
			refreshListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh()
	{
		footerState = PullToRefreshLayout.STATE_REFRESHING;
		// Holds the content shifted up by headerHeight plus footerHeight, so the whole footer
		// stays visible while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerImage.setVisibility(View.GONE);
		footerImage.clearAnimation();
		footerImage.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (refreshListener != null)
		{
			// 刷新回调方法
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
		// Returns to the resting margin, which also hides a footer that was shown.
		setHeaderTopMargin(-headerHeight);
		headerImage.setVisibility(View.VISIBLE);
		headerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		Date date = new Date();
		// The pattern gives month-day hour:minute in the device's default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		String strDate = df.format(date);
		updatedAtText.setText("更新于：" + strDate);
		headerState = PullToRefreshLayout.STATE_PULLING;
	}

	public void finishHeaderRefresh(CharSequence time)
	{
		// resetHeader writes the current time first; setLastUpdated then replaces it with time, or
		// hides the line when time is null.
		resetHeader();
		setLastUpdated(time);
	}

	public void resetFooter()
	{
		// Uses the same resting margin as resetHeader, so it also collapses a header that was
		// shown.
		setHeaderTopMargin(-headerHeight);
		footerImage.setVisibility(View.VISIBLE);
		footerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = PullToRefreshLayout.STATE_PULLING;
	}

	public void setLastUpdated(CharSequence lastUpdated)
	{
		if (lastUpdated != null)
		{
			updatedAtText.setVisibility(View.VISIBLE);
			updatedAtText.setText(lastUpdated);
		}
		else
		{
			updatedAtText.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin()
	{
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	private void lockTouch()
	{
		touchLocked = true;
	}

	private void unlockTouch()
	{
		touchLocked = false;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	public void resetHeaderAndFooter()
	{
		resetHeader();
		resetFooter();
	}

	public void hideFooter()
	{
		if (footerView != null)
		{
			// GONE drops the footer's space, but footerHeight keeps its measured value, so the
			// up-pull threshold does not change.
			footerView.setVisibility(View.GONE);
		}
	}

	public void showFooter()
	{
		if (footerView != null)
		{
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These lifecycle flags work as in ListRecyclerView: displayed and destroyed make repeated
	 * calls do nothing, and awaitingFirstDisplay gates interceptDisplay.
	 */
	private boolean displayed = false;

	private boolean destroyed = false;

	private boolean awaitingFirstDisplay = true;

	private boolean backgroundDrawableSet = false;

	private boolean backgroundResourceSet = false;

	/**
	 * Read by onInterceptTouchEvent; when false this layout never intercepts, so no pull can
	 * start.
	 */
	private boolean gestureAvailable = true;

	@Override
	public void display2()
	{
		boolean authorizedToDisplay = false;
		if (awaitingFirstDisplay)
		{
			awaitingFirstDisplay = false;
			authorizedToDisplay = interceptDisplay();
		}

		if (authorizedToDisplay) { return; }

		if (!displayed)
		{
			displayed = true;
			LogUtils.logView(this.getClass() + "display()");

			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				// The wrapped ListRecyclerView implements Lifecycle, so it, and through it the
				// adapter, is reached here.
				if (childView instanceof Lifecycle)
				{
					((Lifecycle) childView).display2();
				}
			}
		}
	}

	@Override
	public void hide2()
	{
		if (displayed)
		{
			displayed = false;
			LogUtils.logView(this.getClass() + "hide()");

			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				if (childView instanceof Lifecycle)
				{
					((Lifecycle) childView).hide2();
				}
			}
		}
	}

	@Override
	public void destroy2()
	{
		if (!destroyed)
		{
			destroyed = true;
			awaitingFirstDisplay = true;
			displayed = false;
			LogUtils.logView(this.getClass() + "destroy()");
			if (this instanceof NetworkCallback)
			{
				NetworkManager.getInstance().removeListener((NetworkCallback) this);
			}

			// Unlike ListRecyclerView, this destroys its Lifecycle children directly.
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++)
			{
				final View childView = getChildAt(i);
				if (childView instanceof Lifecycle)
				{
					((Lifecycle) childView).destroy2();
				}
			}

			if (backgroundResourceSet)
			{
				setBackgroundResource(0);
			}
			if (backgroundDrawableSet)
			{
				setBackgroundDrawable(null);
				setBackground(null);
			}
		}
	}

	@Override
	public void setInfo(Object info)
	{
		// Only the flags are reset here; info is not forwarded to the children.
		if (info != null)
		{
			LogUtils.logView("PullToRefreshListView setInfo()");

			awaitingFirstDisplay = true;
			displayed = false;
			destroyed = false;
		}
	}

	@Override
	public boolean interceptDisplay()
	{
		return false;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void setBackground(Drawable background)
	{
		// Below API 16 the call is dropped entirely and the flag stays false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			backgroundDrawableSet = true;
			super.setBackground(background);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background)
	{
		backgroundDrawableSet = true;
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resId)
	{
		backgroundResourceSet = true;
		super.setBackgroundResource(resId);
	}

	public void setGestureAvailable(boolean gestureAvailable)
	{
		this.gestureAvailable = gestureAvailable;
	}
}
