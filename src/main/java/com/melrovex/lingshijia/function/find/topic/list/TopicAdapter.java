/*
 * Adapts a product list to a header/footer-aware recycler. setInfo2 replaces the list and
 * onInfoUpdated merges into it; both go through ProductInfo.updateInfoList with a companion map,
 * then set reservedCount to the product count and refresh. View type 0 gets a TopicItemView, which
 * bindItem fills from the product at the position shifted past the headers. Other view types come
 * from the superclass and are only displayed if they implement Lifecycle.
 */
package com.melrovex.lingshijia.function.find.topic.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicAdapter extends HeaderFooterAdapter {

    private ArrayList<ProductInfo> products = new ArrayList<>();
    /**
     * Kept in step with products by ProductInfo.updateInfoList; both collections are cleared
     * together in setInfo2.
     */
    private HashMap<String, ProductInfo> productsById = new HashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AdapterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Rows are headers plus footers plus products; for example, 1 header, 0 footers and 9
        // products give 10 rows.
        return (headerCount + footerCount + reservedCount);
    }

    public void bindItem(AdapterViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            TopicItemView item = (TopicItemView) viewHolder.itemView;
            if (item != null) {
                // Body rows start after the header rows, so with 1 header, position 1 maps to
                // products.get(0).
                int productIndex = position - headerCount;
                item.setInfo(products.get(productIndex));
                item.display2();
            }
        }
        else {
            if (viewHolder.itemView instanceof Lifecycle) {
                ((Lifecycle) viewHolder.itemView).display2();
            }
        }
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder viewHolder = super.createItemHolder(parent, viewType);
        if (viewType == 0) {
            TopicItemView item = null;
            item = new TopicItemView(getContext());
            // Each new cell is also recorded in the superclass's items list.
            items.add(item);
            viewHolder = new AdapterViewHolder(item);
        }
        return viewHolder;
    }

    @Override
    public void setInfo2(Object obj) {
        if (obj != null) {
            super.setInfo2(obj);
            // Clearing both collections first makes setInfo2 a full replacement, whereas
            // onInfoUpdated keeps existing entries and merges the new ones in.
            products.clear();
            productsById.clear();
            ProductInfo.updateInfoList((List) obj, products, productsById);
            // reservedCount must track products.size(), or getItemCount and the index computed in
            // bindItem would disagree.
            reservedCount = products.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onInfoUpdated(Object obj) {
        if (obj != null) {
            ProductInfo.updateInfoList((List) obj, products, productsById);
            reservedCount = products.size();
            notifyDataSetChanged();
        }
    }

}
