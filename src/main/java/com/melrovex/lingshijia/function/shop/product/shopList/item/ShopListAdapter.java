/*
 * Feeds a list of ShopInfo into a RecyclerView adapter that also handles headers and footers.
 * setInfo2 stores the list and its size, and getItemCount adds the inherited header and footer
 * counts to that size. Data rows are created as ShopItemView and filled in bindItem, while view
 * types of 1000 and above are created by the superclass.
 */
package com.melrovex.lingshijia.function.shop.product.shopList.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.ShopInfo;
import com.melrovex.lingshijia.function.shop.list.view.ShopItemView;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;

public class ShopListAdapter extends HeaderFooterAdapter {

    /**
     * Stays null until setInfo2 receives a non-null list.
     */
    private ArrayList<ShopInfo> items = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public void setInfo2(Object info) {
        // Null input is ignored, which keeps the previous list and count.
        if(info != null) {
            super.setInfo2(info);
            items = (ArrayList<ShopInfo>)info;
            // The inherited pendingCount carries the data row count into getItemCount.
            pendingCount = items.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 1 footer and 5 shops give 8 rows.
        return headerCount + footerCount + pendingCount;
    }

    /**
     * 显示对应位置的店铺内容，视图类型小于 1000 的为数据项
     */
    public void bindItem(SimpleViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type < 1000) {
            // Data rows start after the headers, so with 2 headers position 3 maps to items index
            // 1.
            int index = position - headerCount;
            // Positions past the end of the list are left unbound.
            if(items.size() > index) {
                ShopInfo info = items.get(index);
                ShopItemView itemView = (ShopItemView)holder.itemView;
                itemView.setInfo(info);
                itemView.display2();
            }
        }
    }

    /**
     * 返回数据项实例
     */
    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder = null;
        if(viewType >= 1000) {
            holder = super.createItemHolder(parent, viewType);
        } else {
            ShopItemView item = new ShopItemView(getContext());
            // Every data-row view this adapter creates is added to the inherited lifecycleChildren
            // list before a holder wraps it.
            lifecycleChildren.add(item);
            holder = new SimpleViewHolder(item);
        }
        return holder;
    }
}
