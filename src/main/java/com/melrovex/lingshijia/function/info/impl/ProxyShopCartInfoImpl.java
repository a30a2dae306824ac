/*
 * Holds one seller's part of the shopping cart and converts between the cart's ShopInfo model and
 * this form, which Gson can handle. copyFrom splits ShopInfo.products into product groups and
 * single products by localType. copyTo rebuilds a ShopInfo by appending groups first, then single
 * products, then manjian rules.
 */
package com.melrovex.lingshijia.function.info.impl;

import com.google.gson.annotations.Expose;
import com.melrovex.lingshijia.function.info.ProxyShopCartInfo;
import com.melrovex.lingshijia.function.info.base.ManJianRuleInfo;
import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.function.info.base.ShopInfo;

import java.util.ArrayList;

public class ProxyShopCartInfoImpl extends ProxyShopCartInfo {
    @Expose
    public String sellerId                                     = null;
    @Expose
    public ArrayList<ProductGroupInfoImpl> combinationList          = null;
    @Expose
    public ArrayList<ProductInfoImpl> cartProductList               = null;
    public String headImg                                      = null;
    public String shopName                                     = null;
    public String sendPriceStr                                 = null;
    public int sendPrice                                   = 0;
    public ArrayList<ManJianInfoImpl> manjians                      = null;

    /**
     * The lists start empty so copyFrom can append to them without null checks.
     */
    public ProxyShopCartInfoImpl(){
        combinationList = new ArrayList<ProductGroupInfoImpl>();
        cartProductList = new ArrayList<ProductInfoImpl>();
        manjians = new ArrayList<ManJianInfoImpl>();
    }

    @Override
    public String getId() {
        return sellerId;
    }

    @Override
    public String getSendPrice() {
        return sendPriceStr;
    }

    @Override
    public int getSendPriceInt() {
        return sendPrice;
    }

    @Override
    public String getName() {
        return shopName;
    }

    /**
     * Cart entries match by seller id; a null argument or a null id on either side gives false.
     */
    @Override
    public boolean isSame(ProxyShopCartInfo info){
        if(info != null && info.getId() != null && getId() != null){
            if(getId().equals(info.getId())){
                return true;
            }
        }

        return false;
    }

    /**
     * A null shopInfo leaves the object unchanged. Products are appended to the existing lists,
     * not swapped in, so calling this twice adds each entry twice. Entries with localType 101
     * become ProductGroupInfoImpl; all others go through ProductInfoImpl.copyFromShopCart.
     */
    @Override
    public void copyFrom(ShopInfo shopInfo){
        if(shopInfo != null) {
            sellerId       = shopInfo.shopId;
            headImg         = shopInfo.imageUrl;
            sendPrice      = shopInfo.sendPrice;
            shopName        = shopInfo.name;
            if(shopInfo.products != null){
                for(ProductInfo productInfo : shopInfo.products){
                    if(productInfo.localType == 101){
                        ProductGroupInfoImpl groupInfo = new ProductGroupInfoImpl();
                        groupInfo.copyFrom(productInfo);

                        combinationList.add(groupInfo);
                        continue;
                    }

                    ProductInfoImpl productInfo0 = new ProductInfoImpl();
                    productInfo0.copyFromShopCart(productInfo);

                    cartProductList.add(productInfo0);
                }
            }
        }
    }

    /**
     * The output lists groups first and single products after them, so a ShopInfo whose products
     * were mixed comes back regrouped. The appends rely on products and manjianRules being
     * non-null on a new ShopInfo.
     */
    @Override
    public ShopInfo copyTo(){
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.shopId = sellerId;
        shopInfo.sendPrice = sendPrice;
        shopInfo.name = shopName;
        shopInfo.imageUrl = headImg;

        if(combinationList != null){
            for(ProductGroupInfoImpl groupInfo : combinationList){
                ProductInfo productInfo = groupInfo.copyTo();
                shopInfo.products.add(productInfo);
            }
        }

        if(cartProductList != null){
            for(ProductInfoImpl productInfoImpl : cartProductList){
                ProductInfo productInfo = productInfoImpl.copyToShopCart();
                shopInfo.products.add(productInfo);
            }
        }

        if(manjians != null){
            for(ManJianInfoImpl rule : manjians){
                ManJianRuleInfo ruleInfo = rule.copyTo();
                shopInfo.manjianRules.add(ruleInfo);
            }
        }

        return shopInfo;
    }
}
