/*
 * Builds a half-transparent black overlay that holds a list of filter choices, set below a scaled
 * top margin. A click on the overlay background hides it through FilterMenuDismissListener. A tap
 * on a row goes through FilterMenuItemClickListener, which reports the index, marks that row in
 * the adapter and hides the menu. The adapter and listener fields are package-visible so those
 * listener classes can reach them.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrovex.support.config.AppConstants;
import com.melrovex.support.device.ScreenUtils;
import com.melrovex.support.paging.LifecycleListView;
import com.melrovex.support.paging.LifecycleRelativeLayout;

public class FilterMenu extends LifecycleRelativeLayout
{
    public static interface OnMenuItemSelectedListener
    {
        public void onMenuItemSelected(int index);
    }
    
    FilterMenuAdapter adapter = null;
    OnMenuItemSelectedListener menuItemListener = null;
    public FilterMenu(Context context)
    {
        super(context);
        initLayout();
        initList();
    }
    
    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener)
    {
        this.menuItemListener = listener;
    }
    
    public void hide4()
    {
        setVisibility(View.GONE);
    }
    
    public void show()
    {
        setVisibility(View.VISIBLE);
    }
    
    public void setSelectedItem(int index)
    {
        // Passes the index to the adapter, which ignores a repeat of the current index; the
        // adapter is assigned in initList during construction.
        adapter.setSelectedIndex(index);
    }
    
    private void initLayout()
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.NONE_ID);
        lp.topMargin = ScreenUtils.scaleToScreen(88);
        setLayoutParams(lp);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        // Clicks on the overlay background hide the menu.
        setOnClickListener(new FilterMenuDismissListener(this));
    }
    
    private void initList()
    {
        LifecycleListView listView = new LifecycleListView(getContext());
        listView.setLayoutParams(new RelativeLayout.LayoutParams(AppConstants.NONE_ID, AppConstants.INVALID_ID));
        addView(listView);
        
        // A transparent selector removes the default press highlight, so each row's check icon is
        // the only sign of selection.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDivider(new ColorDrawable(Color.parseColor("#d7d7d7")));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new FilterMenuItemClickListener(this));
        
        adapter = new FilterMenuAdapter(getContext());
        listView.setAdapter(adapter);
    }
}
