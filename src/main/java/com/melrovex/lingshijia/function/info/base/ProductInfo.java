/*
 * Describes one product as used in listings, carts and orders: type, status, tag and display
 * constants, integer prices with display strings, stock, purchase limit and cart state. Two
 * products are the same when id and localType match and their recordIds are both null or equal.
 * unionShopCart and updateStatus merge a duplicate or a fresher copy into this object.
 * updateInfoList merges a fetched batch into an id-keyed map, and the jump methods open the detail
 * page through PageManager with a product id.
 */
package com.melrovex.lingshijia.function.info.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melrovex.lingshijia.R;
import com.melrovex.lingshijia.page.PageManager;

import java.util.List;
import java.util.Map;

public class ProductInfo 
{
	/**
	 * isLSJProduct treats only values 1 and 2 as its own types; 100 to 103 are the other types.
	 */
	public static final int TYPE_SELF_NORMAL_PRODUCT = 1;
	public static final int TYPE_SELF_PRIZE = 2;

	public static final int TYPE_SCHOOL_NORMAL_PRODUCT = 100;
	public static final int TYPE_SCHOOL_GROUP_PRODUCT = 101;
	public static final int TYPE_SCHOOL_SELF_PRODUCT = 102;
	public static final int TYPE_SCHOOL_FENXIAO_PRODUCT = 103;
	
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_XIAJIA = 2;
	public static final int STATUS_QUEHUO = 3;
	public static final int STATUS_GUOQI = 4;
	
	/**
	 * Only TAG_TYAPE_BAO and TAG_TYAPE_NEW map to a tag drawable in getTagTypeRes.
	 */
	public static final int TAG_TYAPE_NONE = 0;
	public static final int TAG_TYAPE_BAO = 1;
	public static final int TAG_TYAPE_NEW = 2;
	
	public static final int DISPLAY_TYPE_GROUP = 1;
	public static final int DISPLAY_TYPE_CHONGJI = 2;
	public static final int DISPLAY_TYPE_JIECHAN = 3;
	public static final int DISPLAY_TYPE_JIEKE = 4;
	public static final int DISPLAY_TYPE_SELF = 5;
	public static final int DISPLAY_TYPE_FENXIAO = 6;
	
	public String fullBuyId = null;
	
	public String[] imageUrl = null;
	public String[] title = null;
	
	public String shopId = null;
	public String shopName = null;
	
	public int localType = TYPE_SELF_NORMAL_PRODUCT;
	public int localStatus = STATUS_NORMAL;
	public int localTagType = TAG_TYAPE_NONE;
	public int localDisplayType = DISPLAY_TYPE_CHONGJI;
	
	public String id = null;
	public String description = null;	
	public String country = null;
	public String countryIcon = null;
	
	public int price = 0;
	public String priceStr = null;
	
	public int marketPrice = 0;
	public String marketPriceStr = null;
	
	public String salesVolume = null;
	
	public int sendPrice = 0;
	public String orderId = null;
	public int orderCount = 0;
	public int stock = 0;
	/**
	 * Defaults to 999 unless copied from another product.
	 */
	public int limit = 999;
	
	public String recordId = null;
	/**
	 * Cart quantity: unionShopCart adds to it and updateStatus caps it at the fresh stock.
	 */
	public int shopCartCount = 0;

	public boolean isShopCartSelected = false;
	public boolean isShopCartDeleteSelected = false;
	public boolean recommended = false;
	
	public ProductInfo()
    {
		imageUrl = new String[2];
		title = new String[2];
    }
	
	/**
	 * Copies the same fields as copy(), after allocating two-element arrays so a null source still
	 * leaves arrays in place. isShopCartSelected, isShopCartDeleteSelected, recommended and
	 * countryIcon are not copied and keep their defaults.
	 */
	public ProductInfo(ProductInfo info)
	{
		imageUrl = new String[2];
		title = new String[2];
		if(info != null)
		{
			this.id = info.id;
			this.fullBuyId = info.fullBuyId;
			this.country = info.country;
			this.description = info.description;
			
			// A localType of 0 becomes TYPE_SELF_NORMAL_PRODUCT, so a copy never carries 0.
			this.localType = (info.localType == 0 ? 1 : info.localType);
			this.localTagType = info.localTagType;
			this.localStatus = info.localStatus;
			this.localDisplayType = info.localDisplayType;
			// The arrays are shared with the source, not cloned, so a change to an element through
			// either object shows in both.
			this.imageUrl = info.imageUrl;
			this.title = info.title;
			this.shopId = info.shopId;
			this.shopName = info.shopName;
			
			this.price = info.price;
			this.priceStr = info.priceStr;
			this.marketPrice = info.marketPrice;
			this.marketPriceStr = info.marketPriceStr;
			this.salesVolume = info.salesVolume;
			this.sendPrice = info.sendPrice;
			this.limit = info.limit;
			this.stock = info.stock;
			this.orderCount = info.orderCount;
			
			this.shopCartCount = info.shopCartCount;
			this.orderId = info.orderId;
			this.recordId = info.recordId;
		}
	}
	
	public boolean isLSJProduct()
	{
		return (localType == TYPE_SELF_NORMAL_PRODUCT
				|| localType == TYPE_SELF_PRIZE);
	}
	
	public int getTagTypeRes()
	{
		int res = 0;
		
		switch(localTagType)
		{
		case TAG_TYAPE_BAO:
			res = R.drawable.product_tag_bao;
			break;
		case TAG_TYAPE_NEW:
			res = R.drawable.product_tag_new;
			break;
		}
		
		return res;
	}

	/**
	 * With the same id and localType, recordIds of null and null match, and two equal strings
	 * match. One null and one set recordId do not match.
	 */
	public boolean isSame(ProductInfo product) 
	{
		if(product == null)
			return false;
		
		if((product.id != null && id != null
				&& id.equals(product.id) == true)
				&& localType == product.localType)
		{
			if(this.recordId == null && product.recordId == null)
				return true;
			
			if(this.recordId != null && product.recordId != null
					&& recordId.equals(product.recordId) == true)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Adds the other product's cart quantity as is; stock and limit are not consulted here.
	 */
	public void unionShopCart(ProductInfo product)
	{
		if(product != null)
		{
			this.shopCartCount += product.shopCartCount;
		}
	}
	
	/**
	 * Status and stock always replace the local values, but a price or market price of 0 is
	 * treated as absent and keeps the current number and string. Example: stock 2 with
	 * shopCartCount 5 lowers the count to 2.
	 */
	public void updateStatus(ProductInfo product)
	{
		if(product != null)
		{
			this.localStatus = product.localStatus;
			this.stock = product.stock;
			if(product.price != 0)
			{
				this.price = product.price;
				this.priceStr = product.priceStr;
			}
			
			if(product.marketPrice != 0)
			{
				this.marketPrice = product.marketPrice;
				this.marketPriceStr = product.marketPriceStr;
			}
			
			if(product.stock < shopCartCount)
				shopCartCount = product.stock;
		}
	}

	/**
	 * Falls back to marketPrice when price is 0; for example, price 0 and marketPrice 1500 display
	 * as 1500.
	 */
	public int getDisplayPrice()
	{
		return (price == 0 && marketPrice != 0 ? marketPrice : price);
	}
	
	public int getDisplayMarketPrice()
	{
		return marketPrice;
	}
	
	/**
	 * Overwrites this object's fields in place with the same set as the copy constructor, so
	 * references already held in maps or lists see the new values; null info is ignored.
	 */
	public void copy(ProductInfo info)
	{
		if(info != null)
		{
			this.id = info.id;
			this.fullBuyId = info.fullBuyId;
			this.country = info.country;
			this.description = info.description;
			
			this.localType = (info.localType == 0 ? 1 : info.localType);
			this.localTagType = info.localTagType;
			this.localStatus = info.localStatus;
			this.localDisplayType = info.localDisplayType;
			this.imageUrl = info.imageUrl;
			this.title = info.title;
			this.shopId = info.shopId;
			this.shopName = info.shopName;
			
			this.price = info.price;
			this.priceStr = info.priceStr;
			this.marketPrice = info.marketPrice;
			this.marketPriceStr = info.marketPriceStr;
			this.salesVolume = info.salesVolume;
			this.sendPrice = info.sendPrice;
			this.limit = info.limit;
			this.stock = info.stock;
			this.orderCount = info.orderCount;
			
			this.shopCartCount = info.shopCartCount;
			this.orderId = info.orderId;
			this.recordId = info.recordId;
		}
	}
	
	/**
	 * Opens ProductDetailPage with this id under the key productId; jumpToFullBuyDetailPage sends
	 * fullBuyId under the same key instead.
	 */
	public void jumpToDetailPage()
    {
    	Bundle param = new Bundle();
    	param.putString("productId", id);
    	PageManager.getSharedInstance().openPage("ProductDetailPage", true, param);
    }
	
	public void jumpToFullBuyDetailPage()
    {
    	Bundle param = new Bundle();
    	param.putString("productId", fullBuyId);
    	PageManager.getSharedInstance().openPage("ProductDetailPage", true, param);
    }
	
	/**
	 * Known ids are refreshed in place through copy, and unknown ones go into both infoMap and
	 * newInfoList. A repeated id within one batch therefore updates the entry stored earlier in
	 * that batch. Returns true only when something was appended; a null or empty infoList returns
	 * false, and a null map appends the whole batch. newInfoList must be non-null whenever
	 * infoList has entries.
	 */
	public static boolean updateInfoList(List<ProductInfo> infoList, List<ProductInfo> newInfoList, Map<String, ProductInfo> infoMap)
    {
    	boolean hasNew = false;
    	
    	if(infoList == null || infoList.isEmpty() == true)
    		return false;
    	
    	if(infoMap == null)
		{
			newInfoList.addAll(infoList);
			hasNew = true;
		}
		else
		{
			for(final ProductInfo info : infoList)
			{
				if(infoMap.get(info.id) != null) 
					infoMap.get(info.id).copy(info);
				else
				{
					infoMap.put(info.id, info);
					newInfoList.add(info);
					hasNew = true;
				}
			}
		}
		
		return hasNew;
    }
	
	/**
	 * Null data returns null; malformed JSON throws from Gson to the caller.
	 */
	public static ProductInfo createFromJsonString(String data)
    {
		if(data == null)
    		return null;
    	
    	Gson gson = new Gson();
    	return gson.fromJson(data, ProductInfo.class);
    }
    
    public String toJson()
    {	
    	Gson gson = new Gson();
    	return gson.toJson(this);
    }
}
