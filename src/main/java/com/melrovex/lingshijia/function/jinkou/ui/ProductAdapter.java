/*
 * RecyclerView adapter built on HeaderFooterAdapter that shows product rows between header and
 * footer views. setInfo2 replaces the list and onInfoChanged merges more products into it; both go
 * through ProductInfo.updateInfoList, which fills the ordered list and the id map together, and
 * then set pendingCount to the list size. Row views are created for view type 0 and bound by
 * adapter position minus headerCount.
 */
package com.melrovex.lingshijia.function.jinkou.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends HeaderFooterAdapter {
    /**
     * Ordered rows; entry i is shown at adapter position headerCount + i.
     */
    private ArrayList<ProductInfo> products = new ArrayList<>();
    /**
     * Lookup map that updateInfoList fills alongside products; it is cleared together with
     * products on a full replace.
     */
    private HashMap<String, ProductInfo> productsById = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindProductView((SimpleViewHolder) viewHolder, index);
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
        // Row total is headers plus footers plus products, since pendingCount is kept equal to
        // products.size().
        return headerCount + footerCount + pendingCount;
    }

    public void bindProductView(SimpleViewHolder viewHolder, int index) {
        // Only view type 0 is a product row; other types are not bound here.
        if (getItemViewType(index) == 0) {
            ProductItemView productItemView = (ProductItemView) viewHolder.itemView;
            if (productItemView != null) {
                // Example: with one header, adapter position 1 maps to products index 0.
                index -= headerCount;
                productItemView.setInfo(products.get(index));
                productItemView.display2();
            }
        }
    }

    @Override
    public SimpleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The base class builds the holder first, and that holder is kept for every view type
        // except 0.
        SimpleViewHolder viewHolder = super.createItemHolder(parent, viewType);
        if (viewType == 0) {
            ProductItemView productItemView = new ProductItemView(getContext());
            lifecycleChildren.add(productItemView);
            viewHolder = new SimpleViewHolder(productItemView);
        }
        return viewHolder;
    }

    @Override
    public void setInfo2(Object info) {
        if (info != null) {
            super.setInfo2(info);
            // Both collections are cleared first, so the new list fully replaces the old;
            // onInfoChanged skips this step and keeps the existing rows. Null info is ignored in
            // both methods.
            products.clear();
            productsById.clear();
            ProductInfo.updateInfoList((List<ProductInfo>) info, products, productsById);
            pendingCount = products.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onInfoChanged(Object info) {
        if (info != null) {
            ProductInfo.updateInfoList((List<ProductInfo>) info, products, productsById);
            pendingCount = products.size();
            notifyDataSetChanged();
        }
    }
}
