/*
 * RecyclerView adapter that shows a list of ProductInfo as ProductGridItemView rows between the
 * headers and footers of HeaderFooterAdapter. setInfo2 clears its lists and refills them, and
 * onInfoUpdated passes new data to the same ProductInfo.updateInfoList without clearing first.
 * Both set reservedCount to the list size and redraw all rows. When a row is bound, its inner
 * ProductItemView is looked up in CacheManager under a key built from this adapter's hash code and
 * the data position. If none is found one is created, and the view is put back after binding.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.home2.ProductGridItemView;
import com.melrovex.lingshijia.function.home2.ProductItemView;
import com.melrovex.lingshijia.function.info.ProductInfo;
import com.melrovex.support.cache.CacheManager;
import com.melrovex.support.refresh.recycler.AdapterViewHolder;
import com.melrovex.support.refresh.recycler.HeaderFooterAdapter;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The data rows are ProductGridItemView. Their inner ProductItemView is kept in the CacheManager per
 * data position, so a position keeps its subview even when it is bound to a different holder.
 */
public class ProductListAdapter2 extends HeaderFooterAdapter
{
        /**
         * Data rows in order; a data row's index is its adapter position minus headerCount.
         */
        private LinkedList< ProductInfo > items2 = new LinkedList< ProductInfo >();
        /**
         * Filled together with items2 by ProductInfo.updateInfoList; cleared only in setInfo2.
         */
        private HashMap< String, ProductInfo > itemsByKey = new HashMap< String, ProductInfo >();

        @Override
        public void onBindViewHolder ( RecyclerView.ViewHolder holder, int position )
        {
                bindItem((AdapterViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType )
        {
                return createItemHolder(parent, viewType);
        }

        public ProductListAdapter2 ( Context context )
        {
                super(context);
        }

        @Override
        public int getItemCount()
        {
                // Data rows are counted by reservedCount, which setInfo2 and onInfoUpdated set to
                // items2.size().
                return headerCount + footerCount + reservedCount;
        }

        public void bindItem(AdapterViewHolder holder, int position )
        {
                // View type 0 marks a data row; header and footer positions are not bound here.
                if ( getItemViewType(position) == 0 )
                {
                        ProductGridItemView view = (ProductGridItemView) holder.itemView;
                        if (view != null)
                        {
                                // Removes the header offset to index items2; with 1 header,
                                // adapter position 3 is data row 2.
                                int position0 = position - headerCount;
                                String key = makeViewKey( position0 );
                                ProductItemView current = view.getSubViews();
                                // The key depends on the data position, not on the holder, so a
                                // position finds its own subview whichever holder is bound to it.
                                ProductItemView cached = (ProductItemView) CacheManager.getInstance().takeEntry(key);
                                // No cached view exists for this position, so a new one is built,
                                // given the key so it can be found again, and attached.
                                if (cached == null)
                                {
                                        cached = new ProductItemView(getContext(), position0);
                                        cached.setKey(key);
                                        view.setSubViews(cached);
                                }
                                else if (cached != current)
                                {
                                        // A cached view that differs from the one attached
                                        // replaces it; if it is already attached, it is left as
                                        // is.
                                        view.setSubViews(cached);
                                }
                                // On a LinkedList, get walks the list, so the cost of each bind
                                // grows with the position.
                                view.setInfo(items2.get(position0));
                                view.display2();
                                // Stores whatever subview the row now holds under the position
                                // key, so the next bind of this position reuses it.
                                CacheManager.getInstance().putEntry(key, view.getSubViews());
                        }
                }
        }


        @Override
        public AdapterViewHolder createItemHolder( ViewGroup parent, int viewType )
        {
                // The super result is returned for every type except 0, where it is replaced by a
                // new row holder.
                AdapterViewHolder holder = super.createItemHolder(parent, viewType);
                if ( viewType == 0 )
                {
                        ProductGridItemView view1 = new ProductGridItemView(getContext());

                        // items is inherited from the base adapter; every data row view created
                        // here is added to it.
                        items.add(view1);

                        holder = new AdapterViewHolder(view1);
                }

                return holder;
        }



        @Override
        @SuppressWarnings("unchecked")
        public void setInfo2 ( Object object )
        {
                if ( object != null )
                {
                        // Unlike onInfoUpdated, this clears items2 and itemsByKey first, so the
                        // given list replaces the data.
                        super.setInfo2(object);

                        items2.clear();
                        itemsByKey.clear();
                        ProductInfo.updateInfoList((LinkedList< ProductInfo >)object, items2, itemsByKey);
                        reservedCount = items2.size();

                        notifyDataSetChanged();
                }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onInfoUpdated ( Object object )
        {
                if ( object != null )
                {
                        ProductInfo.updateInfoList((LinkedList< ProductInfo >)object, items2, itemsByKey);
                        reservedCount = items2.size();

                        notifyDataSetChanged();
                }
        }


        private String makeViewKey ( int position )
        {
                StringBuilder builder = new StringBuilder();
                builder.append("ViewKey=");
                // The hash code keeps keys from different adapter instances apart in the shared
                // cache, e.g. "ViewKey=12345&position=0".
                builder.append(this.hashCode());
                builder.append("&position=");
                builder.append(position);
                return builder.toString();
        }
}
