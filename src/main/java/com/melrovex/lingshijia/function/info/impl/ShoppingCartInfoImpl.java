/*
 * Stores the cart in a two-part form that Gson turns to and from JSON: selfCart holds the self-run
 * shop's products as a flat list, and schoolCart holds one entry per other shop. copyFrom splits a
 * ShoppingCartInfo's shop list into those parts. copyTo rebuilds a shop list with the self-run
 * shop first, then each school shop in stored order.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;
import com.melrovex.lingshijia.function.info.base.ShoppingCartInfo;
import com.melrovex.lingshijia.management.ShoppingCartManager;

import java.util.ArrayList;

/**
 * 购物车的集合
 */
public class ShoppingCartInfoImpl {
    public static final int TYPE_SELF_NORMAL_PRODUCT = 1;
    public static final int TYPE_SCHOOL_NORMAL_PRODUCT = 2;
    public static final int TYPE_SELF_PRIZE = 11;
    public static final int TYPE_SCHOOL_SELF_PRODUCT = 12;
    public static final int TYPE_SCHOOL_FENXIAO_PRODUCT = 21;
    public static final int TYPE_SCHOOL_GROUP_PRODUCT = 2;

    @Expose
    public ArrayList<ProductInfoImpl> selfCart = null;
    @Expose
    public ArrayList<ProxyShopCartInfoImpl> schoolCart = null;
    public String signature = null;

    /**
     * Gson uses this no-arg constructor, so lists missing from the JSON stay empty rather than
     * null. isEmpty and copyFrom call methods on them without null checks.
     */
    public ShoppingCartInfoImpl() {
        selfCart = new ArrayList<ProductInfoImpl>();
        schoolCart = new ArrayList<ProxyShopCartInfoImpl>();
    }

    public boolean isEmpty() {
        return selfCart.isEmpty() && schoolCart.isEmpty();
    }

    public void copyFrom(ShoppingCartInfo info) {
        // When info or its shops is null, nothing is cleared and the current contents stay.
        if (info != null && info.shops != null)
        {
            selfCart.clear();
            schoolCart.clear();
            for (ShopInfo shopInfo : info.shops)
            {
                // A self-run shop is flattened: only its products are kept, and null products
                // contribute nothing. Any other shop is kept whole as one schoolCart entry.
                if (shopInfo.isSelf)
                {
                    if (shopInfo.products != null)
                    {
                        for (ProductInfo productInfo : shopInfo.products)
                        {
                            ProductInfoImpl productInfoImpl = new ProductInfoImpl();
                            productInfoImpl.copyFromShopCart(productInfo);
                            selfCart.add(productInfoImpl);
                        }
                    }
                }
                else
                {
                    ProxyShopCartInfoImpl impl = new ProxyShopCartInfoImpl();
                    impl.copyFrom(shopInfo);
                    schoolCart.add(impl);
                }
            }
        }
    }

    public ShoppingCartInfo copyTo()
    {
        ShoppingCartInfo info = new ShoppingCartInfo();
        info.signature = signature;
        if (selfCart != null && !selfCart.isEmpty())
        {
            // "-1000" 为自营小店的id
            ShopInfo selfShop = new ShopInfo(ShoppingCartManager.getInstance().getShopById("-1000"));
            info.shops.add(selfShop);

            for (ProductInfoImpl impl : selfCart)
            {
                ProductInfo productInfo = impl.copyToShopCart();
                if (selfShop != null && selfShop.products != null)
                {
                    selfShop.products.add(productInfo);
                }
            }
        }
        if (schoolCart != null)
        {
            // School shops follow in stored order, each converted by its own copyTo.
            for (ProxyShopCartInfoImpl impl : schoolCart)
            {
                ShopInfo schoolInfo = impl.copyTo();
                info.shops.add(schoolInfo);
            }
        }
        return info;
    }

    public static ShoppingCartInfoImpl createFromJsonString(String s) {
        Gson gson = new Gson();
        // Returns null for null or empty input. Unlike ShopListMenuInfoImpl, malformed JSON is not
        // caught and throws out of here.
        return gson.fromJson(s, ShoppingCartInfoImpl.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
