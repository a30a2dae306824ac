/*
 * Touch handler on the search field that reacts only to the press. In edit mode it switches the
 * bar to the same expanded layout as setSearchExpanded(true); otherwise it blocks keyboard input
 * and notifies the bar's EditTouchListener. Each press is also reported to the statistics service,
 * and the touch is never consumed, so the field still handles it.
 */
package com.melrovex.lingshijia.function.home2;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.lingshijia.R;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.statistics.StatisticsReporter;

class SearchBarTouchListener
        implements View.OnTouchListener
{
    final SearchBarView searchBar;
    /**
     * Copy of the bar's isEdit flag, fixed when the listener is created.
     */
    final boolean expanded;

    SearchBarTouchListener(SearchBarView searchBar,
                           boolean expanded)
    {
        this.searchBar = searchBar;
        this.expanded = expanded;
    }

    @Override
    public boolean onTouch(View v,
                           MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if(expanded)
            {
                RelativeLayout.LayoutParams editParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                        ScreenUtils.scaleToScreen(60));
                editParams.leftMargin = searchBar.textStartMargin;
                // A right margin of 44 + 86 = 130 scaled units leaves room for the search button
                // shown below.
                editParams.rightMargin = ScreenUtils.scaleToScreen(44 + 86);
                editParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchBar.editText.setLayoutParams(editParams);
                searchBar.editText.setBackgroundResource(R.drawable.search_edit_text_bg_img2);
                searchBar.editText.setPadding(ScreenUtils.scaleToScreen(60),
                                              0,
                                              0,
                                              0);

                searchBar.searchButton.setVisibility(View.VISIBLE);
                searchBar.searchButton.setPadding(ScreenUtils.scaleToScreen(10),
                                                  0,
                                                  ScreenUtils.scaleToScreen(10),
                                                  0);
                searchBar.clearView.setVisibility(View.VISIBLE);
            }
            else
            {
                // Not editable here: suppress the keyboard and hand the touch to the listener
                searchBar.editText.setInputType(InputType.TYPE_NULL);
                if(searchBar.editTouchListener != null)
                {
                    searchBar.editTouchListener.onTouched();
                }
            }
            // Recorded on every press in both modes, before the touch reaches the field.
            StatisticsReporter.getSharedInstance()
                              .addStatistics("v1_0_0_lb_search_click",
                                             null,
                                             false);
        }
        // Returning false lets the field's own touch handling run as well.
        return false;
    }
}
