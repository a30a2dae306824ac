/*
 * Supplies ProductGridItemView cells to a recycler from a list of ProductInfo, alongside the
 * headers and footers counted by HeaderFooterAdapter. setInfo2 replaces the data and onInfoUpdated
 * merges more in. Both pass the list and an id-keyed map to ProductInfo.updateInfoList, then set
 * reservedCount to the list size and refresh.
 */
package com.melrovex.lingshijia.function.find.flashsale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListAdapter extends HeaderFooterAdapter {

    private ArrayList<ProductInfo> products = new ArrayList<ProductInfo>();
    /**
     * Passed together with products to updateInfoList, keyed by a string.
     */
    private HashMap<String, ProductInfo> productsById = new HashMap<String, ProductInfo>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        AdapterViewHolder avh = (AdapterViewHolder) holder;
        bindItem(avh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Product rows are counted by reservedCount, which both data methods set to
        // products.size().
        return headerCount + footerCount + reservedCount;
    }

    /**
     * View type 0 is a product row, and its index in products is the position minus the header
     * count; for example, position 3 with 2 headers binds products[1]. Any other view type is only
     * told to display, and only if it implements Lifecycle.
     */
    public void bindItem(AdapterViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ProductGridItemView item = (ProductGridItemView) holder.itemView;
            if (item != null) {
                int i = position - headerCount;
                item.setInfo(products.get(i));
                item.display2();
            }
        } else {
            View itemView = holder.itemView;
            if (itemView instanceof Lifecycle) {
                ((Lifecycle) itemView).display2();
            }
        }
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The base holder is built first and then replaced for product rows. Each new product cell
        // is also added to the inherited items list.
        AdapterViewHolder avh = super.createItemHolder(parent, viewType);
        if (viewType == 0) {
            ProductGridItemView item = new ProductGridItemView(getContext());
            items.add(item);
            avh = new AdapterViewHolder(item);
        }
        return avh;
    }

    @Override
    public void setInfo2(Object data) {
        if (data == null) {
            return;
        }

        super.setInfo2(data);
        // Both collections are emptied first so the new list replaces the old one rather than
        // extending it; onInfoUpdated skips this step.
        products.clear();
        productsById.clear();
        ProductInfo.updateInfoList((List) data, products, productsById);
        reservedCount = products.size();
        notifyDataSetChanged();
    }

    @Override
    public void onInfoUpdated(Object data) {
        if (data == null) {
            return;
        }

        ProductInfo.updateInfoList((List) data, products, productsById);
        reservedCount = products.size();
        notifyDataSetChanged();
    }
}
