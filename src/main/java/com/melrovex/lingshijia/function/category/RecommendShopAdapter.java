/*
 * List adapter that renders RecommendShopInfo entries as RecommendShopItemView rows and marks the
 * row at position 0 as the first child. setInfo2 keeps the given list and caches its size in
 * count, which getCount returns. getView reuses a convertView of the right type or creates a new
 * one and records it in the inherited children list.
 */
package com.melrovex.lingshijia.function.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.home2.RecommendShopItemView;
import com.melrovex.lingshijia.function.info.RecommendShopInfo;
import com.melrovex.support.paging.LifecycleListAdapter;

import java.util.LinkedList;

public class RecommendShopAdapter extends LifecycleListAdapter
{
        private LinkedList< RecommendShopInfo > shops = null;
        /**
         * The size at the last setInfo2; later changes to the list don't show in getCount until
         * setInfo2 runs again.
         */
        private int count = 0;
        
        public RecommendShopAdapter ( Context context )
        {
                super(context);
                shops = new LinkedList< RecommendShopInfo >();
        }
        
        @Override
        @SuppressWarnings("unchecked")
        public void setInfo2 ( Object object )
        {
                if ( object != null )
                {
                        super.setInfo2(object);
                        shops = (LinkedList<RecommendShopInfo>) object;
                        count = shops.size();
                }
        }
        
        @Override
        public int getCount ()
        {
                return shops == null ? 0 : count;
        }

        @Override
        public Object getItem ( int position )
        {
                return null;
        }

        @Override
        public long getItemId ( int position )
        {
                return position;
        }

        @Override
        public View getView ( int i, View view, ViewGroup group )
        {
			RecommendShopItemView item = null;
			// A reused view keeps its earlier info until setInfo below replaces it.
			if ( view != null && view instanceof RecommendShopItemView )
			{
					item = (RecommendShopItemView) view;
			}
			else
			{
					item = new RecommendShopItemView(getContext2());
					// Only newly created views are added to children; reused ones come from
					// earlier getView calls.
					if ( !children.contains(item) )
					{
							children.add(item);
					}
			}
			item.setInfo(shops.get(i));
			// The flag is set both ways on every bind, because a reused view may have been the
			// first row before.
			if ( i == 0 )
			{
					item.setFirstChild(true);
			}
			else
			{
					item.setFirstChild(false);
			}
			item.display2();
			return item;
        }

        @Override
        public void onMovedToScrapHeap ( View view )
        {
                
        }

}
