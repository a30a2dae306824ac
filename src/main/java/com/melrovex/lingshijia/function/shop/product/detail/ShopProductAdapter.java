/*
 * Lists one shop's cart products in a ListView. setInfo2 takes a shop id, and reload fetches that
 * shop's ShopInfo from ShoppingCartManager. getView shows products with localType 101 in a
 * ComboItemView and all others in a ProductItemView. Views are cached by position in the base
 * class's children list and reused instead of convertView. reload destroys and drops them all
 * before recounting.
 */
package com.melrovex.lingshijia.function.shop.product.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ComboItemView;
import com.melrovex.lingshijia.function.shop.detail.cartbar.ProductItemView;
import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.paging.Lifecycle;
import com.melrovex.support.paging.LifecycleListAdapter;

public class ShopProductAdapter extends LifecycleListAdapter
{
    private ShopInfo shop = null;
    /**
     * Number of products in the loaded shop. It is 0 when the shop or its product list is null,
     * and the list then asks for no views.
     */
    private int count = 0;
    private String shopId = null;
    public ShopProductAdapter(Context context) {
        super(context);
    }

    @Override
    public void setInfo2(Object info) {
        if(info != null)
        {
            super.setInfo2(info);
            // The info must be a String shop id; any other type fails this cast.
            this.shopId = (String) info;
            reload();
        }
    }

    public void reload()
    {
        // Without a shop id there is nothing to load, and the cached children are kept.
        if(this.shopId == null)
            return;
        // Each cached view is destroyed before the list is cleared, so no view bound to an old
        // product is reused after a reload.
        for(Lifecycle item : children)
        {
            item.destroy2();
        }
        children.clear();

        this.count = 0;
        // The shop is read fresh from the cart manager on each reload, so cart changes appear only
        // after reload is called.
        this.shop = ShoppingCartManager.getInstance().getShopInfo(this.shopId);
        if(this.shop != null)
        {
            if(this.shop.products != null)
                this.count = this.count + this.shop.products.size();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; each view is bound straight from shop.products.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductInfo info = this.shop.products.get(position);
        View content = null;
        // A view already cached at this position is reused.
        if(children.size() > position)
        {
            content = (View) children.get(position);
        }
        // Fills gaps in the cache with views of the right kind for each earlier product. Example:
        // with 1 cached child and position 3, views for positions 1 and 2 are added, and the new
        // view is then inserted at 3.
        while(children.size() < position)
        {
            if(this.shop.products.get(children.size()).localType == 101)
                children.add(new ComboItemView(getContext2()));
            else
                children.add(new ProductItemView(getContext2()));
        }
        // 101: combo product
        if(info.localType == 101)
        {
            if(content == null)
            {
                content = new ComboItemView(getContext2());
                children.add(position, (ComboItemView)content);
            }
            // A cached view of the other kind is returned without being bound.
            if(content instanceof ComboItemView)
            {
                ((ComboItemView) content).setInfo(info);
                ((ComboItemView) content).display2();
            }
        }
        else
        {
            if(content == null)
            {
                content = new ProductItemView(getContext2());
                children.add(position, (ProductItemView)content);
            }
            if(content instanceof ProductItemView)
            {
                ((ProductItemView) content).setInfo(info);
                ((ProductItemView) content).display2();
            }
        }
        return content;
    }

    /**
     * Left empty, so views dropped by the list stay in children for reuse.
     */
    @Override
    public void onMovedToScrapHeap(View view)
    {

    }
}
