/*
 * A list view sized for three recommended-shop rows that passes any non-null data on to its
 * adapter. setInfo hands the same object to the adapter's setInfo2 only when the adapter is a
 * LifecycleListAdapter. The adapter must therefore be set before data arrives, or the data reaches
 * only this view.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;
import com.melrovex.support.paging.LifecycleListView;

public class RecommendShopListView extends LifecycleListView
{
        
        public RecommendShopListView ( Context context )
        {
                super(context);
                // Height is 126 scaled units per row for three rows; 42 + 84 is summed before
                // scaling, then multiplied by 3.
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams( AppConstants.NONE_ID, 
                                ScreenUtils.scaleToScreen(42 + 84) * 3);
                setLayoutParams(llp);
                // No divider and a transparent selector, so rows show no separators and no press
                // highlight.
                setDividerHeight(0);
                setSelector(new ColorDrawable(0));
        }
        
        @Override
        public void setInfo ( Object object )
        {
                if ( object != null )
                {
                        super.setInfo(object);
                        
                        ListAdapter adapter = getAdapter();
                        // Called after super.setInfo, with the same object.
                        if ( adapter != null && adapter instanceof LifecycleListAdapter )
                        {
                                ( (LifecycleListAdapter) adapter).setInfo2(object);
                        }
                }
        }
}
