/*
 * Shows one first-level category as a title bar and up to six product cards in two rows of three.
 * A click on the title bar's right side opens a product list page for that category. The
 * constructor builds the title bar, a divider and six hidden cards at fixed positions; setInfo
 * shows and fills as many cards as the info's product list holds. As a CacheEntry it reports a
 * fixed size and a key, and recycle posts a task that marks the view displayed and calls hide2.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.home2.ProductCardView;
import com.melrovex.lingshijia.function.home2.TitleBarView;
import com.melrovex.lingshijia.function.info.FirstCategoryProductListItemViewInfo;
import com.melrovex.lingshijia.function.info.impl.ProductInfoImpl;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.support.cache.CacheEntry;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryProductsView extends LifecycleRelativeLayout implements TitleBarView.RightViewClickListener, CacheEntry
{
        private TitleBarView headerView = null;
        private ArrayList< ProductCardView > productViews = null;
        /**
         * The last info shown. setInfo compares it by reference to skip rebuilding for the same
         * object, and onRightViewClicked reads it.
         */
        private FirstCategoryProductListItemViewInfo info = null;
        //KEY
        private String key = null;

        public CategoryProductsView ( Context con )
        {
                super(con);
                // Three cards share the width left after 88 scaled units: 24 on the left, two gaps
                // of 20, and 24 on the right.
                final int product_card_width = (AppConstants.SCREEN_WIDTH - ScreenUtils.scaleToScreen(88)) / 3;
                // Cards keep a 212:290 width-to-height ratio with integer division; e.g. width 300
                // gives 300 * 290 / 212 = 410.
                final int product_card_height = product_card_width * 290 / 212;


                // Height is 136 scaled units plus two card rows; the second row ends at 112 + 2 *
                // card height, leaving 24 units below it.
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(136) + product_card_height * 2));

                // Indices 0..5 follow reading order: the first row left to right, then the second.
                productViews = new ArrayList< ProductCardView >();

                headerView = new TitleBarView(getContext());
                headerView.setRightViewClickedListener(this);
                headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(67)));
                addView(headerView);

                View view1 = new View(con);
                RelativeLayout.LayoutParams llp1 = new LayoutParams(AppConstants.NONE_ID, 1);
                // A one-pixel grey line directly under the 67-unit title bar.
                llp1.topMargin = ScreenUtils.scaleToScreen(67);
                view1.setLayoutParams(llp1);
                view1.setBackgroundColor(Color.parseColor("#d7d7d7"));
                addView(view1);


                ProductCardView firstView = new ProductCardView(getContext());
                LayoutParams llp = new LayoutParams(product_card_width, product_card_height);
                // The first row starts 92 units down, 25 below the title bar.
                llp.topMargin = ScreenUtils.scaleToScreen(92);
                llp.leftMargin = ScreenUtils.scaleToScreen(24);
                firstView.setLayoutParams(llp);
                addView(firstView);
                // Each card starts GONE; setInfo shows only as many as it has products for.
                firstView.setVisibility(GONE);
                productViews.add(firstView);


                ProductCardView secondView = new ProductCardView(getContext());
                llp = new LayoutParams(product_card_width, product_card_height);
                llp.topMargin = ScreenUtils.scaleToScreen(92);
                // Second column: 24 left margin + one card + a 20-unit gap.
                llp.leftMargin = ScreenUtils.scaleToScreen(24) + product_card_width + ScreenUtils.scaleToScreen(20);
                secondView.setLayoutParams(llp);
                addView(secondView);
                secondView.setVisibility(GONE);
                productViews.add(secondView);


                ProductCardView threeView = new ProductCardView(getContext());

                llp = new LayoutParams(product_card_width, product_card_height);
                llp.topMargin = ScreenUtils.scaleToScreen(92);
                // Third column: 24 + two cards + two 20-unit gaps.
                llp.leftMargin = ScreenUtils.scaleToScreen(24) + product_card_width * 2 + ScreenUtils.scaleToScreen(40);
                threeView.setLayoutParams(llp);
                addView(threeView);
                threeView.setVisibility(GONE);
                productViews.add(threeView);


                ProductCardView fourthView = new ProductCardView(getContext());
                llp = new LayoutParams(product_card_width, product_card_height);
                // Second row: the 92-unit top + one card height + a 20-unit gap = 112 + card
                // height.
                llp.topMargin = ScreenUtils.scaleToScreen(112) + product_card_height;
                llp.leftMargin = ScreenUtils.scaleToScreen(24);
                fourthView.setLayoutParams(llp);
                addView(fourthView);
                fourthView.setVisibility(GONE);
                productViews.add(fourthView);
                


                ProductCardView fifthView = new ProductCardView(getContext());
                llp = new LayoutParams(product_card_width, product_card_height);
                llp.topMargin = ScreenUtils. scaleToScreen(112) + product_card_height;
                llp.leftMargin = ScreenUtils.scaleToScreen(24) + product_card_width + ScreenUtils.scaleToScreen(20);
                fifthView.setLayoutParams(llp);
                addView(fifthView);
                fifthView.setVisibility(GONE);
                productViews.add(fifthView);


                ProductCardView sixthView = new ProductCardView(getContext());
                llp = new LayoutParams(product_card_width, product_card_height);
                llp.topMargin = product_card_height + ScreenUtils.scaleToScreen(112);
                llp.leftMargin = product_card_width * 2 + ScreenUtils.scaleToScreen(24) + ScreenUtils.scaleToScreen(40);
                sixthView.setLayoutParams(llp);
                addView(sixthView);
                sixthView.setVisibility(GONE);
                productViews.add(sixthView);

        }

        @Override
        public void setInfo ( Object object )
        {
                super.setInfo(object);
                ArrayList< ProductInfoImpl > mList = null;
                if ( object != null )
                {
                        // Skipped when the same info object is passed again, so repeated calls
                        // keep the current cards without redoing work.
                        if ( info == null || info != object )
                        {
                                // All six are hidden first, so cards left from a longer earlier
                                // list don't stay visible.
                                for ( ProductCardView view : productViews )
                                {
                                        view.setVisibility(View.GONE);
                                }


                                // A different object type throws ClassCastException here, after
                                // the cards are already hidden.
                                info = (FirstCategoryProductListItemViewInfo) object;
                                headerView.setInfo(info.getTitleInfo());

                                mList = info.getProductsArr();

                                // Capped at the six cards built in the constructor; e.g. 4
                                // products show cards 0-3, and cards 4-5 stay hidden.
                                int position = mList.size() < 6 ? mList.size() : 6;

                                for ( int i = 0; i < position; i++ )
                                {
                                        // This changes the product objects themselves, so type
                                        // stays 2 on them after this call.
                                        mList.get(i).type = 2;
                                        productViews.get(i).setVisibility(View.VISIBLE);
                                        productViews.get(i).setInfo(mList.get(i));
                                }
                        }
                }
        }

        @Override
        public void onRightViewClicked ()
        {
                // Reads info without a null check, so a non-null setInfo must run before any
                // click. Nothing happens when the category id is null.
                if ( info.getCategoryId() != null )
                {
                        Bundle bundle = new Bundle();
                        bundle.putString("CategoryTitle", info.getTitleInfo().getTitle());
                        bundle.putString("CategoryId", info.getCategoryId());
                        bundle.putBoolean("isRecom", true);
                        bundle.putBoolean("isImport", info.getIsImport());

                        PageManager.getSharedInstance().openPage("ProductsPage", false, bundle);

                        // 精选-更多-点击量
                        HashMap< String, String > params = new HashMap< String, String >();
                        // Reported only after the page is opened, with the category title as the
                        // only parameter.
                        params.put("category1_name", info.getTitleInfo().getTitle());
                        StatisticsReporter.getSharedInstance().addStatistics("v1_0_0_lb_jingxuan_more_click", params, false);
                }
        }

        @Override
        public int getSize ()
        {
                // A fixed value, the same however many cards are shown.
                return 1058400;
        }


        @Override
        public void recycle ()
        {
                // Posted rather than run at once, so setting the flag and calling hide2 happen on
                // a later pass of the view's message queue, not inside the caller's recycle call.
                post(new ShowProductsTask(this));
        }

        @Override
        public String getKey ()
        {
                return key;
        }

        @Override
        public void setKey ( String key )
        {
                this.key = key;
        }
}
