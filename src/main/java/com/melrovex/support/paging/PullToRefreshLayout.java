/*
 * Wraps a ListView or ScrollView with a pull-down header and a pull-up footer, both moved only
 * through the header's top margin, which rests at -headerHeight. onInterceptTouchEvent records the
 * press and takes over a drag through shouldInterceptPull only when the content sits at its top or
 * bottom, fixing pullDirection. onTouchEvent then feeds each move's delta to moveHeader and to
 * updateHeaderState or updateFooterState. On release a refresh or load-more starts and calls
 * OnRefreshListener, or the margin snaps back; the owner ends it with resetHeader, completeRefresh
 * or resetFooter. Lifecycle calls are forwarded to children as in the other Lifecycle containers.
 */
package com.melrovex.support.paging;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.LogUtils;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 滚动刷新组件
 */
public class PullToRefreshLayout extends LinearLayout
        implements Lifecycle {

    /**
     * 下拉状态
     */
    private static final int STATE_PULL = 2;
    /**
     * 释放状态
     */
    private static final int STATE_RELEASE = 3;
    /**
     * 正在刷新状态
     */
    private static final int STATE_REFRESHING = 4;
    /**
     * 底部（上拉）模式
     */
    private static final int MODE_FOOTER = 0;
    /**
     * 头部（下拉）模式
     */
    private static final int MODE_HEADER = 1;

    private ImageView headerImage;
    private ImageView footerImage;
    private TextView headerText;
    private TextView footerText;
    private TextView headerUpdatedAt;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;

    private String lastUpdateLabel;

    private LayoutInflater inflater;

    /**
     * Both heights are measured once, before layout. -headerHeight is the resting margin, and
     * headerHeight + footerHeight is the margin magnitude at which the footer counts as fully
     * pulled.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * startY is the raw screen Y of the last handled event. It is set on press in
     * onInterceptTouchEvent and advanced on each move in onTouchEvent.
     */
    private int startY;
    /**
     * Both states start at 0, which matches none of the STATE_ constants, until the first pull
     * sets them.
     */
    private int headerState;
    private int footerState;
    /**
     * Set only by shouldInterceptPull and read by onTouchEvent and moveHeader; it keeps its last
     * value after a gesture ends.
     */
    private int pullDirection;

    /**
     * While true, onTouchEvent consumes every event without moving anything.
     */
    private boolean touchLocked;
    private boolean ready = true;

    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;

    private View headerView;
    private View footerView;

    private ListView listView;
    private ScrollView scrollView;

    private OnRefreshListener refreshListener;

    /**
     * Same Lifecycle flags as in the other containers: displayed guards display2 and hide2,
     * destroyed guards destroy2, and firstDisplay triggers the interceptDisplay check.
     */
    private boolean displayed = false;
    private boolean destroyed = false;
    private boolean firstDisplay = true;

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both arrow animations run 250 ms and keep their end angle through fillAfter, so the
        // arrow stays flipped until the opposite animation runs.
        rotateUpAnim = new RotateAnimation(0.0F, -180.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0F, 0.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(250);
        rotateDownAnim.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        // The header is created in the constructor, so it becomes child 0 before any XML children
        // are inflated.
        initHeader();
    }

    /**
     * The footer exists only after onFinishInflate or reloadContentViews, so a call before that
     * colors only the header.
     */
    public void setHeaderColor(int color) {
        if (headerView != null)
            headerView.setBackgroundColor(color);
        if (footerView != null)
            footerView.setBackgroundColor(color);
    }

    private void initHeader() {
        // Passing this as the parent with attachToRoot false gives the header LinearLayout params
        // from its layout file before it is added.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress_find);

        // The header is measured while still detached, so its height is known before any layout
        // pass; that height becomes its fixed LayoutParams height.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin of -headerHeight puts the header just out of view. From here on only this
        // margin changes, through moveHeader and setHeaderTopMargin.
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        // The footer gets no margin of its own. It comes into view when footer mode drives the
        // header margin past -headerHeight.
        addView(footerView, params);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content lookup must wait until the XML children exist; the header is already among
        // them.
        findContentViews();
    }

    /**
     * 重新查找listView、scrollView
     */
    public void reloadContentViews() {
        // Call after the content child is replaced. References found earlier are kept unless a new
        // match overwrites them, and the footer is not added a second time.
        findContentViews();
    }

    /**
     * 根据子view的种类，找出listView和scrollView
     */
    private void findContentViews() {
        // The header counts as a child, so fewer than 2 children means no inflated content at all.
        int count = getChildCount();
        if (count < 2) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        View view = null;
        // Every child is scanned. If several match, the last ListView and the last ScrollView
        // found are kept, and both fields may be set at once.
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            if (view instanceof ListView) {
                listView = (ListView) view;
            }
            if (view instanceof ScrollView) {
                this.scrollView = ((ScrollView) view);
            }
        }

        if ((listView == null) && (this.scrollView == null))
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        // The footer goes after the content, once, whichever path found it.
        if (footerView == null) {
            initFooter();
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is measured unbounded, from a parent spec of 0 and padding 0.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive layout height is used exactly; wrap_content or match_parent leave the height
        // unspecified, so the view takes its natural height.
        if (lpHeight > 0)
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * When false, onInterceptTouchEvent returns false for every event, so no drag is taken over
     * from the children.
     */
    private boolean gestureEnabled = true;

    public void setGestureAvailable(boolean enable) {
        this.gestureEnabled = enable;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            boolean intercept = false;
            // Raw screen Y is used for both the press and the moves, so the diff here is the
            // finger's travel since ACTION_DOWN, not since the previous move.
            int y = (int) ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (shouldInterceptPull(y - this.startY)) {
                        intercept = true;
                    }
                    break;
                default:
                    break;
            }
            return intercept;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // A locked layout swallows the gesture without changing margin or state.
        if (touchLocked) {
            return true;
        }

        boolean performredByOther = true;
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Header mode pulls the header down, footer mode pushes the footer up.
                int diff = y - this.startY;
                //头部模式
                if (this.pullDirection == MODE_HEADER) {
                    updateHeaderState(diff);
                }
                //底部模式
                else if (this.pullDirection == MODE_FOOTER) {
                    updateFooterState(diff);
                }
                // startY advances on each move, so the next diff is the delta since this event;
                // moveHeader scales it by 0.3.
                this.startY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release in header mode, a margin of 0 or more (header fully out) starts a
                // refresh; anything less hides the header again. In footer mode a margin whose
                // magnitude reached headerHeight + footerHeight loads more; anything less hides it.
                int topMargin = getHeaderTopMargin();
                if (this.pullDirection == MODE_HEADER) {
                    if (topMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-this.headerHeight);
                    }
                } else if (this.pullDirection == MODE_FOOTER) {
                    // Example with headerHeight 100 and footerHeight 60: a footer pull released at
                    // margin -170 loads more, since 170 >= 160, while one released at -150 snaps
                    // back to -100.
                    if (Math.abs(topMargin) >= this.headerHeight + this.footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderTopMargin(-this.headerHeight);
                    }
                }

                break;
        }
        // 交给父类处理
        return performredByOther && super.onTouchEvent(event);
    }

    /**
     * 判断是否可以拦截后续事件
     */
    private boolean shouldInterceptPull(int diff) {
        // No new pull is taken while the header or the footer is refreshing; that state ends only
        // through resetHeader, completeRefresh or resetFooter.
        if (this.headerState != STATE_REFRESHING && footerState != STATE_REFRESHING) {
            //如果含有ListView
            if (listView != null) {
                // A downward move of more than 10 px counts only if the first item is showing and
                // its top sits at 0 or within 10 px of the list's top padding.
                if (diff > 10) {
                    View child = listView.getChildAt(0);
                    // An empty list has no child view, so nothing is intercepted and the
                    // ScrollView check below is skipped too.
                    if (child == null)
                        return false;

                    if ((listView.getFirstVisiblePosition() == 0)
                            && (child.getTop() == 0))
                    {
                        this.pullDirection = MODE_HEADER;
                        return true;
                    }

                    int top = child.getTop();
                    int padding = this.listView.getPaddingTop();
                    if ((this.listView.getFirstVisiblePosition() == 0)
                            && (Math.abs(top - padding) <= 10))
                    {
                        this.pullDirection = MODE_HEADER;
                        return true;
                    }
                } else if (diff < 0) {
                    View child = listView.getChildAt(listView.getChildCount() - 1);
                    if (child == null)
                        return false;

                    // Any upward move counts, with no 10 px slack, when the last item is visible
                    // and its bottom lies within this layout's height.
                    if ((child.getBottom() <= getHeight())
                            && (this.listView.getLastVisiblePosition() == this.listView.getCount() - 1))
                    {
                        pullDirection = MODE_FOOTER;
                        return true;
                    }

                }
            }
            // 如果含有ScrollView
            if (this.scrollView != null) {
                View child = this.scrollView.getChildAt(0);
                // ScrollView checks use the scroll offset. For example, content 2000 px tall, a
                // layout 800 px tall and scrollY 1200 give 2000 <= 2000, so an upward drag of more
                // than 10 px selects footer mode.
                if ((diff > 10) && (this.scrollView.getScrollY() == 0)) {
                    pullDirection = MODE_HEADER;
                    return true;
                } else if ((diff < -10) && (child.getMeasuredHeight() <= getHeight() + this.scrollView.getScrollY())) {
                    pullDirection = MODE_FOOTER;
                    return true;
                }
            }

        }

        return false;
    }

    private void updateHeaderState(int diff) {
        // Release state is entered once, when the margin reaches 0 and the header is fully shown;
        // between hidden and shown the state is PULL. At or below -headerHeight nothing changes.
        int offset = moveHeader(diff);
        if ((offset >= 0) && (this.headerState != STATE_RELEASE)) {
            this.headerText.setText(R.string.pull_to_refresh_release_label);
            this.headerUpdatedAt.setVisibility(View.VISIBLE);
            this.headerImage.clearAnimation();
            this.headerImage.startAnimation(this.rotateUpAnim);
            this.headerState = STATE_RELEASE;
        } else if ((offset < 0) && (offset > -this.headerHeight)) {
            // The arrow is rotated back only if it was flipped, so moving within the pull range
            // doesn't restart the animation.
            if (this.headerState == STATE_RELEASE) {
                this.headerImage.clearAnimation();
                this.headerImage.startAnimation(this.rotateDownAnim);
            }
            this.headerText.setText(R.string.pull_to_refresh_pull_label);
            this.headerState = STATE_PULL;
        }
    }

    private void updateFooterState(int diff) {
        int offset = moveHeader(diff);
        // The footer threshold is a margin magnitude of headerHeight + footerHeight. The pull
        // branch below runs on every move under it and rewrites the label each time.
        if ((Math.abs(offset) >= this.headerHeight + this.footerHeight) && (this.footerState != STATE_RELEASE)) {
            this.footerText.setVisibility(View.VISIBLE);
            this.footerText.setText(R.string.pull_to_refresh_footer_release_label);
            this.footerImage.clearAnimation();
            this.footerImage.startAnimation(this.rotateUpAnim);
            this.footerState = STATE_RELEASE;
        } else if (Math.abs(offset) < this.headerHeight + this.footerHeight) {
            if (this.footerState == STATE_RELEASE) {
                this.footerImage.clearAnimation();
                this.footerImage.startAnimation(this.rotateDownAnim);
            }
            this.footerText.setVisibility(View.VISIBLE);
            this.footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            this.footerState = STATE_PULL;
        }
    }

    private int moveHeader(int diff) {
        final LayoutParams lp = (LayoutParams) this.headerView.getLayoutParams();
        // Each move shifts the margin by 30% of the delta, and the cast truncates toward zero:
        // from -100, a 50 px drag down gives -85, and a 7 px drag gives -97.9, stored as -97.
        float m = lp.topMargin + diff * 0.3F;
        // In footer mode a downward move stops once the margin is within ±headerHeight, so the
        // header stays hidden during a footer pull. The bound is tested before the step, so one
        // step can still cross it.
        if ((diff > 0) && (this.pullDirection == MODE_FOOTER)
                && (Math.abs(lp.topMargin) <= this.headerHeight)) {
            return lp.topMargin;
        }

        // In header mode an upward move stops once the margin is at or below -headerHeight. For
        // example, -95 with a -50 delta still steps to -110 before this holds.
        if ((diff < 0) && (this.pullDirection == MODE_HEADER)
                && (lp.topMargin <= -this.headerHeight)) {
            return lp.topMargin;
        }

        lp.topMargin = ((int) m);
        this.headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    private void startHeaderRefresh() {
        // The state is set first, so shouldInterceptPull refuses new pulls. Margin 0 holds the
        // header fully in view, the arrow's drawable is cleared until resetHeader restores it, and
        // the listener is called last, after the refreshing label shows.
        this.headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);
        this.headerImage.setVisibility(View.GONE);
        this.headerImage.clearAnimation();
        this.headerImage.setImageDrawable(null);
        this.headerProgress.setVisibility(View.VISIBLE);
        this.headerText.setText(R.string.pull_to_refresh_refreshing_label);
        if (this.refreshListener != null)
            this.refreshListener.onRefresh(this);
    }

    private void startFooterRefresh() {
        this.footerState = STATE_REFRESHING;
        // The margin is held at -(headerHeight + footerHeight) to keep the footer in view while
        // loading; with the default onLoadMore the footer is reset at once.
        setHeaderTopMargin(-(this.headerHeight + this.footerHeight));
        this.footerImage.setVisibility(View.GONE);
        this.footerImage.clearAnimation();
        this.footerImage.setImageDrawable(null);
        this.footerProgress.setVisibility(View.VISIBLE);
        this.footerText.setVisibility(View.VISIBLE);
        this.footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (this.refreshListener != null) {
            this.refreshListener.onLoadMore(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        // The header's existing params are changed and set again, so the new margin is laid out.
        LayoutParams lp = (LayoutParams) this.headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    @SuppressLint("SimpleDateFormat")
    public void resetHeader() {
        setHeaderTopMargin(-this.headerHeight);
        this.headerImage.setVisibility(View.VISIBLE);
        this.headerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        this.headerText.setText(R.string.pull_to_refresh_pull_label);
        this.headerProgress.setVisibility(View.GONE);

        // The update label is stamped with the current local time in month-day hour:minute form;
        // completeRefresh replaces it right after.
        String current_time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        this.headerUpdatedAt.setText("更新于：" + current_time);

        this.headerState = STATE_PULL;
        // The header's margin also hides the footer: a load-more that its owner ends here is over too.
        if (this.footerState == STATE_REFRESHING) {
            resetFooter();
        }
    }

    public void completeRefresh(CharSequence lastUpdated) {
        // Order matters: resetHeader rewrites the label with the current time, so the given label
        // is set after it. Passing null hides the label until the next pull reaches release.
        resetHeader();
        setLastUpdated(lastUpdated);
    }

    public void resetFooter() {
        // Only footerState is reset here; the shared margin returns to -headerHeight, the header's
        // resting position.
        setHeaderTopMargin(-this.headerHeight);
        this.footerImage.setVisibility(View.VISIBLE);
        this.footerImage.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        this.footerText.setVisibility(View.VISIBLE);
        this.footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        this.footerProgress.setVisibility(View.GONE);

        this.footerState = STATE_PULL;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            this.headerUpdatedAt.setVisibility(VISIBLE);
            this.headerUpdatedAt.setText(lastUpdated);
        } else {
            this.headerUpdatedAt.setVisibility(GONE);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams lp = (LayoutParams) this.headerView.getLayoutParams();
        return lp.topMargin;
    }

    private void lockTouch() {
        this.touchLocked = true;
    }

    private void unlockTouch() {
        this.touchLocked = false;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    ;

    /**
     * Both resets set the same margin. resetHeader alone resets the footer only when it was
     * refreshing, so this call also restores an idle footer's arrow and label.
     */
    public void resetAllViews() {
        resetHeader();
        resetFooter();
    }

    /**
     * footerState leaves REFRESHING only through resetFooter, which resetHeader and resetAllViews
     * also reach, so an overriding onLoadMore must lead to one of them.
     */
    public static abstract interface OnRefreshListener {
        public abstract void onRefresh(View view);

        /** A list without more pages lets the footer go back at once. */
        public default void onLoadMore(View view) {
            ((PullToRefreshLayout) view).resetFooter();
        }
    }

    /**
     * hideFooter and showFooter do nothing before the footer is created in findContentViews.
     */
    public void hideFooter() {
        if (this.footerView != null)
            this.footerView.setVisibility(GONE);
    }

    public void showFooter() {
        if (this.footerView != null)
            this.footerView.setVisibility(VISIBLE);
    }

    @Override
    public void display2() {
        // The first display after construction, setInfo or destroy2 asks interceptDisplay; a true
        // result leaves displayed false, and the next call proceeds.
        if (firstDisplay) {
            firstDisplay = false;
            if (interceptDisplay())
                return;
        }
        if (!displayed) {
            displayed = true;
            LogUtils.logView("PullToRefreshListView display()");
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).display2();
                }
            }
        }
    }

    @Override
    public void hide2() {
        if (displayed) {
            displayed = false;
            LogUtils.logView("PullToRefreshListView hide()");
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).hide2();
                }
            }
        }
    }

    @Override
    public void destroy2() {
        // Runs once until setInfo with non-null data re-arms it. It unregisters a NetworkCallback
        // subclass, destroys Lifecycle children, then clears a background set through the
        // overrides below.
        if (!destroyed) {
            destroyed = true;
            firstDisplay = true;
            displayed = false;
            LogUtils.logView("PullToRefreshListView destroy()");

            if (PullToRefreshLayout.this instanceof NetworkCallback) {
                NetworkManager.getInstance().removeListener((NetworkCallback) PullToRefreshLayout.this);
            }

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view instanceof Lifecycle) {
                    ((Lifecycle) view).destroy2();
                }
            }
            if (resourceBackgroundSet) {
                setBackgroundResource(0);
            }
            if (drawableBackgroundSet) {
                setBackgroundDrawable(null);
                setBackground(null);
            }
        }
    }

    @Override
    public void setInfo(Object data) {
        if (data != null) {
            LogUtils.logView("PullToRefreshListView setInfo()");
            firstDisplay = true;
            displayed = false;
            destroyed = false;
        }
    }

    @Override
    public boolean interceptDisplay() {
        return false;
    }

    private boolean drawableBackgroundSet = false;
    private boolean resourceBackgroundSet = false;

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        // Below API 16 the call neither records nor sets the background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            drawableBackgroundSet = true;
            super.setBackground(background);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        drawableBackgroundSet = true;
        super.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resid) {
        resourceBackgroundSet = true;
        super.setBackgroundResource(resid);
    }

}
