/*
 * Holds a shopping cart as a list of ShopInfo entries and keeps cart-wide price totals in step
 * with them. Each mutating method finds the target shop by shopId, by product membership or by the
 * isSelf flag, hands the change to that ShopInfo, then calls updateShopCartTotalPrice so the
 * totals are rebuilt from the shops. Display methods flatten all shops into one sequence of
 * positions by walking each shop's item count. Most methods lock on the instance, and the cart
 * round-trips through JSON with Gson.
 */
package com.melrovex.lingshijia.function.info.base;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class ShoppingCartInfo {
	// 购物车包含的所有商家
	public ArrayList<ShopInfo> shops = null;
	
	/**
	 * Derived sums, only current after updateShopCartTotalPrice runs; writing shop fields directly
	 * does not refresh them.
	 */
	public int totalPrice = 0;
	public int selectedTotalPrice = 0;
	
	// 购物车签名数据
	public String signature = "unknown";
	
	public ShoppingCartInfo(){
		shops = new ArrayList<ShopInfo>();
	}
	
	/**
	 * Copies sendPrice and, only when given, replaces the matching shop's manjianRules; a null
	 * rule list keeps the old rules. Returns false without adding anything when no shop has that
	 * shopId.
	 */
	public boolean updateShopInfo(ShopInfo info){
		if(info == null || info.shopId == null)
			return false;
		
		for(ShopInfo shop : shops){
			if(shop.shopId != null && shop.shopId.equals(info.shopId)){
				shop.sendPrice = info.sendPrice;
				if(info.manjianRules != null){
					shop.manjianRules.clear();
					shop.manjianRules.addAll(info.manjianRules);
				}
				updateShopCartTotalPrice();
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The isSelf shop is skipped, and shops with nothing selected never block. A shop with a
	 * selection blocks if it still has a positive selectedDiffPrice or a zero selected total. An
	 * empty cart counts as ready.
	 */
	public boolean isAllShopReady(){
		for(ShopInfo shop : shops){
			if(shop.isSelf){
				continue;
			}
			
			if(shop.hasSelected()){
				if(shop.selectedDiffPrice > 0
					|| shop.selectedTotalPrice == 0)
				return false;
			}
		}
		
		return true;
	}
	
	// 配送费
	public void setSelfShopSendPrice(int sendPrice){
		for(ShopInfo shop : shops){
			if(shop.isSelf){
				shop.sendPrice = sendPrice;
				return;
			}
		}
	}
	/**
	 * Returns 0 when the cart has no isSelf shop.
	 */
	public int getSelfShopSendPrice(){
		for(ShopInfo shop : shops){
			if(shop.isSelf){
				return shop.sendPrice;
			}
		}
		return 0;
	}
	
	/**
	 * Both checks must pass on the same shop, not just any two shops.
	 */
	public synchronized boolean hasProduct(ProductInfo productInfo){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)
					&& shop.hasSameProduct(productInfo)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public synchronized boolean hasShop(ProductInfo productInfo){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * The first shop whose hasProduct matches answers; later shops are never consulted.
	 */
	public synchronized int getShopCartCount(ProductInfo productInfo){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)){
					return shop.getShopCartCount(productInfo);
				}
			}
		}
		
		return 0;
	}
	
	public synchronized ProductInfo getShopCartProductInfo(ProductInfo productInfo){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)){
					return shop.getShopCartProductInfo(productInfo);
				}
			}
		}
		
		return null;
	}
	
	public synchronized void addShopCartCount(ProductInfo productInfo, int count){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)){
					shop.addShopCartCount(productInfo, count);
					updateShopCartTotalPrice();
					return;
				}
			}
		}
	}
	
	/**
	 * The shop leaves the cart once its product count hits zero; the return right after the
	 * removal stops the for-each from stepping its iterator over the changed list.
	 */
	public synchronized void reduceShopCartCount(ProductInfo productInfo){
		if(productInfo != null){
			for(ShopInfo shop : shops){
				if(shop.hasProduct(productInfo)){
					shop.reduceShopCartCount(productInfo);
					if(shop.getShopCartProductCount() == 0)
						shops.remove(shop);
					updateShopCartTotalPrice();
					return;
				}
			}
		}
	}
	
	public synchronized ShopInfo getShopInfo(String shopId){
		if(shopId != null){
			for(ShopInfo shopInfo : shops){
				if(shopInfo.shopId != null && shopInfo.shopId.equals(shopId)){
					return shopInfo;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Breaking straight after remove keeps the loop from advancing over the modified list, which
	 * would throw ConcurrentModificationException.
	 */
	public synchronized void clearShopInfo(String shopId){
		if(shopId != null){
			for(ShopInfo shopInfo : shops){
				if(shopInfo.shopId != null && shopInfo.shopId.equals(shopId)){
					shops.remove(shopInfo);
					
					updateShopCartTotalPrice();
					break;
				}
			}
		}
	}
	
	public synchronized void deleteShopInfo(String shopId){
		if(shopId != null){
			for(ShopInfo shopInfo : shops){
				if(shopInfo.shopId != null && shopInfo.shopId.equals(shopId)){
					shops.remove(shopInfo);
					
					updateShopCartTotalPrice();
					break;
				}
			}
		}
	}
	
	/**
	 * Returns diffPrice, not selectedDiffPrice; 0 both when the shop is missing and when nothing
	 * is owed.
	 */
	public synchronized int getShopCartDiffPrice(String shopId){
		if(shopId != null){
			for(ShopInfo shopInfo : shops){
				if(shopInfo.shopId != null && shopInfo.shopId.equals(shopId)){
					return shopInfo.diffPrice;
				}
			}
		}
		
		return 0;
	}
	
	public synchronized boolean hasShopInfo(String shopId){
		if(shopId != null){
			for(ShopInfo shopInfo : shops){
				if(shopInfo.shopId != null && shopInfo.shopId.equals(shopId)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A second shop with an existing shopId is ignored, so the first one added wins.
	 */
	public synchronized void addShopInfo(ShopInfo shopInfo){
		if(shopInfo != null && shopInfo.shopId != null){
			for(ShopInfo shop : shops){
				if(shop.shopId != null && shop.shopId.equals(shopInfo.shopId)){
					return;
				}
			}
			
			shops.add(shopInfo);
			updateShopCartTotalPrice();
		}	
	}
	
	/**
	 * LSJ products go to the isSelf shop, others to the first shop that accepts them. No shop is
	 * created here, so with no match the product is dropped silently; the shop must be added
	 * first.
	 */
	public synchronized void addProductInfo(ProductInfo productInfo, int count){
		if(productInfo != null && productInfo.id != null){
			if(productInfo.isLSJProduct()){
				for(ShopInfo shop : shops){
					if(shop.isSelf){
						shop.addShopCartProductInfo(productInfo, count);
						updateShopCartTotalPrice();
						return;
					}
				}
			}else{
				for(ShopInfo shop : shops){
					if(shop.IsProductInTheShop(productInfo)){
						shop.addShopCartProductInfo(productInfo, count);
						updateShopCartTotalPrice();
						return;
					}
				}
			}
		}
	}
	
	/**
	 * An LSJ removal keeps the isSelf shop even when it empties, while other shops are removed
	 * once their products list is empty.
	 */
	public synchronized void removeProductInfo(ProductInfo productInfo){
		if(productInfo != null && productInfo.id != null){
			if(productInfo.isLSJProduct()){
				for(ShopInfo shop : shops){
					if(shop.isSelf){
						shop.removeProductInfo(productInfo);
						updateShopCartTotalPrice();
						return;
					}
				}
			}else{
				for(ShopInfo shop : shops){
					if(shop.hasProduct(productInfo)){
						shop.removeProductInfo(productInfo);
						if(shop.products.isEmpty())
							shops.remove(shop);
						updateShopCartTotalPrice();
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Counts items, not shops, so a cart holding only empty shops is empty; a null list is also
	 * treated as empty.
	 */
	public synchronized boolean isEmpty(){
		if(shops == null){
			return true;
		}else if(shops != null){
			for(ShopInfo shop : shops){
				if(shop.getShopCartItemCount() != 0)
					return false;
			}
			return true;
		}else{
			return true;
		}
	}
	
	public synchronized int getProductCount(){
		int productCount = 0;
		for(ShopInfo shop : shops){
			productCount += shop.getShopCartProductCount();
		}
		
		return productCount;
	}
	
	public synchronized int getSelectedProductCount(){
		int selectedProductCount = 0;
		for(ShopInfo shop : shops){
			selectedProductCount += shop.getShopCartSelectedProductCount();
		}
		
		return selectedProductCount;
	}
	
	public synchronized int getDisplayItemCount(){
		int displayItemCount = 0;
		for(ShopInfo shop : shops){
			displayItemCount += shop.getShopCartDisplayItemCount();
		}
		
		return displayItemCount;
	}
	
	/**
	 * Position is made relative by subtracting the previous shop's count each step. With counts 3
	 * and 4, position 5 gives 5 in shop one (not < 3), then 5-3=2 in shop two (< 4), so shop two's
	 * type at 2. Past the end returns 99.
	 */
	public synchronized int getDisplayItemType(int itemPosition){
		int lastItemNumer = 0;
		for(ShopInfo shop : shops){
			// 将位置换算为当前商家内的相对位置
			itemPosition -= lastItemNumer;
			lastItemNumer = shop.getShopCartDisplayItemCount();
			if(itemPosition < lastItemNumer){
				return shop.getShopCartDisplayItemType(itemPosition);
			}
		}
		
		return 99;
	}
	
	/**
	 * Same position mapping as getDisplayItemType; returns null past the last shop.
	 */
	public synchronized Object getDisplayItem(int itemPosition){
		int lastItemNumer = 0;
		for(ShopInfo shop : shops){
			itemPosition -= lastItemNumer;
			lastItemNumer = shop.getShopCartDisplayItemCount();
			if(itemPosition < lastItemNumer){
				return shop.getShopCartDisplayItem(itemPosition);
			}
		}
		
		return null;
	}
	
	public synchronized int getSelectedItemCount(){
		int selectedItemCount = 0;
		for(ShopInfo shop : shops){
			selectedItemCount += shop.getShopCartSelectedItemCount();
		}
		
		return selectedItemCount;
	}
	
	public synchronized void setSelected(boolean selected){
		for(ShopInfo shop : shops){
			shop.setShopCartSelected(selected);
		}
		
		updateShopCartTotalPrice();
	}
	
	/**
	 * False for an empty cart; true only when every shop reports itself selected.
	 */
	public synchronized boolean isSelected(){
		if(!shops.isEmpty()){
			for(ShopInfo shop : shops){
				if(!shop.isShopCartSelected()){
					return false;
				}
			}
			
			return true;
		}else{
			return false;
		}
	}
	
	public synchronized void setDeleteSelected(boolean deleteSelected){
		for(ShopInfo shop : shops){
			shop.setShopCartDeleteSelected(deleteSelected);
		}
	}
	
	public synchronized boolean isDeleteSelected(){
		if(!shops.isEmpty()){
			for(ShopInfo shop : shops){
				if(!shop.isShopCartDeleteSelected()){
					return false;
				}
			}
			
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Fully delete-selected shops are collected and removed after the loop, because removing
	 * during the for-each would break iteration; other shops only drop their selected items.
	 * Returns true if anything was removed.
	 */
	public synchronized boolean deleteSelected(){
		boolean isDeleted = false;
		
		ArrayList<ShopInfo> shopsNeedDelete = new ArrayList<ShopInfo>();
		
		for(ShopInfo shop : shops){
			// 如果这家商家全部选中，则整个都删除
			if(shop.isShopCartDeleteSelected()){
				shopsNeedDelete.add(shop);
				isDeleted = true;
				continue;
			}
			
			// 否则，就去掉选中的即可
			if(shop.deleteShopCartSelected()){
				isDeleted = true;
			}
		}
		
		// 去掉所有全部选中的商家
		for(ShopInfo shop : shopsNeedDelete){
			shops.remove(shop);
		}		
		
		updateShopCartTotalPrice();
		
		return isDeleted;
	}
	
	/**
	 * Both totals are reset before summing so repeated calls never accumulate.
	 */
	public synchronized void updateShopCartTotalPrice(){
		totalPrice = 0;
		selectedTotalPrice = 0;
		
		for(ShopInfo shop : shops){
			totalPrice += shop.getShopCartTotalPrice();
			selectedTotalPrice += shop.getShopCartSelectedTotalPrice();
		}
	}
	
	/**
	 * Incoming shops with a non-empty id merge into the first shop isSame matches; unmatched ones
	 * are gathered and appended after the loop, as the same objects the other cart holds.
	 */
	public synchronized void unionShopCart(ShoppingCartInfo shoppingcart){
		if(shoppingcart != null){
			ArrayList<ShopInfo> newShops = new ArrayList<ShopInfo>();
			
			for(ShopInfo shopr : shoppingcart.shops){
				if(null != shopr.shopId && !shopr.shopId.equals("")){
					boolean isUnionned = false;
					for(ShopInfo shopl : shops){
						if(shopl.isSame(shopr)){
							shopl.unionShopCart(shopr);
							isUnionned = true;
							break;
						}
					}
					
					if(!isUnionned){
						newShops.add(shopr);
					}
				}
			}
			
			shops.addAll(newShops);
			
			updateShopCartTotalPrice();
		}
	}
	
	/**
	 * Only refreshes shops that already exist here; nothing is added and the totals are not
	 * recomputed.
	 */
	public synchronized void updateProductStatus(ShoppingCartInfo shoppingcart){
		if(shoppingcart != null){
			for(ShopInfo shopr : shoppingcart.shops){
				if(null != shopr.shopId && !shopr.shopId.equals("")){
					for(ShopInfo shopl : shops){
						if(shopl.isSame(shopr)){
							shopl.updateProductStatus(shopr);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Totals and signature come from the JSON as stored; call updateShopCartTotalPrice to rebuild
	 * the totals from the shops.
	 */
	public static ShoppingCartInfo createFromJsonString(String jsonString){
		Gson gson = new Gson();		
		return gson.fromJson(jsonString, ShoppingCartInfo.class);
	}
	
	public String toJson(){
		// Serializing under the lock stops a synchronized mutator from changing shops while Gson
		// walks them.
		synchronized (this) {
			Gson gson = new Gson();		
			return gson.toJson(this);
		}
	}
	
}
