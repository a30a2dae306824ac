/*
 * Shows a paged banner strip with a row of indicator dots and a five-second auto-advance. setInfo
 * hands the list to BannerAdapter, which wraps it in a copy of the last banner at the front and a
 * copy of the first at the end. onPageSelected jumps off those copies without animation, so
 * swiping wraps around. currentPosition, paused and the dots are shared by the page listener, the
 * AutoScrollHandler message loop and the touch handling in BannerPager. display2 starts the loop
 * and hide2 suspends it.
 */
package com.melrovex.lingshijia.function.home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.info.BannerInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.LifecycleViewPager;
import com.melrovex.support.paging.ResourceSelectableView;

import java.util.Iterator;
import java.util.LinkedList;

public class BannerView extends LifecycleRelativeLayout implements ViewPager.OnPageChangeListener
{
    private BannerPager pager;
    private BannerAdapter adapter;
    private LifecycleRelativeLayout dotContainer;
    private LinkedList<ResourceSelectableView> dots = null;
    /**
     * Pager index, not banner index: with more than one banner, 1 is the first real banner and 0
     * and size + 1 are the wrap-around copies.
     */
    private int currentPosition;
    private LinkedList<BannerInfo> banners = null;
    private AutoScrollHandler autoScrollHandler;
    /**
     * Index into dots of the dot currently drawn as selected.
     */
    private int selectedDot;
    private float downX, downY;
    /**
     * Set while a finger is on the pager or after pauseAutoScroll; a scroll message that arrives
     * while it is set does not move the pager.
     */
    private boolean paused = false;
    private BannerListener listener;
    public BannerView(Context context)
    {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(240)));
        pager = null;
        adapter = null;
        dotContainer = null;
        dots = null;
        currentPosition = 0;
        banners = null;
        autoScrollHandler = null;
        selectedDot = 0;
        downX = downY = 0;
        paused = false;
        listener = null;

        this.initPager();
        this.initDotContainer();
        this.initAutoScroll();
    }
    @Override
    public void display2()
    {
        super.display2();
        // A single page or an empty list needs no auto-advance, so the loop only starts when the
        // adapter has two or more pages.
        if (adapter.getCount() > 1)
            autoScrollHandler.scheduleNext();
    }
    @Override
    public void hide2()
    {
        super.hide2();
        // Removes the pending scroll message so nothing advances while hidden.
        autoScrollHandler.suspendScrolling();
    }
    @Override
    public void setInfo(Object info)
    {
        if (info == null)
            return ;
        super.setInfo(info);
        banners = (LinkedList<BannerInfo>) info;
        // The adapter is filled before the dots are rebuilt and the position reset, so the sync
        // message queued below finds the pages in place.
        adapter.setInfo2(banners);
        this.rebuildDots();
        autoScrollHandler.stopScrolling();  // stop the auto scrolling of the previous data
        // With several banners the start is pager index 1, the first real banner, not the copy at
        // 0; an empty list leaves currentPosition unchanged.
        if (banners.size() == 1)
            currentPosition = 0;
        else if (banners.size() > 1)
            currentPosition = 1;
        autoScrollHandler.syncToCurrent();  // synchronize automatically the scrolling behavior
    }

    // banner background behavior functions
    private void initAutoScroll()
    {
        autoScrollHandler = new AutoScrollHandler();
    }
    // banner pager initialization functions
    private void initPager()
    {
        pager = new BannerPager(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        pager.setLayoutParams(params);
        pager.setOnPageChangeListener(this);
        this.addView(pager);
        adapter = new BannerAdapter(this.getContext());
        pager.setAdapter(adapter);
    }
    // banner dot container initialization functions
    private void initDotContainer()
    {
        dotContainer = new LifecycleRelativeLayout(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConstants.INVALID_ID, ScreenUtils.scaleToScreen(16));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = ScreenUtils.scaleToScreen(10);
        dotContainer.setLayoutParams(params);
        dotContainer.setBackgroundColor(Color.TRANSPARENT);
        this.addView(dotContainer);
        dots = new LinkedList<ResourceSelectableView>();
    }
    private void rebuildDots()
    {
        // One dot per real banner; a list of 0 or 1 banners removes and destroys every dot.
        int needCount = banners.size();
        if (needCount < 2)  // no need to show the dots at all
        {
            Iterator<ResourceSelectableView> iterator = dots.iterator();
            while (iterator.hasNext())
            {
                ResourceSelectableView dot = iterator.next();
                dotContainer.removeView(dot);
                dot.destroy2();
            }
            dots.clear();
        }
        else
        {
            while (needCount > dots.size())
            {
                ResourceSelectableView dot = new ResourceSelectableView(this.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleToScreen(16), ScreenUtils.scaleToScreen(16));
                // Dots are laid out left to right 32 scaled units apart, so the third dot added
                // gets a left margin of 64 scaled units.
                params.leftMargin = ScreenUtils.scaleToScreen(32) * dots.size();
                dot.setLayoutParams(params);
                dot.setSelectedResourceId(R.drawable.banner_circle_selected);
                dot.setUnselectedResourceId(R.drawable.banner_circle);
                dot.setSelected(false);
                dotContainer.addView(dot);
                dots.add(dot);
            }
            // Shrinking removes dots from the end, so the earlier ones keep their margins.
            while (needCount < dots.size())
            {
                ResourceSelectableView dot = dots.removeLast();
                dotContainer.removeView(dot);
                dot.destroy2();
            }
        }
    }
    private void selectDot(int newSelected)
    {   // since we want to have loop feature
        // the position 0 ~ size + 1
        int totalDot = adapter.getCount();
        // With 3 banners the adapter has 5 pages: page 0 maps to dot 2, page 4 to dot 0, and pages
        // 1 to 3 to dots 0 to 2.
        if (totalDot <= 2)  // no loop anyway
            return ;
        // if either 0 or size + 1  dot 0 or size - 1  is selected
        if (newSelected == 0)
            newSelected = totalDot - 3;
        else if (newSelected == totalDot - 1)
            newSelected = 0;
        else
            newSelected--;
        // The old dot is cleared first, and selectedDot only moves when the new index has a dot.
        if (selectedDot < dots.size())
            dots.get(selectedDot).setSelected(false);
        if (newSelected < dots.size())
        {
            dots.get(newSelected).setSelected(true);
            selectedDot = newSelected;
        }
    }
    public void pauseAutoScroll()
    {
        // Only sets the flag: the queued scroll message still fires, skips its move while the flag
        // is set, and reschedules through scheduleNext, which clears the flag.
        paused = true;
    }
    public void resumeAutoScroll()
    {
        paused = false;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageScrollStateChanged(int state) {}
    @Override
    public void onPageSelected(int position)
    {
        // The dot is updated from the raw page index before any jump, so it already shows the real
        // banner a copy stands for.
        this.selectDot(position);
        int count = adapter.getCount();
        if (count > 2)  // only handle these cases
        {
            // Landing on the leading copy jumps without animation to count - 2, the real last
            // banner; with 5 pages that is page 3.
            if (position == 0)
            {
                count -= 2;
                if (count >= 0)
                {
                    pager.setCurrentItem(count, false);
                    return ;
                }
            }
            else if (position == count - 1)
                if (1 < count)
                {
                    // Landing on the trailing copy jumps to page 1, the real first banner.
                    pager.setCurrentItem(1, false);
                    return ;
                }
            // Reached only for real pages, which become the base for the next auto-advance step;
            // with two or fewer pages currentPosition is left alone.
            currentPosition = position;
        }
    }
    private void openCurrentBanner()
    {
        if (banners != null)
        {
            // Maps the pager index to a banner index the way selectDot maps it to a dot: with 3
            // banners, currentPosition 0 opens banners[2], 4 opens banners[0] and 2 opens
            // banners[1].
            int position = currentPosition;
            if (banners.size() > 1)
            {
                if (currentPosition == 0)
                    position = banners.size() - 1;
                else if (currentPosition == banners.size() + 1)
                    position = 0;
                else
                    position--;
            }
            BannerInfo banner = banners.get(position);
            if (banner != null)
                banner.jumpToBannerDetailPage();
        }
    }
    public void setListener(BannerListener listener)
    {
        this.listener = listener;
    }
    @SuppressLint("HandlerLeak")
    class AutoScrollHandler extends Handler
    {
        /**
         * SCROLL_MSG advances one page and SYNC_MSG moves to currentPosition; each handled message
         * queues the next SCROLL_MSG 5000 ms later.
         */
        public static final int SCROLL_MSG = 0;
        public static final int SYNC_MSG = 1;
        public static final int DELAY_MS = 5000;
        public void syncToCurrent()
        {
            this.sendEmptyMessage(SYNC_MSG);
        }
        public void scheduleNext()
        {
            paused = false;  // scheduling resumes the auto scrolling
            // Pending scroll messages are cleared first so only one waits in the queue, and
            // repeated calls restart the wait instead of stacking advances.
            this.removeMessages(SCROLL_MSG);
            this.sendEmptyMessageDelayed(SCROLL_MSG, DELAY_MS);
        }
        public void suspendScrolling()
        {
            paused = true;
            this.removeMessages(SCROLL_MSG);
        }
        public void stopScrolling()
        {
            paused = true;
            this.removeMessages(SCROLL_MSG);    // remove all the scroll loop
        }
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == SCROLL_MSG)
            {
                // From the last real banner the next page is the trailing copy, whose selection
                // onPageSelected turns into a jump back to page 1.
                int nextPosition = currentPosition + 1;
                if (nextPosition < adapter.getCount() && !paused)   // only if next position valid
                    pager.setCurrentItem(nextPosition, true);
                // Rescheduling happens even when the move was skipped, so the loop keeps running
                // while paused.
                this.scheduleNext();
            }
            else if (msg.what == SYNC_MSG)
            {
                // when synced, use animated play
                pager.setCurrentItem(currentPosition, true);
                this.scheduleNext();
            }
        }
    }
    /**
     * Lets the owner react when a finger goes down on, or lifts off, the pager.
     */
    public interface BannerListener
    {
        void onBannerTouchDown();
        void onBannerTouchUp();
    }
    /**
     * ViewPager that, besides normal paging, reports touches to the listener, pauses auto-advance
     * during a touch and treats a short press as a tap on the current banner.
     */
    private class BannerPager extends LifecycleViewPager
    {
        public BannerPager(Context context)
        {
            super(context);
        }
        @Override
        public boolean onTouchEvent(MotionEvent ev)
        {
            PagerAdapter adapter = this.getAdapter();
            boolean bRet = false;
            // An empty pager skips the listener, pause and tap handling and just hands the event
            // to ViewPager.
            if (adapter != null && adapter.getCount() != 0)
            {
                int action = ev.getAction();
                float x = ev.getRawX();
                float y = ev.getRawY();
                if (action == MotionEvent.ACTION_DOWN)
                {
                    if (listener != null)
                        listener.onBannerTouchDown();
                    downY = ev.getRawY();
                    downX = ev.getRawX();
                    paused = true;  // pause when the users are touching the banner
                }
                if (action == MotionEvent.ACTION_CANCEL)
                    if (listener != null)
                        listener.onBannerTouchUp();
                if (action == MotionEvent.ACTION_OUTSIDE)
                    if (listener != null)
                        listener.onBannerTouchUp();
                if (action == MotionEvent.ACTION_UP)
                {
                    if (listener != null)
                        listener.onBannerTouchUp();
                    // A lift within 10 px of the press on both axes counts as a tap; a swipe of 10
                    // px or more only pages.
                    if (Math.abs(downY - y) < 10.0F && Math.abs(downX - x) < 10.0F)
                    {
                        // when touch occurred, just call up the banner page
                        openCurrentBanner();
                    }
                    paused = false;  // resume when the touch up
                }
                // Every event still reaches ViewPager, so swiping works after the tap check.
                bRet = super.onTouchEvent(ev);
            }
            else
                bRet = super.onTouchEvent(ev);
            return bRet;
        }
    }
}
