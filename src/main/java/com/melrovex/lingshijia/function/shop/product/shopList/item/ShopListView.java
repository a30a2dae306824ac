/*
 * A RecyclerView list that draws a one-pixel divider under each visible child, pauses image
 * loading while scrolling, and reports the first fully visible position after each scroll. The
 * constructor installs the divider and the scroll listener, then casts the superclass's layout
 * manager to LinearLayoutManager. Each scroll event posts a ScrollPositionRunnable, which reads
 * layoutManager and scrollListener from this view.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class ShopListView extends ListRecyclerView {

    /**
     * 布局管理器
     */
    LinearLayoutManager layoutManager = null;

    /**
     * 滑动位置监听
     */
    ScrollPositionListener scrollListener = null;

    /**
     * 分隔器
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * 不绘制内部内容
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        /**
         * 绘制间隔线
         */
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // The lines run the full screen width, not the parent's width.
            int right = AppConstants.SCREEN_WIDTH;

            // 需要手动绘制分割间隔
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Each line is one pixel tall and starts at the child's bottom edge: a child
                // ending at y = 120 gets a rect from 120 to 121.
                int top = child.getBottom();

                float left = 0.0f;
                float right2 = right;
                float top2 = top;
                float bottom2 = top + 1.0f;
                // Drawing happens in onDrawOver, so the line lies on top of the children. Because
                // getItemOffsets reserves no space, the line covers the first pixel row below each
                // child.
                canvas.drawRect(left, top2, right2, bottom2, DeviceInfo.peekInstance().silverPaint);
            }
        }

        /**
         * 无需设置单项偏移
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }

    public ShopListView(Context context) {
        super(context);
        addItemDecoration(new DividerDecoration());
        setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        // 暂停滑动期间的图片加载
        setOnScrollListener(new ScrollStateListener());
        // 布局管理器
        layoutManager = (LinearLayoutManager)getLayoutManager();
    }

    // 滑动到指定项
    public void scrollToIndex(int index) {
        if(layoutManager != null) {
            // An offset of 0 puts the item's top at the list's top edge.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    // 设置监听
    public void setOnListViewScrollListener(ScrollPositionListener listener) {
        // A null listener is allowed; ScrollPositionRunnable then skips the callback.
        scrollListener = listener;
    }

    // 滑动停止的图片加载监听
    class ScrollStateListener extends RecyclerView.OnScrollListener {

        /**
         * Lets ScrollPositionRunnable reach this view's fields from outside the inner class.
         */
        final ShopListView owner = ShopListView.this;

        private ScrollStateListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image loading is enabled only while the list is idle. Any other scroll state, such
            // as dragging or settling, disables it.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                ImageManager.getDefaultInstance().setEnabled(true);
            } else {
                ImageManager.getDefaultInstance().setEnabled(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Posting defers the position lookup, and each scroll callback queues its own
            // runnable.
            ShopListView.this.post(new ScrollPositionRunnable(this));
        }
    }

    /**
     * 滑动位置检测接口
     */
    public static interface ScrollPositionListener {
        /**
         * 列表滑动时回调第一个完全可见项的位置
         */
        public void onFirstVisibleChanged(int position);
    }
}
