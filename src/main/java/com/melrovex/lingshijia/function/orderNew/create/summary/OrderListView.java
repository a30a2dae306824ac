/*
 * A scrolling order list built on ListRecyclerView. It draws a one-pixel divider under every row,
 * pauses ImageManager while the list moves, and reports the first completely visible position to
 * an optional ScrollListener. The constructor installs DividerDecoration and ScrollWatcher and
 * caches the LinearLayoutManager, which scrollToItem and ScrollWatcher both read. Both do nothing
 * while that cached manager is null. The listener can be set or replaced at any time through
 * setOnListViewScrollListener.
 */
package com.melrovex.lingshijia.function.orderNew.create.summary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView;
import com.melrovex.lingshijia.function.orderNew.widget.ProductItemView2;
import com.melrovex.support.bitmap.ImageManager;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.widget.refresh.ListRecyclerView;

public class OrderListView extends ListRecyclerView{
    LinearLayoutManager     layoutManager   = null;
    ScrollListener          scrollListener  = null;

    public OrderListView(Context context) {
        super(context);

        addItemDecoration(new DividerDecoration());

        this.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID));
        this.setOnScrollListener(new ScrollWatcher());

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();

        // Cached once here, so a layout manager set on the view later is not seen by scrollToItem
        // or ScrollWatcher.
        layoutManager   = (LinearLayoutManager) getLayoutManager();

    }

    public void scrollToItem(int position){
        if(layoutManager!=null){
            // Offset 0 puts the item's top edge at the list's top edge, instead of only scrolling
            // it into view.
            layoutManager.scrollToPositionWithOffset(position,  0);
        }
    }

    public void setOnListViewScrollListener(ScrollListener listener){
        scrollListener  = listener;
    }

    public interface ScrollListener{
        void onFirstVisibleChanged(int position);
    }

    public class DividerDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The right end follows AppConstants.SCREEN_WIDTH, not the parent's own width.
            final int right     = AppConstants.SCREEN_WIDTH;
            final int childCount    = parent.getChildCount();
            for(int i=0;i<childCount;i++){
                View child = parent.getChildAt(i);
                int bottom  = child.getBottom();
                // Product, shop-discount and shipping rows get a divider inset by
                // scaleToScreen(20) at both ends. Every other row, such as a shop name or a total,
                // gets a full-width line. Because getItemOffsets reserves no space, each line
                // covers the first pixel row below its child.
                if(child instanceof ProductItemView2||child instanceof ProductItemView||child instanceof ShopDiscountView||child instanceof ShippingRow){
                    c.drawRect(ScreenUtils.scaleToScreen(20), bottom, right- ScreenUtils.scaleToScreen(20),bottom+1,DeviceInfo.peekInstance().silverPaint);
                }else{
                    c.drawRect(0, bottom, right,bottom+1,DeviceInfo.peekInstance().silverPaint);
                }
            }

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        }
    }

    class ScrollWatcher extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // ImageManager is enabled only while the list is idle; dragging or settling turns it
            // off.
            if(newState== RecyclerView.SCROLL_STATE_IDLE){
                ImageManager.getDefaultInstance().setEnabled(true);
            }else{
                ImageManager.getDefaultInstance().setEnabled(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Posting delays the lookup until after this callback returns.
            // findFirstCompletelyVisibleItemPosition yields RecyclerView.NO_POSITION (-1) when no
            // row fits fully, and that value is passed on unchanged.
            post(new Runnable() {
                @Override
                public void run() {
                    if(scrollListener!=null&&layoutManager!=null){
                        scrollListener.onFirstVisibleChanged(layoutManager.findFirstCompletelyVisibleItemPosition());
                    }
                }
            });
        }
    }
}
