/*
 * Supplies the cart panel's list with one row per product of a single shop in the cart. setInfo2
 * stores the shop id and calls reload, which destroys and drops the cached rows, fetches the shop
 * from the cart manager and sets the count to its product list size, or 0 when the shop or its
 * list is missing. getView creates rows lazily, keeps them in children by position, chooses
 * ComboItemView or ProductItemView from each product's localType, and rebinds the row on every
 * call.
 */
package com.melrovex.lingshijia.function.shop.detail.cartbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.paging.LifecycleListAdapter;

public class ProductListAdapter extends LifecycleListAdapter
{
	private ShopInfo shop = null;
	/**
	 * Row count reported to the list view; only reload changes it.
	 */
	private int count = 0;
	private String shopId = null;

	public ProductListAdapter(Context context)
	{
		super(context);
	}

	@Override
	public void setInfo2(Object info)
	{
		if(info == null)
		{
			return;
		}

		super.setInfo2(info);
		this.shopId = (String)info;
		this.reload();
	}

	public void reload()
	{
		if(this.shopId == null)
		{
			return;
		}

		// Rows are destroyed and cleared before notifyDataSetChanged, so getView builds fresh rows
		// for the newly fetched shop and does not reuse rows bound to old products.
		for(Lifecycle child : this.children)
		{
			child.destroy2();
		}
		this.children.clear();

		this.count = 0;
		this.shop = ShoppingCartManager.getInstance().getShopInfo(this.shopId);

		if(this.shop != null)
		{
			if(this.shop.products != null)
			{
				this.count += shop.products.size();
			}
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return this.count;
	}

	@Override
	public Object getItem(int position)
	{
		// No item objects are exposed; rows read their products straight from shop.products.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProductInfo product = this.shop.products.get(position);

		View result = null;
		// Rows are cached by position, and convertView is ignored. Positions below this one that
		// have no view yet get one first, so a new view is appended at index position.
		if(this.children.size() > position)
		{
			result = (View)this.children.get(position);
		}
		while(this.children.size() < position)
		{
			if(this.shop.products.get(this.children.size()).localType == 101)
				this.children.add(new ComboItemView(this.getContext2()));
			else
				this.children.add(new ProductItemView(this.getContext2()));
		}

		// local type 101 is a combo listing, shown with the fixed combo title
		if(product.localType == 101)
		{
			if(result == null)
			{
				result = new ComboItemView(this.getContext2());
				this.children.add((ComboItemView)result);
			}

			// The instanceof check skips binding when the cached row at this position is of the
			// other row type.
			if(result instanceof ComboItemView)
			{
				((ComboItemView)result).setInfo(product);
				((ComboItemView)result).display2();
			}
		}
		else
		{
			if(result == null)
			{
				result = new ProductItemView(this.getContext2());
				this.children.add((ProductItemView)result);
			}

			if(result instanceof ProductItemView)
			{
				((ProductItemView)result).setInfo(product);
				((ProductItemView)result).display2();
			}
		}

		return result;
	}

	@Override
	public void onMovedToScrapHeap(View child)
	{

	}
}
