/*
 * Feeds shop rows, along with header and footer views from the base adapter, into a RecyclerView.
 * setInfo2 stores the shop list and sets pendingCount to its size, and getItemCount adds that to
 * the header and footer counts. View types of 1000 and up go to the base class. Other types get a
 * ShopItemView bound to the shop at the position minus headerCount.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;

public class ShopListAdapter extends HeaderFooterAdapter
{
    private ArrayList<ShopInfo> shopInfos = null;
    public ShopListAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public void setInfo2(Object info)
    {
        // A null list is ignored and the old data stays; a non-null value must be an ArrayList of
        // ShopInfo.
        if(info != null)
        {
            super.setInfo2(info);
            shopInfos = (ArrayList<ShopInfo>)info;
            pendingCount = shopInfos.size();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return headerCount+footerCount+pendingCount;
    }
    
    public void bindItem(SimpleViewHolder holder, int position)
    {
        int type = getItemViewType(position);
        // 类型值不小于 1000 的是头部/尾部视图
        if(type >= 1000)
        {
            if(holder.itemView instanceof Lifecycle)
            {
                ((Lifecycle)holder.itemView).display2();
            }
        }
        else
        {
            int realIndex = position-headerCount;
            // A position maps to a shop by subtracting headerCount: with one header, position 3
            // binds index 2. An index at or past the list size is left unbound.
            if(shopInfos.size() > realIndex)
            {
                ShopInfo bindInfo = shopInfos.get(realIndex);
                ShopItemView itemView = (ShopItemView)holder.itemView;
                itemView.setInfo(bindInfo);
                itemView.display2();
            }
            
        }
    }
    
    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        SimpleViewHolder holder = null;
        if(viewType >= 1000)
        {
            holder = super.createItemHolder(parent, viewType);
        }
        else
        {
            ShopItemView itemView = new ShopItemView(getContext());
            // New shop rows are also added to the base class's lifecycleChildren.
            lifecycleChildren.add(itemView);
            holder = new SimpleViewHolder(itemView);
        }
        
        return holder;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((SimpleViewHolder)holder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemHolder(viewGroup, i);
    }
}
