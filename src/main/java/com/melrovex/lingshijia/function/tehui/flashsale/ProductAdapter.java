/*
 * Recycler adapter for the promotion product list. Products are held in an ordered list plus a map
 * keyed by string, both filled by ProductInfo.updateInfoList. setInfo2 clears both before filling
 * them, while onInfoUpdated passes the new items together with the existing collections. After
 * either call, reservedCount takes the list size and the whole data set is redrawn.
 */
package com.melrovex.lingshijia.function.tehui.flashsale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends HeaderFooterAdapter {
    private ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
    private HashMap<String, ProductInfo> productsByKey = new HashMap<String, ProductInfo>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterViewHolder viewHolder = (AdapterViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ProductAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Rows are headers, then reservedCount products, then footers.
        return headerCount + footerCount + reservedCount;
    }

    public void bindItem(AdapterViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            ProductItemView itemView = (ProductItemView) holder.itemView;
            if (itemView != null) {
                // Example: with one header, position 3 binds products.get(2).
                int itemIndex = position - headerCount;
                itemView.setInfo(products.get(itemIndex));
                itemView.display2();
            }
        }
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // View type 0 gets a new product view, also recorded in items; other types keep the base
        // class's holder.
        AdapterViewHolder holder = super.createItemHolder(parent, viewType);
        if (viewType == 0) {
            ProductItemView itemView = new ProductItemView(getContext());
            items.add(itemView);
            holder = new AdapterViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void setInfo2(Object info) {
        // A null argument leaves the current list and count untouched.
        if (info != null) {
            super.setInfo2(info);
            products.clear();
            productsByKey.clear();
            ProductInfo.updateInfoList((List<ProductInfo>) info, products, productsByKey);
            reservedCount = products.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onInfoUpdated(Object info) {
        if (info != null) {
            ProductInfo.updateInfoList((List<ProductInfo>) info, products, productsByKey);
            reservedCount = products.size();
            notifyDataSetChanged();
        }
    }
}
