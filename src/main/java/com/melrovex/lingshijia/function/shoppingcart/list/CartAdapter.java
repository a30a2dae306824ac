/*
 * RecyclerView adapter for the cart list. It combines the header and footer handling of
 * HeaderFooterAdapter with rows taken from ShoppingCartManager's display list. Row types are 100
 * (shop header), 101 (CartItemView), 102 (CartItemView2) and 103 (shop footer), and each is
 * created, tracked in lifecycleChildren and bound with the display item at position minus
 * headerCount. setInfo2 must be called to load the row count from the manager before any cart rows
 * are shown.
 */
package com.melrovex.lingshijia.function.shoppingcart.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.shoppingcart.footer.ShopFooterView;
import com.melrovex.lingshijia.function.shoppingcart.header.ShopHeaderView;
import com.melrovex.lingshijia.function.shoppingcart.item.CartItemView;
import com.melrovex.lingshijia.function.shoppingcart.item.CartItemView2;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.widget.refresh.HeaderFooterAdapter;
import com.melrovex.support.widget.refresh.SimpleViewHolder;

public class CartAdapter extends HeaderFooterAdapter {

	/**
	 * Passed to every row this adapter creates, so all rows share one selection mode for the
	 * adapter's lifetime.
	 */
	private boolean editMode = false;
	
	public CartAdapter(Context context, boolean editMode)
	{
		super(context);
		
		this.editMode = editMode;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemView((SimpleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createItemHolder(viewGroup, viewType);
	}

	@Override
	public int getItemCount() {

		// pendingCount is 0 until setInfo2 copies the manager's display item count, so before that
		// call only headers and footers are counted.
		return headerCount + footerCount + pendingCount;
	}

	@Override
	public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);

        // Only a base type of 0 is replaced. The manager supplies the row's type from its own
        // index: with one header, position 3 reads display item 2.
        if (viewType == 0)
        {
            int index = position - this.headerCount;
			viewType = ShoppingCartManager.getInstance().getDisplayItemType(index);
        }

        return viewType;
	}

	/**
	 * Each type casts the holder's view to the class that createItemHolder built for that type.
	 * Any other type, such as the base class types, is not bound here.
	 */
	public void bindItemView(SimpleViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		int index = position - this.headerCount;

		if (viewType == 100){
            ShopHeaderView shopHeaderView = (ShopHeaderView) (holder.itemView);
            shopHeaderView.setInfo(ShoppingCartManager.getInstance().getDisplayItem(index));
            shopHeaderView.display2();
        }
		
		if (viewType == 101){
            CartItemView cartItemView = (CartItemView) (holder.itemView);
            cartItemView.setInfo(ShoppingCartManager.getInstance().getDisplayItem(index));
            cartItemView.display2();
		}
		
		if (viewType == 102){
            CartItemView2 cartItem2View = (CartItemView2) (holder.itemView);
            cartItem2View.setInfo(ShoppingCartManager.getInstance().getDisplayItem(index));
            cartItem2View.display2();
	    }
		
		if (viewType == 103){
            ShopFooterView shopFooterView = (ShopFooterView) (holder.itemView);
            shopFooterView.setInfo(ShoppingCartManager.getInstance().getDisplayItem(index));
            shopFooterView.display2();
		}
	}
	
	@Override
	public SimpleViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
		// 第一类：不需列为 lifecycle child 的view
		if (viewType == 2000 || viewType == 1000) {
			return super.createItemHolder(viewGroup, viewType);
		}
		
		else {
			// 第二类：需要列为 lifecycle child 的view
			if (viewType == 100) {
                ShopHeaderView shopHeaderView = new ShopHeaderView(getContext(), editMode);
                // Added to lifecycleChildren, the list inherited from the base class, alongside
                // the other rows created below.
                lifecycleChildren.add(shopHeaderView);

                SimpleViewHolder holder = new SimpleViewHolder(shopHeaderView);

                return holder;
			}
			
			if (viewType == 101){
                CartItemView cartItemView = new CartItemView(getContext(), editMode);
                lifecycleChildren.add(cartItemView);

                SimpleViewHolder holder = new SimpleViewHolder(cartItemView);

                return holder;
			}
			
			if (viewType == 102){
                CartItemView2 cartItem2View = new CartItemView2(getContext(), editMode);
                lifecycleChildren.add(cartItem2View);

                SimpleViewHolder holder = new SimpleViewHolder(cartItem2View);

                return holder;
			}
			
			if (viewType == 103){
                ShopFooterView shopFooterView = new ShopFooterView(getContext());
                lifecycleChildren.add(shopFooterView);

                SimpleViewHolder holder = new SimpleViewHolder(shopFooterView);

                return holder;
			}
		}
		
		// Any type not matched above ends here with no holder.
		return null;
	}

	@Override
	public void setInfo2(Object info)
    {
        if (info != null) {
            super.setInfo2(info);

            // Count is refreshed after super.setInfo2 and before notifyDataSetChanged, so the
            // redraw uses the new count. A null info changes nothing.
            pendingCount = ShoppingCartManager.getInstance().getDisplayItemCount();

            notifyDataSetChanged();
        }
	}
}
