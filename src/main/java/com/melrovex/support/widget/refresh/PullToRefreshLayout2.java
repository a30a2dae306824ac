/*
 * A vertical LinearLayout that adds an inflated header above a ListRecyclerView child and hides it
 * with a negative top margin equal to its measured height, so that pulling down at the list's top
 * reveals it and starts a refresh. onInterceptTouchEvent records the down position and, on a move,
 * asks canStartPull whether the list sits at its top or bottom; once the gesture is claimed,
 * onTouchEvent feeds each move through updateHeaderState and applyPullOffset and, on release,
 * either starts the refresh or snaps the header back. The refresh listener is notified when the
 * refresh starts, and the caller ends it with resetHeader or finishRefresh. The Lifecycle methods
 * forward display, hide and destroy calls to child views, with flags that turn repeated calls into
 * no-ops.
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

public class PullToRefreshLayout2 extends LinearLayout implements Lifecycle {

    // 下拉刷新的回调接口
    public interface OnRefreshListener {
        void onRefresh(View pullToRefreshLayout);

    }

    /**
     * Notified once each time a downward pull is released with the header fully exposed.
     */
    private OnRefreshListener refreshListener;

    // 刷新成功
    private final static int STATE_DONE = 1;
    // 下拉状态
    private final static int STATE_PULL = 2;
    // 释放状态
    private final static int STATE_RELEASE = 3;
    // 正在刷新状态
    private final static int STATE_REFRESHING = 4;
    //上拉加载状态
    private final static int STATE_IDLE = 0;
    // 按下Y坐标，上一个事件点Y坐标
    private int lastTouchY;

    /**
     * When true, onTouchEvent consumes every event without moving the header; lockTouch and
     * unlockTouch flip it.
     */
    private boolean refreshLocked;
    private View headerView;
    /**
     * Measured once when the header is built; the header counts as hidden when its top margin
     * equals minus this value.
     */
    private int headerHeight;
    /**
     * Stays 0 until initFooter measures the footer, and is added to headerHeight to give the
     * upward-pull thresholds.
     */
    private int footerHeight;
    /**
     * Holds one of the STATE_ constants, starting at 0 (STATE_IDLE) before any pull.
     */
    private int headerState;
    private int footerState;
    /**
     * Set by canStartPull: 1 for a downward pull at the list top, 0 for an upward pull at the
     * bottom; it keeps its last value between gestures.
     */
    private int pullDirection;

    private ProgressBar headerProgress;
    private TextView headerText;
    private ImageView headerArrow;

    private TextView lastUpdatedView;
    private RotateAnimation flipUp;
    private RotateAnimation flipDown;
    private ProgressBar footerProgress;
    private TextView footerText;
    private ImageView footerArrow;
    private View footerView;
    private ListRecyclerView contentView;
    private LayoutInflater inflater;

    private String lastUpdatedText;


    //组件是否已经被显示
    private boolean loaded = true;
    /**
     * The displayed, destroyed and pendingFirstShow flags guard display2, hide2 and destroy2 so
     * that each forwards to the children only on a real state change.
     */
    private boolean displayed = false;
    private boolean destroyed = false;
    private boolean pendingFirstShow = true;

    // 是否设置过背景
    private boolean customBackgroundRes = false;
    /**
     * Set by the background overrides so that destroy2 clears only a background that was actually
     * set.
     */
    private boolean customBackground =false;

    //是否可用手势滑动
    private boolean gestureEnabled = true;


    /**
     * Both constructors build the header here, so it is added before any children from XML and
     * always sits at index 0.
     */
    public PullToRefreshLayout2(Context context) {
        super(context);
        initAnimations();
    }

    public PullToRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        // Rotates the arrow about its centre from 0 to -180 degrees over 250 ms; fillAfter keeps
        // the flipped angle until flipDown turns it back.
        flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setInterpolator(new LinearInterpolator());
        flipUp.setDuration(250);
        flipUp.setFillAfter(true);
        flipDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setInterpolator(new LinearInterpolator());
        flipDown.setDuration(250);
        flipDown.setFillAfter(true);

        // initHeader inflates through this inflater, so it must be assigned first.
        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    public void setHeaderColor(int color) {
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
        if (footerView != null) {
            footerView.setBackgroundColor(color);
        }
    }

    private void initHeader() {
        // Inflated without attaching, so that the margin params built below are the ones used when
        // it is added.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress_find);
        // Measured before any layout pass so that its height is known now; a 60 px header, for
        // example, gets a top margin of -60 and sits entirely above the layout's top edge.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * Appended after all existing children with no negative margin, and footerHeight is recorded
     * for the upward-pull thresholds.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();

    }

    public void bindContent(){
        findContentView();
    }

    /**
     * Requires at least two children, the header plus content, and keeps the last ListRecyclerView
     * found among them; it throws if there is none.
     */
    private void findContentView() {

        int childCount = getChildCount();
        if (childCount < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof ListRecyclerView) {
                contentView = (ListRecyclerView) view;
            }
        }

        if (contentView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * The parent spec of 0 is UNSPECIFIED with size 0, so the width is not bounded by this layout.
     * A positive layout height is measured exactly; otherwise the height is unbounded, which gives
     * the view its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, params.width);
        int childHeightSpec;
        int lpHeight = params.height;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercepted = false;
        if (!gestureEnabled) return intercepted;

        // Raw screen coordinates are used because the header margin shifts this layout during the
        // drag, which would skew view-relative positions.
        int eventY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouchY is updated here only on down, so each move compares its position with
                // the down point until the gesture is intercepted.
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否手动触发上拉或者下拉刷新
                int deltaY = eventY - lastTouchY;
                if (canStartPull(deltaY)) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return intercepted;
    }

    /**
     * After interception, the moves arrive here instead of at the list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshLocked) return true;
        int eventY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY is updated after every move, so each delta is incremental; only a
                // downward-pull gesture moves the header.
                int deltalY = eventY - lastTouchY;
                if (pullDirection == 1) {
                    updateHeaderState(deltalY);
                }
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullDirection == 1) {
                    // A margin at or above 0 means the whole header is showing, so release starts
                    // the refresh; anything less snaps back to hidden.
                    if (topMargin >= 0) {
                        // 开始刷新
                        startHeaderRefresh();
                    } else {
                        // 还没有执行刷新，重置,加载成功，不重置
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                if (pullDirection == 0) {
                    // For an upward pull, the margin is reset unless the header was pushed up by
                    // at least headerHeight plus footerHeight; with a 60 px header and a 0 px
                    // footer, a margin of -60 is left as it is.
                    if (Math.abs(topMargin) < (headerHeight + footerHeight)) {
                        // 还没有执行刷新，重置,加载成功，不重置
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否可以开始? >>包括上拉/下拉
     *
     * @param deltaY Y轴偏移量
     */
    private boolean canStartPull(int deltaY) {
        boolean isValid = false;
        if (headerState != STATE_REFRESHING && footerState != STATE_REFRESHING
                && contentView != null) {// 没有刷新才进行下拉/上拉操作
            if (deltaY > 10) {// 下拉，比较Y轴偏移量大于10
                // 获得可见区域的第一个View
                View child = contentView.getChildAt(0);
                if (child == null) {
                    // 如果没有View不执行拖动
                } else {  // 如果首个元素的上边缘，距离父布局值为0,就说明至少是滑倒顶部了
                    if (contentView.getFirstPosition() == 0 && child.getTop() == 0) {
                        pullDirection = 1;
                        isValid = true;
                    } else {
                        int top = child.getTop();
                        int padding = contentView.getPaddingTop();
                        // 滑倒顶部，认为可执行
                        if (contentView.getFirstPosition() == 0 && Math.abs(top - padding) <= 10) {
                            pullDirection = 1;
                            isValid = true;
                        }
                    }
                }
            } else if (deltaY < 0) {// 上拉，比较Y轴偏移量小于0
                // 取得最后一个子View
                View lastChild = contentView
                        .getChildAt(contentView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果没有View不执行拖动
                } else {
                    // 如果最后一个元素的下边缘，距离父布局高度,说明是到底部了
                    if (lastChild.getBottom() <= getHeight()) {
                        pullDirection = 0;
                        isValid = true;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * A margin at exactly -headerHeight matches neither branch, so the state is left as it was.
     * Starting from a margin of -60, a downward drag totalling 200 px adds 60 and reaches 0, the
     * release threshold.
     */
    private void updateHeaderState(int deltaY) {
        int topMargin = applyPullOffset(deltaY);
        // The release branch runs only once per entry into the release state. The pull branch runs
        // on every move inside the partial range, and turns the arrow back only when leaving
        // release.
        if (topMargin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.pull_to_refresh_release_label);
            lastUpdatedView.setVisibility(VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipUp); // 改变箭头方向
            headerState = STATE_RELEASE;
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            // 往下拉的过程中，必须>-headerHeight才进入执行
            if (headerState == STATE_RELEASE) {
                headerArrow.clearAnimation();
                headerArrow.startAnimation(flipDown);
            }
            headerText.setText(R.string.pull_to_refresh_pull_label);
            headerState = STATE_PULL;

        }
    }

    // 更新上拉加载状态
    private void updateFooterState(int deltaY) {
        int topMargin = applyPullOffset(deltaY);
        if (Math.abs(topMargin) >= (headerHeight + footerHeight) && footerState != STATE_RELEASE) {
            // 松开释放文字
            footerText.setVisibility(VISIBLE);
            footerText.setText(R.string.pull_to_refresh_footer_release_label);
            // 改变箭头方向
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipUp);
            footerState = STATE_RELEASE;
        } else if (Math.abs(topMargin) < (headerHeight + footerHeight)) {
            // 还未达到释放距离
            if (footerState == STATE_RELEASE) {
                footerArrow.clearAnimation();
                footerArrow.startAnimation(flipDown);
            }
            footerText.setVisibility(VISIBLE);
            footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = STATE_PULL;

        }
    }


    /**
     * Only 30% of the finger movement is applied, and the result is truncated toward zero; from
     * -60, a delta of 20 gives -54, and a delta of 3 gives -59.1, stored as -59.
     */
    private int applyPullOffset(int deltaY) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        float margin = deltaY * 0.3f + lp.topMargin;
        // Each guard checks the stored margin before the step, so one step can still pass the
        // limit; in a downward pull, -55 with a delta of -20 becomes -61, and only the next upward
        // move is refused.
        if ((deltaY > 0 && pullDirection == 0 && Math.abs(lp.topMargin) <= headerHeight)) {
            // 取消最后布局刷新时，还是显示header
            return lp.topMargin;
        } else if ((deltaY < 0 && pullDirection == 1 && lp.topMargin <= -headerHeight)) {
            // 当在顶部刷新时， 取消刷新， 不让header上滚
            return lp.topMargin;
        }
        lp.topMargin = (int) margin;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }


    private void startHeaderRefresh() {
        // The state is set first so that canStartPull refuses new pulls while the refresh runs.
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        // The arrow drawable is removed here, and resetHeader puts it back.
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        if (refreshListener != null) {
            // Called synchronously during the touch-up; the header stays at margin 0 until the
            // caller resets it.
            refreshListener.onRefresh(this);
        }
    }

    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        // Moves the header up past hidden by the footer height, which scrolls the footer into
        // view.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setVisibility(VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
    }

    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        // Every header position change goes through this top margin; setting the params again
        // requests a new layout.
        headerView.setLayoutParams(params);

        invalidate();
    }

    /**
     * Resets the list to a normal state after a refresh.
     */
    @SuppressLint("SimpleDateFormat")
    public void resetHeader() {
        setHeaderTopMargin(-headerHeight);
        // Set refresh view text to the pull label
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        // Hide the progress indicator
        headerProgress.setVisibility(View.GONE);
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String strDate = formatter.format(date);
        lastUpdatedView.setText("更新于：" + strDate);

        headerState = STATE_PULL;
    }

    // 设置更新时间并重置Header状态
    public void finishRefresh(CharSequence lastUpdatedText) {
        // setLastUpdated runs after resetHeader, so the given text replaces the timestamp that
        // resetHeader writes.
        resetHeader();
        // Passing null hides the last-updated view instead of showing the timestamp.
        setLastUpdated(lastUpdatedText);
    }

    public void resetFooter() {
        // The margin is reset before the null check, so this call hides the header even when no
        // footer was built.
        setHeaderTopMargin(-headerHeight);
        if (footerView == null) {
            return;
        }
        // Set refresh view text to the pull label
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        // Hide the progress indicator
        footerProgress.setVisibility(View.GONE);
        footerState = STATE_PULL;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedView.setVisibility(View.VISIBLE);
            lastUpdatedView.setText(lastUpdated);
        } else {
            lastUpdatedView.setVisibility(View.GONE);
        }
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        return params.topMargin;
    }

    private void lockTouch() {
        refreshLocked = true;
    }


    private void unlockTouch() {
        refreshLocked = false;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Both calls set the same hidden margin; resetFooter also restores the footer's arrow, text
     * and progress when a footer exists.
     */
    public void resetAll() {
        resetHeader();
        resetFooter();
    }

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    public void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
    }


    /**
     * Returning false lets the first display2 after creation or setInfo go ahead; an override that
     * returns true would make that first call return early.
     */
    @Override
    public boolean interceptDisplay() {
        return false;
    }

    @Override
    public void display2() {

        // Only the first call after creation, destroy2 or setInfo consults interceptDisplay; later
        // calls skip it.
        if(pendingFirstShow){
            pendingFirstShow = false;
            if(interceptDisplay()){
                return;
            }
        }

        if (!displayed) {
            displayed = true;
            LogUtils.logView("PullToRefreshListView display()");
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child instanceof Lifecycle) {
                    ((Lifecycle) child).display2();
                }
            }
        }
    }

    @Override
    public void hide2() {

        // Only forwards when currently displayed, so repeated hides do nothing.
        if (displayed) {
            displayed = false;
            LogUtils.logView("PullToRefreshListView hide()");
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child instanceof Lifecycle) {
                    ((Lifecycle) child).hide2();
                }
            }
        }
    }

    @Override
    public void destroy2() {

        // Runs once until setInfo clears destroyed. Resetting pendingFirstShow and displayed makes
        // the next display2 behave like a first show.
        if (!destroyed) {
            destroyed = true;
            pendingFirstShow = true;
            displayed = false;
            LogUtils.logView("PullToRefreshListView destroy()");
            if(this instanceof NetworkCallback) {
                NetworkManager.getInstance().removeListener((NetworkCallback)this);
            }
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child instanceof Lifecycle) {
                    ((Lifecycle) child).destroy2();
                }
            }

            // Clears the background only if it was set through the overrides below.
            if(customBackgroundRes){
                this.setBackgroundResource(0);
            }

            if(customBackground){
                this.setBackgroundDrawable(null);
                this.setBackground(null);
            }
        }

    }

    @Override
    public void setInfo(Object info) {

        // Null info is ignored; any other value re-arms display and destroy for reuse.
        if (info != null) {
            LogUtils.logView("PullToRefreshListView setInfo()");
            pendingFirstShow = true;
            displayed = false;
            destroyed = false;
        }

    }

    @TargetApi(16)
    @Override
    public void setBackground(Drawable background) {

        // Below API 16 the call is ignored entirely, so neither the flag nor the background is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            customBackground = true;
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        customBackground = true;
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        customBackgroundRes = true;
        super.setBackgroundResource(resid);
    }

    /**
     * With false, onInterceptTouchEvent never claims a gesture, so pulls cannot start from touches
     * that first land on the list.
     */
    public void setGestureAvailable(boolean gestureAvailable) {
        this.gestureEnabled = gestureAvailable;
    }
}
