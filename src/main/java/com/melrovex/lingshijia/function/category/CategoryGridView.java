/*
 * Lays out first-level categories as a four-column grid under a fixed-height title bar, drawing
 * one-pixel grey divider lines as separate child Views. The constructor adds the title bar as
 * child 0. setInfo then removes every later child and rebuilds the cells, one horizontal line per
 * row, one bottom line and three vertical lines from the given list. Cells are placed by absolute
 * margins inside a RelativeLayout. Each offset therefore adds one extra pixel per preceding column
 * or row, which leaves gaps where the lines are drawn.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.function.home2.CategoryItemView;
import com.melrovex.lingshijia.function.home2.TitleBarView;
import com.melrovex.lingshijia.function.info.FirstCategoryItemInfo;
import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleRelativeLayout;

import java.util.ArrayList;

/*
 * 一级分类列表界面
 */
public class CategoryGridView extends LifecycleRelativeLayout
{
        /**
         * Cell views from the latest setInfo, in list order; cleared and refilled on each non-null
         * call.
         */
        private ArrayList< CategoryItemView > itemViews = null;
        /**
         * The list last passed to setInfo; the cast below assumes callers pass an ArrayList of
         * FirstCategoryItemInfo.
         */
        private ArrayList< FirstCategoryItemInfo > infos = null;
        private TitleBarView headerView = null;

        public CategoryGridView ( Context con )
        {
                super(con);
                setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                headerView = new TitleBarView(getContext());
                // The title bar is 67 scaled units tall; every top margin in setInfo adds this
                // same offset so the grid sits below it.
                headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleToScreen(67)));
                headerView.setInfo(new CategoryGridTitleInfo(this));
                headerView.display2();
                // Added first, so it stays child 0 and survives the removeViews(1, ...) at the
                // start of setInfo.
                addView(headerView);

                itemViews = new ArrayList< CategoryItemView >();
        }

        @Override
        public void setInfo ( Object object )
        {
                super.setInfo(object);
                if ( object != null )
                {
                        // Four columns share the screen width minus 3 pixels, one pixel for each
                        // inner vertical line; e.g. 1080 wide gives (1080 - 3) / 4 = 269.
                        final int width = (AppConstants.SCREEN_WIDTH - 3) / 4;
                        // Cell height keeps a 179:219 width-to-height ratio with integer division;
                        // 269 wide gives 269 * 219 / 179 = 329.
                        final int heigth = width * 219 / 179;

                        // Each call replaces the cells and lines of an earlier call; the title bar stays.
                        removeViews(1, getChildCount() - 1);
                        itemViews.clear();
                        infos = (ArrayList< FirstCategoryItemInfo >) object;

                        for ( int i = 0; i < infos.size(); i++ )
                        {
                                CategoryItemView view = new CategoryItemView(getContext());
                                RelativeLayout.LayoutParams llp = new LayoutParams(width, heigth);
                                // Column i % 4 starts after that many cells and that many
                                // one-pixel gaps; e.g. i = 6 with width 269 gives 2 * 269 + 2 =
                                // 540.
                                llp.leftMargin = i % 4 * width + (i % 4);
                                // Row i / 4 sits under the title bar, after i / 4 cell heights and
                                // i / 4 gap pixels, plus one more pixel for the row's own top
                                // line; i = 6 with height 329 gives 329 + title + 1 + 1.
                                llp.topMargin = (i / 4) * heigth + ScreenUtils.scaleToScreen(67) + (i / 4) + 1;
                                view.setLayoutParams(llp);
                                view.setInfo(infos.get(i));
                                addView(view);
                                itemViews.add(view);
                                // 每行顶部的横线
                                if ( (i % 4) == 0 )
                                {
                                        View v2 = new View(getContext());
                                        v2.setBackgroundColor(Color.parseColor("#d7d7d7"));
                                        // With at least four items the line spans the full width;
                                        // a single partial row gets a line only as wide as its
                                        // cells, e.g. 3 items give 3 * width.
                                        if ( (infos.size() / 4) >= 1 )
                                        {
                                                llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                                        }
                                        else
                                        {
                                                llp = new RelativeLayout.LayoutParams(infos.size() % 4 * width, 1);
                                        }
                                        // One pixel above the cells of row i / 4, which fills the
                                        // gap left by the +1 in each cell's top margin.
                                        llp.topMargin = (i / 4) * heigth + ScreenUtils.scaleToScreen(67) + (i / 4);
                                        v2.setLayoutParams(llp);
                                        addView(v2);
                                }
                                // 横线
                                if ( (i % 4 == 0) || i == infos.size() - 1 )
                                {
                                        // Only the last item passes this test, so exactly one
                                        // bottom line is added, as wide as the final row's cells:
                                        // 6 items give i = 5 and (5 % 4 + 1) * width = 2 * width.
                                        // An empty list adds none.
                                        if ( (i + 1) == infos.size() )
                                        {
                                                View view1 = new View(getContext());
                                                view1.setBackgroundColor(Color.parseColor("#d7d7d7"));
                                                llp = new LayoutParams(((i % 4) + 1) * width, 1);
                                                // Top is (i / 4 + 1) * height + title + i / 4, one
                                                // pixel less than the last cells' bottom edge, so
                                                // the line covers their bottom pixel row.
                                                llp.topMargin = ((i / 4) + 1) * heigth + ScreenUtils.scaleToScreen(67) + (i / 4);
                                                view1.setLayoutParams(llp);
                                                addView(view1);
                                        }
                                }
                        }

                        // 竖线
                        for ( int i = 1; i < 4; i++ )
                        {
                                // Three inner vertical lines, one at each boundary after columns
                                // 1, 2 and 3.
                                View view1 = new View(getContext());
                                view1.setBackgroundColor(Color.parseColor("#d7d7d7"));
                                RelativeLayout.LayoutParams llp;
                                if ( (infos.size() % 4) == 0 )
                                {
                                        llp = new RelativeLayout.LayoutParams(1, (infos.size() / 4) * heigth);
                                }
                                else
                                {
                                        if ( i <= (infos.size() % 4) )
                                        {
                                                llp = new RelativeLayout.LayoutParams(1, ((infos.size() / 4) + 1) * heigth);
                                        }
                                        else
                                        {
                                                llp = new RelativeLayout.LayoutParams(1, (infos.size() / 4) * heigth);
                                        }
                                }
                                // Since i % 4 equals i for i = 1..3, this is i * width + i - 1,
                                // the gap pixel just before column i's cells; e.g. i = 1 with
                                // width 269 gives 269.
                                llp.leftMargin = i * width + (i % 4) - 1;
                                llp.topMargin = ScreenUtils.scaleToScreen(67);
                                view1.setLayoutParams(llp);
                                addView(view1);
                        }
                }
        }
}
