/*
 * Supplies the three fixed rows of the filter menu and keeps one row marked as selected. Rows are
 * built once per position and cached in the inherited children list. setSelectedIndex can
 * therefore update rows that are already built, and getView restores the mark on each row it
 * returns.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListAdapter;

public class FilterMenuAdapter extends LifecycleListAdapter
{
    /**
     * -1 means no row is selected, so every row is drawn unselected until an index is set.
     */
    private int selectedIndex = -1;
    public FilterMenuAdapter(Context context)
    {
        super(context);
    }
    
    public void setSelectedIndex(int index)
    {
        // A repeat of the current index returns at once and leaves the rows untouched.
        if(selectedIndex != index)
        {
            selectedIndex = index;
            // Only rows already built are updated here; rows built later take their state from
            // getView.
            for(int i=0; i<children.size(); i++)
            {
                FilterMenuItem item = (FilterMenuItem)children.get(i);
                if(selectedIndex == i)
                {
                    item.setSelected(true);
                }
                else
                {
                    item.setSelected(false);
                }
            }
        }
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FilterMenuItem itemView = null;
        // Reuses the cached row for this position instead of convertView, so each position keeps a
        // single row object.
        if(position < children.size())
        {
            itemView = (FilterMenuItem)children.get(position);
        }
        else
        {
            itemView = new FilterMenuItem(getContext2());
            itemView.setLayoutParams(new AbsListView.LayoutParams(AppConstants.NONE_ID, ScreenUtils.scaleToScreen(88)));
            children.add(itemView);
        }
        
        switch(position)
        {
            case 0:
                itemView.setInfo("全部店铺");
                break;
            case 1:
                itemView.setInfo("满减活动");
                break;
            case 2:
                itemView.setInfo("组合特卖");
                break;
        }
        
        if(selectedIndex == position)
        {
            itemView.setSelected(true);
        }
        else
        {
            itemView.setSelected(false);
        }
        
        return itemView;
    }
}
