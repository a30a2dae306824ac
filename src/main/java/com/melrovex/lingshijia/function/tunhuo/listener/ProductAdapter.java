/*
 * Feeds product cells to a recycler that also carries header and footer rows from
 * HeaderFooterAdapter. Product data arrives as a list through setInfo2, which clears and refills
 * the collections, or through onInfoUpdated, which passes the new list into the existing
 * collections. Both refresh reservedCount, which sizes the product part of the item count, and
 * then redraw everything. View type 0 marks product rows: createItemHolder builds a
 * ProductItemView for it, and bindItem fills that view from the list, offset past the headers.
 */
package com.melrovex.lingshijia.function.tunhuo.listener;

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

    /**
     * Ordered products backing the rows; productMap is filled alongside it by
     * ProductInfo.updateInfoList.
     */
    private ArrayList<ProductInfo> products = new ArrayList<ProductInfo>() ;
    private HashMap<String,ProductInfo> productMap = new HashMap<String, ProductInfo>() ;

    public ProductAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AdapterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return headerCount + footerCount + reservedCount ;
    }

    public void bindItem(AdapterViewHolder holder, int position) {
        if (getItemViewType(position) != 0) {
            return;
        }
        ProductItemView piv = (ProductItemView)holder.itemView ;
        if (piv == null) {
            return;
        }
        // Header rows come first, so with one header, position 1 reads products index 0.
        int index = position - headerCount ;
        ProductInfo info = products.get(index) ;
        piv.setInfo(info);
        piv.display2();
    }

    @Override
    public AdapterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AdapterViewHolder holder = super.createItemHolder(parent, viewType);
        // Other view types keep the holder built by the superclass; product views are also added
        // to the inherited items list.
        if (viewType == 0) {
            ProductItemView productItemView = new ProductItemView(getContext());
            items.add(productItemView) ;
            holder = new AdapterViewHolder(productItemView);
        }
        return holder ;
    }

    @Override
    public void setInfo2(Object info) {
        if (info == null) {
            return;
        }
        super.setInfo2(info);

        products.clear();
        productMap.clear() ;
        List<ProductInfo> list = (List<ProductInfo>) info;
        ProductInfo.updateInfoList(list, products, productMap);
        reservedCount = products.size();
        notifyDataSetChanged();
    }

    @Override
    public void onInfoUpdated(Object data) {
        if (data == null) {
            return;
        }
        List<ProductInfo> list = (List<ProductInfo>) data;
        ProductInfo.updateInfoList(list, products, productMap);
        reservedCount = products.size();
        notifyDataSetChanged();
    }

}
