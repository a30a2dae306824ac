/*
 * Shows a list of hot words as tappable chips that flow left to right and wrap into rows. setInfo
 * takes an ArrayList of TextViewAutoAlignViewInfo and builds one HotWordItemView per entry. It
 * measures each chip to decide where it goes and records the views in itemViews in the same order
 * as items. onClick finds the tapped view's position in itemViews and passes the entry at that
 * index in items to the listener set through setItemClickedLisener.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.function.category.TitleSectionView.ItemClickedListener;
import com.melrovex.lingshijia.function.info.TextViewAutoAlignViewInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

public class HotWordsView extends LifecycleRelativeLayout implements View.OnClickListener{

    /**
     * Entries last passed to setInfo; index i here matches index i in itemViews.
     */
    private ArrayList<TextViewAutoAlignViewInfo> items = null;
    private ItemClickedListener itemClickListener = null;
    /**
     * Chip views in creation order, cleared and refilled on each setInfo so a click maps back to
     * its entry by index.
     */
    private ArrayList<HotWordItemView> itemViews = null;

    public HotWordsView(Context context) {
        super(context);
        itemViews = new ArrayList<HotWordItemView>();

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setPadding(0, ScreenUtils.scaleToScreen(20),0, ScreenUtils.scaleToScreen(20));
        setLayoutParams(param);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setInfo(Object info)
    {
        super.setInfo(info);

        if (info==null)
            return;

        try {
            items = (ArrayList<TextViewAutoAlignViewInfo>)info;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // Rows start 25 scaled px in, and an item wraps once its right edge would pass
        // SCREEN_WIDTH - 50.
        // A new list replaces the words shown before.
        removeAllViews();
        itemViews.clear();
        int left = ScreenUtils.scaleToScreen(25);
        int top = 0;
        int maxWidth = AppConstants.SCREEN_WIDTH-ScreenUtils.scaleToScreen(50);

        // Lays the words out left to right, wrapping to a new row when one would overflow
        for (int i=0;i<items.size();i++)
        {
            HotWordItemView itemView = new HotWordItemView(getContext());
            itemView.setOnClickListener(this);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.scaleToScreen(60));
            rlp.topMargin = top;
            rlp.leftMargin = left;
            itemView.setLayoutParams(rlp);
            itemView.setText(items.get(i).getText());
            itemView.setPadding(ScreenUtils.scaleToScreen(20),0, ScreenUtils.scaleToScreen(20),0);
            addView(itemView);

            // An unspecified width lets the chip take its natural text width plus padding; the
            // height is fixed at 60 scaled px, so every row is the same height.
            itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(ScreenUtils.scaleToScreen(60), MeasureSpec.EXACTLY));
            int tempWidth = itemView.getMeasuredWidth();
            int tempHeight = itemView.getMeasuredHeight();
            // Example with a 720 px screen and scaling that leaves values unchanged: maxWidth is
            // 670, and chips 200 wide land at left 25 and 245, giving left 465. A 250-wide chip
            // would then end at 715, so it moves to a new row at top 80 (60 plus the 20 gap).
            if(left+tempWidth>maxWidth)
            {
                top += tempHeight + ScreenUtils.scaleToScreen(20);
                rlp.leftMargin = ScreenUtils.scaleToScreen(25);
                rlp.topMargin = top;
                itemView.setLayoutParams(rlp);

                // The next left is the row start 25 plus this chip's width plus the 20 gap, folded
                // into tempWidth + 45; in the example that is 295.
                left = tempWidth + ScreenUtils.scaleToScreen(45);
            }
            else{
                left +=tempWidth + ScreenUtils.scaleToScreen(20);
            }

            itemViews.add(itemView);
        }

    }


    @Override
    public void onClick(View view) {
        // indexOf finds the tapped chip's position, which is also its entry's position in items;
        // with no listener set, taps are ignored.
        if(itemClickListener!=null)
            itemClickListener.onItemClicked(items.get(itemViews.indexOf(view)));
    }

    public void setItemClickedLisener(ItemClickedListener l)
    {
        itemClickListener = l;
    }




    class HotWordItemView extends TextView {

        public HotWordItemView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleToScreen(28));
            setIncludeFontPadding(false);
            setTextColor(Color.BLACK);
            setSingleLine(true);
            setGravity(Gravity.CENTER);
            setBackgroundResource(R.drawable.hot_word_bg);
        }
    }

}
