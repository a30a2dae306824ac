/*
 * Draws a three-tab sort bar and reports which sort the user picks. The constructor places each
 * tab in its third of the screen with an arrow image near its right edge, and the price tab gets
 * an up and a down arrow stacked vertically. On a press, onTouchEvent works out which third of the
 * width was touched, updates the selected state of the tabs and arrows and calls the matching
 * SortBarListener method. Pressing price again flips between its up and down arrows and calls
 * onPriceUp or onPriceDown to match.
 */
package com.melrovex.lingshijia.function.home2;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;
import com.melrovex.support.paging.ResourceSelectableView;
import com.melrovex.support.paging.SelectableTextView;

public class SortBarView extends LifecycleRelativeLayout {

    private SelectableTextView synthesisTab = null;
    private SelectableTextView salesTab = null;
    private SelectableTextView priceTab = null;
    /**
     * Arrow images switch between a selected and an unselected drawable; the two price arrows also
     * hold the current price direction, which onTouchEvent reads back.
     */
    private ResourceSelectableView synthesisArrow = null;
    private ResourceSelectableView salesArrow = null;
    private ResourceSelectableView priceUpArrow = null;
    private ResourceSelectableView priceDownArrow = null;

    /**
     * Receives one callback per press on a tab; while it is null, presses only update the visuals.
     */
    private SortBarListener listener = null;

    public interface SortBarListener
    {
        void onSynthesisSelected();
        void onSalesSelected();
        void onPriceDown();
        void onPriceUp();
    }

    public SortBarView(Context context) {
        super(context);
        // Each tab's width is a third of the screen minus the 19 px left inset; with a 720 px
        // screen and unchanged scaling that is 240 - 19 = 221.
        int tabWidth = (AppConstants.SCREEN_WIDTH/3)-ScreenUtils.scaleToScreen(19);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(88));
        setLayoutParams(param);
        setBackgroundColor(Color.parseColor("#ffffff"));

        synthesisTab = new SelectableTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(tabWidth, ScreenUtils.scaleToScreen(56));
        layoutParams.leftMargin = ScreenUtils.scaleToScreen(19);
        layoutParams.addRule(CENTER_VERTICAL);
        synthesisTab.setLayoutParams(layoutParams);
        synthesisTab.setSelectedStyle(R.drawable.synthesis_selected_bg_img, Color.parseColor("#000000"));
        synthesisTab.setUnselectedStyle(R.drawable.synthesis_unselected_bg_img, Color.parseColor("#666666"));
        synthesisTab.setSelected(false);
        synthesisTab.setText("综合");
        synthesisTab.setContentPadding(0,0, ScreenUtils.scaleToScreen(13),0);
        addView(synthesisTab);

        synthesisArrow = new ResourceSelectableView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ScreenUtils.scaleToScreen(17), ScreenUtils.scaleToScreen(10));
        // Each arrow sits 43 px in from the end of a tabWidth span; in the 720 example the first
        // arrow starts at 221 - 43 = 178 and the sales arrow at 240 + 221 - 43 = 418.
        layoutParams2.leftMargin = tabWidth - ScreenUtils.scaleToScreen(43);
        layoutParams2.addRule(CENTER_VERTICAL);
        synthesisArrow.setLayoutParams(layoutParams2);
        synthesisArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        synthesisArrow.setSelectedResourceId(R.drawable.price_down_selected_img);
        synthesisArrow.setUnselectedResourceId(R.drawable.price_down_unselected_img);
        // The first arrow starts selected while every tab starts unselected, so the bar opens with
        // only that arrow highlighted.
        synthesisArrow.setSelected(true);
        addView(synthesisArrow);

        salesTab = new SelectableTextView(getContext());
        // Unlike the other two, this tab is a full third wide with no inset, and it starts at the
        // beginning of the middle third.
        LayoutParams layoutParams3 = new LayoutParams(AppConstants.SCREEN_WIDTH/3, ScreenUtils.scaleToScreen(56));
        layoutParams3.leftMargin = AppConstants.SCREEN_WIDTH/3;
        layoutParams3.addRule(CENTER_VERTICAL);
        salesTab.setLayoutParams(layoutParams3);
        salesTab.setSelectedStyle(R.drawable.sales_selected_bg_img, Color.parseColor("#000000"));
        salesTab.setUnselectedStyle(R.drawable.sales_unselected_bg_img, Color.parseColor("#666666"));
        salesTab.setSelected(false);
        salesTab.setText("热销");
        salesTab.setContentPadding(0,0, ScreenUtils.scaleToScreen(13),0);
        addView(salesTab);

        salesArrow = new ResourceSelectableView(getContext());
        LayoutParams layoutParams4 = new LayoutParams(ScreenUtils.scaleToScreen(17), ScreenUtils.scaleToScreen(10));
        layoutParams4.leftMargin = AppConstants.SCREEN_WIDTH/3 + tabWidth - ScreenUtils.scaleToScreen(43);
        layoutParams4.addRule(CENTER_VERTICAL);
        salesArrow.setLayoutParams(layoutParams4);
        salesArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        salesArrow.setSelectedResourceId(R.drawable.price_down_selected_img);
        salesArrow.setUnselectedResourceId(R.drawable.price_down_unselected_img);
        salesArrow.setSelected(false);
        addView(salesArrow);

        priceTab = new SelectableTextView(getContext());
        LayoutParams layoutParams5 = new LayoutParams(tabWidth, ScreenUtils.scaleToScreen(56));
        layoutParams5.leftMargin = AppConstants.SCREEN_WIDTH/3 * 2;
        layoutParams5.addRule(CENTER_VERTICAL);
        priceTab.setLayoutParams(layoutParams5);
        priceTab.setSelectedStyle(R.drawable.price_selected_bg_img, Color.parseColor("#000000"));
        priceTab.setUnselectedStyle(R.drawable.price_unselected_bg_img, Color.parseColor("#666666"));
        priceTab.setSelected(false);
        priceTab.setText("价格");
        priceTab.setContentPadding(0,0, ScreenUtils.scaleToScreen(13),0);
        addView(priceTab);

        priceUpArrow = new ResourceSelectableView(getContext());
        LayoutParams layoutParams6 = new LayoutParams(ScreenUtils.scaleToScreen(17), ScreenUtils.scaleToScreen(10));
        // Both price arrows share a left offset 62 px before the tab's end, 639 in the 720
        // example. The up arrow is 29 px from the top and the down arrow 29 px from the bottom of
        // the 88 px bar, so they span 29 to 39 and 49 to 59.
        layoutParams6.leftMargin = AppConstants.SCREEN_WIDTH/3*2 + tabWidth - ScreenUtils.scaleToScreen(62);
        layoutParams6.topMargin = ScreenUtils.scaleToScreen(29);
        priceUpArrow.setLayoutParams(layoutParams6);
        priceUpArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        priceUpArrow.setSelectedResourceId(R.drawable.price_up_selected_img);
        priceUpArrow.setUnselectedResourceId(R.drawable.price_up_unselected_img);
        priceUpArrow.setSelected(false);
        addView(priceUpArrow);

        priceDownArrow = new ResourceSelectableView(getContext());
        LayoutParams layoutParams7 = new LayoutParams(ScreenUtils.scaleToScreen(17), ScreenUtils.scaleToScreen(10));
        layoutParams7.leftMargin = AppConstants.SCREEN_WIDTH/3*2 + tabWidth - ScreenUtils.scaleToScreen(62);
        layoutParams7.bottomMargin = ScreenUtils.scaleToScreen(29);
        layoutParams7.addRule(ALIGN_PARENT_BOTTOM);
        priceDownArrow.setLayoutParams(layoutParams7);
        priceDownArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        priceDownArrow.setSelectedResourceId(R.drawable.price_down_selected_img);
        priceDownArrow.setUnselectedResourceId(R.drawable.price_down_unselected_img);
        priceDownArrow.setSelected(false);
        addView(priceDownArrow);

    }

    /**
     * Marks the first tab selected and clears the other two tabs; it leaves every arrow as it is
     * and calls no listener.
     */
    public void selectSynthesis()
    {
        synthesisTab.setSelected(true);
        salesTab.setSelected(false);
        priceTab.setSelected(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        boolean handled = true;
        float x = event.getX();

        // Each third is SCREEN_WIDTH / 3 using integer division; with 720 px, a press at x = 500
        // falls in [480, 720) and picks price. When the width isn't a multiple of 3, the last one
        // or two pixels fall outside every range.
        int width = AppConstants.SCREEN_WIDTH/3;
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(0.0F <= x && x<width)
            {
                synthesisTab.setSelected(true);
                synthesisArrow.setSelected(true);
                salesTab.setSelected(false);
                salesArrow.setSelected(false);
                priceTab.setSelected(false);
                priceUpArrow.setSelected(false);
                priceDownArrow.setSelected(false);

                if(listener!=null)
                    listener.onSynthesisSelected();
            }
            else if(width <= x && x< width*2)
            {
                synthesisTab.setSelected(false);
                synthesisArrow.setSelected(false);
                salesTab.setSelected(true);
                salesArrow.setSelected(true);
                priceTab.setSelected(false);
                priceUpArrow.setSelected(false);
                priceDownArrow.setSelected(false);

                if(listener!=null)
                    listener.onSalesSelected();
            }
            else if(width*2 <= x && x< width*3)
            {
                synthesisTab.setSelected(false);
                synthesisArrow.setSelected(false);
                salesTab.setSelected(false);
                salesArrow.setSelected(false);
                priceTab.setSelected(true);

                // Tapping the price tab toggles between ascending and descending order
                if(priceUpArrow.isSelected()) {
                    priceUpArrow.setSelected(false);
                    priceDownArrow.setSelected(true);

                    if(listener!=null)
                        listener.onPriceDown();
                    // Returns early so the ascending branch below doesn't run on the same press.
                    return true;
                }

                priceUpArrow.setSelected(true);
                priceDownArrow.setSelected(false);

                if(listener!=null)
                    listener.onPriceUp();
            }
            else
            {
                // Presses outside all three thirds, such as the leftover pixels at the right edge,
                // fall through to the parent class.
                handled = super.onTouchEvent(event);
            }
        }
        else
        {
            // Only a press chooses a tab; moves and releases go to the parent class, so a drag
            // that starts on a tab still switches it.
            handled = super.onTouchEvent(event);
        }
        return handled;

    }

    /**
     * Can be set at any time, because onTouchEvent reads the field on each press.
     */
    public void setListener(SortBarListener listener)
    {
        this.listener = listener;
    }

}
