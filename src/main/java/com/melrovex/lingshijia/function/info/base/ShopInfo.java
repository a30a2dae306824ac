/*
 * Keeps one shop's details and cart products, works out cart prices, and maps list positions to
 * row type codes and row objects for several screens. Products live in the products list. The
 * constructors, cart-count methods and unionShopCart change that list, and updateProductStatus
 * changes the products in it. The price methods walk the list and write their results into the
 * computed fields, so those fields are only current after the matching getShopCart*TotalPrice
 * call. Each screen has a count, type and item method that must agree on one row layout: a header
 * at position 0, then the products, then fixed trailing rows. Products are matched with
 * ProductInfo.isSame throughout.
 */
package com.melrovex.lingshijia.function.info.base;

import java.util.ArrayList;

public class ShopInfo {
	public String shopId = null;
	/**
	 * Chooses the branch in both price methods: the delivery-fee branch when true, the
	 * rule-discount branch when false; hasProduct and isSame also test it.
	 */
	public boolean isSelf = false;
	public String imageUrl = null;
	public String name = null;
	/**
	 * Threshold for the totals: in the isSelf branch a positive total below it gets a fee, and in
	 * both branches the gap to it is stored in diffPrice or selectedDiffPrice.
	 */
	public int sendPrice = 0;
	public ArrayList<ManJianRuleInfo> manjianRules = null;
	public ArrayList<ProductInfo> products = null;
	public String greet = null;
	public String sellerMobile = null;

	//WareHouseShopInfo----------------------------------------------------------------
	public int status = 0;

	//GetWareHouseShopListFromSchool----------------------------------------------------------------
	public String schoolId = null;
	public String schoolName = null;

	//ShopInfo--------------------------------------------------------------------
	//计算值
	public int totalPrice = 0;  //计算出来的订单结算总价格
	public int manjianPrice = 0;  //满减价格
	public String manjianId = null;  //满减规则id
	
	public int diffPrice = 0;  //离免运费的差价
	public int selfSendPrice = 0;  //lsj自身配送时的送货费用

	public String message = null;  //该商店整体店铺信息
	//----------------------------------------------------

	//购物车状态下，计算值
	public int selectedTotalPrice = 0;  //已经选取的商品,总的付款价格
	public int selectedManjianPrice = 0;  //已经选取了商品,总的减免价格
	public String selectedManjianId = null;  //满减规则id
	public int selectedDiffPrice = 0;  //离免运费的差价
	public int selectedSelfSendPrice = 0;  //lsj自身配送时的送货费用

	/**
	 * Both lists start empty, so every loop in this class can run without a null check.
	 */
	public ShopInfo() {
		products = new ArrayList<ProductInfo>();
		manjianRules = new ArrayList<ManJianRuleInfo>();
	}

	//复制店铺信息,不复制商品
	public ShopInfo(ShopInfo shop) {
		// Copies shop-level fields only: products stays empty, and computed fields other than
		// manjianPrice and manjianId keep their defaults. A null source gives an empty shop.
		products = new ArrayList<ProductInfo>();
		manjianRules = new ArrayList<ManJianRuleInfo>();

		if (shop != null) {
			this.manjianPrice = shop.manjianPrice;
			this.manjianId = shop.manjianId;

			this.shopId = shop.shopId;
			this.isSelf = shop.isSelf;
			this.imageUrl = shop.imageUrl;
			this.name = shop.name;
			this.sendPrice = shop.sendPrice;

			// The list reference is assigned, so this copy and the source share one rules list.
			this.manjianRules = shop.manjianRules;

			this.greet = shop.greet;
			this.sellerMobile = shop.sellerMobile;
			this.status = shop.status;
			this.schoolId = shop.schoolId;
			this.schoolName = shop.schoolName;
		}
	}

	//复制店铺信息及商品,selected为true时只复制购物车中选中的商品
	public ShopInfo(ShopInfo shop, boolean selected) {
		products = new ArrayList<ProductInfo>();
		manjianRules = new ArrayList<ManJianRuleInfo>();

		if (shop != null) {
			this.manjianPrice = shop.manjianPrice;
			this.manjianId = shop.manjianId;

			this.shopId = shop.shopId;
			this.isSelf = shop.isSelf;
			this.imageUrl = shop.imageUrl;
			this.name = shop.name;
			this.sendPrice = shop.sendPrice;

			this.manjianRules = shop.manjianRules;

			this.greet = shop.greet;
			this.sellerMobile = shop.sellerMobile;
			this.status = shop.status;
			this.schoolId = shop.schoolId;
			this.schoolName = shop.schoolName;

			//products
			for (ProductInfo p : shop.products) {
				// With selected false, every product is copied; with true, only those marked
				// isShopCartSelected are copied.
				if (!selected || p.isShopCartSelected) {
					ProductInfo pCopy = new ProductInfo(p);
					// The copy carries the cart quantity in orderCount. A shop with no selected
					// products gives a copy with an empty list.
					pCopy.orderCount = p.shopCartCount; //真实购买数量
					products.add(pCopy);
				}
			}
		}
	}

	/**
	 * Stops at the first selected product; an empty list gives false.
	 */
	public boolean hasSelected() {
		boolean hasSelected = false;

		for (ProductInfo p : products) {
			if (p.isShopCartSelected) {
				hasSelected = true;
				break;
			}
		}

		return hasSelected;
	}

	/**
	 * Decides from the product's origin, not from the products list. isLSJProduct must equal
	 * isSelf; a self shop then accepts any such product, and other shops need equal, non-null shop
	 * ids.
	 */
	public boolean hasProduct(ProductInfo p) {
		//input check
		if (p == null || p.isLSJProduct() != isSelf) {
			return false;
		}

		if (p.isLSJProduct()) {
			return true;
		}

		if (p.shopId == null || shopId == null || !shopId.equals(p.shopId)) {
			return false;
		}

		return true;
	}

	/**
	 * Same origin check as hasProduct, then a search of the list with isSame.
	 */
	public boolean hasSameProduct(ProductInfo p) {
		//input check
		if (p == null || p.isLSJProduct() != isSelf) {
			return false;
		}

		//products check
		if (products == null) {
			return false;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the quantity of the first match, or 0 for a null argument or no match.
	 */
	public int getShopCartCount(ProductInfo p) {
		//input check
		if (p == null) {
			return 0;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				return tempProduct.shopCartCount;
			}
		}

		return 0;
	}

	/**
	 * Returns the stored instance, so changes made by the caller change the cart itself.
	 */
	public ProductInfo getShopCartProductInfo(ProductInfo p) {
		//input check
		if (p == null) {
			return null;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				return tempProduct;
			}
		}
		return null;
	}

	/**
	 * Adds count to the first match, for example 2 plus 3 gives 5. With no match, the passed
	 * object itself is stored with its shopCartCount overwritten by count.
	 */
	public void addShopCartCount(ProductInfo p, int count) {
		//input check
		if (p == null) {
			return;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				tempProduct.shopCartCount += count;
				return;
			}
		}

		//如果当前shop中没有这个product,需要添加
		p.shopCartCount = count;
		products.add(p);
	}

	/**
	 * Lowers the first match by one and drops it when it reaches exactly zero. The return right
	 * after the removal ends the loop, so iteration does not go on over a list that was just
	 * changed.
	 */
	public void reduceShopCartCount(ProductInfo p) {
		//input check
		if (p == null) {
			return;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				tempProduct.shopCartCount -= 1;
				if (tempProduct.shopCartCount == 0) {
					//需要将当前的p删除
					products.remove(tempProduct);
				}
				return;
			}
		}
	}

	/**
	 * Compares shop ids only and ignores isSelf, unlike hasProduct.
	 */
	public boolean IsProductInTheShop(ProductInfo p) {
		//input check
		if (p == null || p.shopId == null || shopId == null || !p.shopId.equals(shopId)) {
			return false;
		}

		return true;
	}

	public void addShopCartProductInfo(ProductInfo p, int count) {
		//input check
		if (p == null || p.id == null) {
			return;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				tempProduct.shopCartCount += count;
				return;
			}
		}

		//如果当前shop中没有这个product,直接添加
		p.shopCartCount = count;
		products.add(p);
	}

	public void removeProductInfo(ProductInfo p) {
		//input check
		if (p == null || p.id == null) {
			return;
		}

		for (ProductInfo tempProduct : products) {
			if (tempProduct.isSame(p)) {
				tempProduct.shopCartCount -= 1;
				if (tempProduct.shopCartCount == 0) {
					//需要将当前的p删除
					products.remove(tempProduct);
				}
				return;
			}
		}
	}

	/**
	 * Returns the value stored by the last getShopCartSelectedTotalPrice call.
	 */
	public int getShopCartSelectedManjianPrice() {
		return selectedManjianPrice;
	}

	/**
	 * Sums price times shopCartCount over selected products, then updates the selected* fields. In
	 * the rule branch the returned total is not reduced; the discount is kept apart in
	 * selectedManjianPrice, and selectedDiffPrice turns negative once the total passes sendPrice.
	 */
	public int getShopCartSelectedTotalPrice() {
		//计算选取的商品的总的付款价格
		selectedTotalPrice = 0;
		for (ProductInfo p : products) {
			if (p.isShopCartSelected) {
				selectedTotalPrice += p.price * p.shopCartCount;
			}
		}

		//计算结果值
		if (isSelf) {
			//如果lsj店铺自己配送,计算是否需要配送费
			if (selectedTotalPrice < sendPrice && selectedTotalPrice > 0) {
				//计算选取的配送货物的最小起送费
				selectedSelfSendPrice = sendPrice;
				for (ProductInfo p : products) {
					if (p.isShopCartSelected && p.sendPrice < selectedSelfSendPrice) {
						selectedSelfSendPrice = p.sendPrice;
					}
				}

				// For example, with sendPrice 2000, a selected total of 1500 and product send
				// prices 500 and 300, the fee is 300, the gap is 500 and the result is 1800. The
				// fee is the smallest sendPrice over the selected products.
				selectedDiffPrice = sendPrice - selectedTotalPrice;
				selectedTotalPrice += selectedSelfSendPrice;
			} else {
				// A total at or above the threshold, or zero when nothing is selected, gets no fee
				// and no gap.
				selectedSelfSendPrice = 0;
				selectedDiffPrice = 0;
			}
		} else {
			//lsj以外的其他商店，计算是否满足满减额度

			//计算满减价格
			int minPrice = selectedTotalPrice;
			int tempPrice = selectedTotalPrice;
			selectedManjianPrice = 0;
			selectedManjianId = null;
			for (ManJianRuleInfo r : manjianRules) {
				// Picks the rule giving the lowest price after the discount, and only a strictly
				// lower result replaces the earlier pick. If no rule lowers the price, there is no
				// discount.
				tempPrice = r.dealPrice(selectedTotalPrice);
				if (minPrice > tempPrice) {
					minPrice = tempPrice;
					selectedManjianPrice = r.jianPrice;
					selectedManjianId = r.id;
				}
			}

			//计算离免配送费还差得费用
			selectedDiffPrice = sendPrice - selectedTotalPrice;
		}

		return selectedTotalPrice;
	}

	public int getShopCartManJianPrice() {
		return manjianPrice;
	}

	/**
	 * True when any product has one of two localType codes. The order-page layout uses this to
	 * leave out its discount row.
	 */
	public boolean isOrderHasShopSpecialProduct() {
		boolean hasOrderCell = false;
		for (ProductInfo p : products) {
			if (p.localType == 102 ||
					p.localType == 103) {
				hasOrderCell = true;
				break;
			}
		}
		return hasOrderCell;
	}
	
	/**
	 * Same as getShopCartSelectedTotalPrice, but over every product regardless of selection,
	 * writing totalPrice, diffPrice, selfSendPrice, manjianPrice and manjianId. For example,
	 * sendPrice 1000 with products 200 x2 and 300 x1 gives 700 and a gap of 300. With product send
	 * prices 150 and 400, the fee is 150 and the result is 850.
	 */
	public int getShopCartTotalPrice() {
		//计算所有商品来的总的付款总价格
		totalPrice = 0;
		for (ProductInfo p : products) {
			totalPrice += p.price * p.shopCartCount;
		}
		
		//计算结果值
		if (isSelf) {
			//如果lsj店铺自己配送,计算是否需要配送费
			if (totalPrice < sendPrice && totalPrice > 0) {
				diffPrice = sendPrice - totalPrice;

				//lsj自送货物,计算最小的起送费
				selfSendPrice = sendPrice;
				for (ProductInfo p : products) {
					if (p.sendPrice < selfSendPrice) {
						selfSendPrice = p.sendPrice;
					}
				}

				totalPrice += selfSendPrice;
			} else {
				selfSendPrice = 0;
				diffPrice = 0;
			}
		} else {
			//lsj以外的其他商店，计算是否满足满减额度

			//计算满减价格
			int minPrice = totalPrice;
			int tempPrice = totalPrice;
			manjianPrice = 0;
			manjianId = null;
			for (ManJianRuleInfo r : manjianRules) {
				tempPrice = r.dealPrice(totalPrice);
				// Only a strictly lower dealPrice result replaces the pick, so on a tie the
				// earlier rule is kept.
				if (minPrice > tempPrice) {
					minPrice = tempPrice;
					manjianPrice = r.jianPrice;
					manjianId = r.id;
				}
			}

			//计算离免配送费还差得费用
			diffPrice = sendPrice - totalPrice;
		}


		return totalPrice;
	}

	/**
	 * For self shops, takes the fee from the argument instead of from product send prices. For
	 * example, a total of 700 against sendPrice 1000 with a fee of 100 returns 800. For other
	 * shops nothing is recomputed, and the stored totalPrice is returned.
	 */
	public int getShopCartTotalPrice(int selfSendeeCount) {
		//仅对自营商店进行计算
		if (isSelf) {
			//计算所有商品来的总的付款总价格
			totalPrice = 0;
			for (ProductInfo p : products) {
				totalPrice += p.price * p.shopCartCount;
			}

			//有自己配送的时候,进行运费信息计算
			selfSendPrice = selfSendeeCount;
			if (totalPrice < sendPrice && totalPrice > 0) {
				diffPrice = sendPrice - totalPrice;
				//更新totalPrice,如果需要加上运费的话
				totalPrice += selfSendPrice;
			} else {
				selfSendPrice = 0;
				diffPrice = 0;
			}
		}

		return totalPrice;
	}

	//删除已经选中的商品
	public boolean deleteShopCartSelected() {
		// Collects the marked products first and removes them afterwards, so the list is never
		// changed while it is being iterated.
		ArrayList<ProductInfo> deletedItems = new ArrayList<ProductInfo>();
		boolean hasDeletedItem = false;

		for (ProductInfo p : products) {
			if (p.isShopCartDeleteSelected) {
				deletedItems.add(p);
				hasDeletedItem = true;
			}
		}

		for (ProductInfo p : deletedItems) {
			products.remove(p);
		}

		return hasDeletedItem;
	}

	//购物车显示
	public void setShopCartSelected(boolean isSelected) {
		for (ProductInfo p : products) {
			p.isShopCartSelected = isSelected;
		}
	}

	//购物车显示
	public boolean isShopCartSelected() {
		// True only when every product is selected; an empty list gives true.
		boolean isSelected = true;
		for (ProductInfo p : products) {
			if (!p.isShopCartSelected) {
				isSelected = false;
			}
		}
		return isSelected;
	}

	public void setShopCartDeleteSelected(boolean isSelected) {
		for (ProductInfo p : products) {
			p.isShopCartDeleteSelected = isSelected;
		}
	}

	public boolean isShopCartDeleteSelected() {
		// True only when every product is marked for deletion; an empty list gives true.
		boolean isSelected = true;
		for (ProductInfo p : products) {
			if (!p.isShopCartDeleteSelected) {
				isSelected = false;
			}
		}
		return isSelected;
	}

	/**
	 * Sums quantities, not rows: products with counts 2 and 3 give 5.
	 */
	public int getShopCartProductCount() {
		int count = 0;
		for (ProductInfo p : products) {
			count += p.shopCartCount;
		}

		return count;
	}

	//仅仅获取选取的商品的数量
	public int getShopCartSelectedProductCount() {
		// Sums quantities of selected products only.
		int count = 0;
		for (ProductInfo p : products) {
			if (p.isShopCartSelected) {
				count += p.shopCartCount;
			}
		}

		return count;
	}

	//订单详情显示使用
	public int getOrderDetailDisplayItemCount(int orderDetailType) {
		// Product rows plus 5 fixed rows, plus one fee row for self shops when orderDetailType is
		// 3 or more and not 4. For example, 2 products in a self shop with type 3 give 8 rows. An
		// empty list gives 0.
		int count = 0;
		if (!products.isEmpty()) {
			count += products.size();
			//只要products有值,就需要有header和footer
			count += 4;
			count += 1;

			//ordercell配送费
			if (isSelf && orderDetailType >= 3 && orderDetailType != 4) {
				count += 1;
			}
		}


		return count;
	}


	//返回订单详情中显示的类型
	public int getOrderDetailDisplayItemType(int position, int orderDetailType) {
		// Position 0 is 107. When the fee row applies, position 1 is 108 and every later row moves
		// down one. The next rows are 109 and 107, then one row per product (101 when
		// localDisplayType is 1, else 102), then 106 and 110. For a shop with no fee row and 2
		// products, positions 0 to 6 give 107, 109, 107, product, product, 106, 110. Positions
		// outside the layout give 99.
		int type = 99;

		int tempPosition = 0;
		if (products.isEmpty()) {
			type = 99;
		} else {
			if (tempPosition == position) {
				type = 107;
			} else {
				//ordercell配送费
				if (isSelf && orderDetailType >= 3 && orderDetailType != 4) {
					if (1 == position) {
						type = 108;
						return type;
					} else {
						tempPosition += 1;
					}
				}

				tempPosition += 1;
				if (tempPosition == position) {
					type = 109;
				} else {
					tempPosition += 1;
					if (tempPosition == position) {
						type = 107;
					} else {
						for (ProductInfo p : products) {
							tempPosition += 1;
							if (tempPosition == position) {
								if (p.localDisplayType == 1) {
									type = 101;
								} else {
									type = 102;
								}
								break;
							}
						}

						//商品之后的附加行
						tempPosition += 1;
						if (tempPosition == position) {
							type = 106;
						} else {
							tempPosition += 1;
							if (tempPosition == position) {
								type = 110;
							}
						}
					}
				}
			}
		}

		return type;
	}


	public Object getOrderDetailDisplayItem(int position, int orderDetailType) {
		// Follows the same layout as getOrderDetailDisplayItemType, but returns the ProductInfo
		// only for product rows and null for the header, fee and fixed rows.
		Object item = null;

		int tempPosition = 0;
		if (!products.isEmpty()) {
			if (tempPosition != position) {
				//插入ordercell配送费
				if (isSelf && orderDetailType >= 3 && orderDetailType != 4) {
					if (1 == position) {
						return item;
					} else {
						tempPosition += 1;
					}
				}

				tempPosition += 1;
				if (tempPosition == position) {
					item = null;
				} else {
					tempPosition += 1;
					if (tempPosition == position) {
						item = null;
					} else {
						for (ProductInfo p : products) {
							tempPosition += 1;
							if (tempPosition == position) {
								item = p;
								break;
							}
						}

						tempPosition += 1;
						if (tempPosition == position) {
							item = null;
						} else {
							tempPosition += 1;
							if (tempPosition == position) {
								item = null;
							}
						}
					}
				}
			}
		}

		return item;
	}

	//订单列表显示使用
	public int getOrderListDisplayItemCount() {
		// Product rows plus a header and two trailing rows; an empty list gives 0.
		int count = 0;
		if (!products.isEmpty()) {
			count += products.size();
			count += 3;
		}

		return count;
	}


	//返回订单列表中显示的类型
	public int getOrderListDisplayItemType(int position) {
		// Position 0 is 100, positions 1 to n are the products (101 or 102), then 106 and 107. For
		// example, 2 products give 100, product, product, 106, 107; any other position gives 99.
		int type = 99;

		int tempPosition = 0;
		if (products.isEmpty()) {
			type = 99;
		} else {
			if (tempPosition == position) {
				type = 100;
			} else {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						if (p.localDisplayType == 1) {
							type = 101;
						} else {
							type = 102;
						}
						break;
					}
				}

				//商品之后的附加行
				tempPosition += 1;
				if (tempPosition == position) {
					type = 106;
				} else {
					tempPosition += 1;
					if (tempPosition == position) {
						type = 107;
					}
				}
			}
		}

		return type;
	}


	public Object getOrderListDisplayItem(int position) {
		// Returns the ProductInfo for product rows and null for the header, trailing rows and
		// positions outside the layout.
		Object item = null;

		int tempPosition = 0;
		if (!products.isEmpty()) {
			if (tempPosition != position) {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						item = p;
						break;
					}
				}

				tempPosition += 1;
				if (tempPosition == position) {
					item = null;
				} else {
					tempPosition += 1;
					if (tempPosition == position) {
						item = null;
					}
				}
			}
		}

		return item;
	}

	//下订单页面显示使用
	public int getOrderDisplayItemCount() {
		// Four fixed rows, or five when the shop is not self, manjianPrice is nonzero and no
		// special product is present. manjianPrice comes from the last getShopCartTotalPrice call,
		// so that call must come first for the count to match.
		int count = 0;
		if (!products.isEmpty()) {
			count += products.size();
			//只要products有值,就需要有header和footer

			//有满减且没有特殊商品时多一行满减信息
			if(isSelf || manjianPrice == 0 || isOrderHasShopSpecialProduct()) {
				count += 4;
			} else  {
				count += 5;
			}
		}

		return count;
	}


	//返回下订单页面中显示的类型
	public int getOrderDisplayItemType(int position) {
		// Position 0 is 100, then the products, then an optional 103 under the same condition as
		// the count, then 104, 105 and 106.
		int type = 99;

		int tempPosition = 0;
		if (products.isEmpty()) {
			type = 99;
		} else {
			if (tempPosition == position) {
				type = 100;
			} else {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						if (p.localDisplayType == 1) {
							type = 101;
						} else {
							type = 102;
						}
						break;
					}
				}

				//其他ShopInfo内部信息
				if(!isSelf && manjianPrice != 0 && !isOrderHasShopSpecialProduct()) {
					tempPosition += 1;
					if (tempPosition == position) {
						type = 103;
					}
				}

				tempPosition += 1;
				if (tempPosition == position) {
					type = 104;
				} else {
					tempPosition += 1;
					if (tempPosition == position) {
						type = 105;
					} else {
						tempPosition += 1;
						if (tempPosition == position) {
							type = 106;
						}
					}
				}
			}
		}

		return type;
	}


	public Object getOrderDisplayItem(int position) {
		// Starts from this shop, so the header, the discount row and the three trailing rows
		// return the shop itself. Product rows return the product; an empty list or an
		// out-of-range position returns null.
		Object item = this;

		int tempPosition = 0;
		if (products.isEmpty()) {
			item = null;
		} else {
			if (tempPosition != position) {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						return p;
					}
				}

				//其他ShopInfo内部信息
				if(!isSelf && manjianPrice != 0) {
					tempPosition += 1;
					if (tempPosition == position) {
						return item;
					}
				}

				tempPosition += 1;
				if (tempPosition != position) {
					tempPosition += 1;
					if (tempPosition != position) {
						tempPosition += 1;
						if (tempPosition != position) {
							item = null;
						}
					}
				}
			}
		}

		return item;
	}

	//购物车显示使用
	public int getShopCartDisplayItemCount() {
		// Product rows plus one header and one footer; an empty list gives 0.
		int count = 0;
		if (!products.isEmpty()) {
			count += products.size();
			//只要products有值,就需要有header和footer
			count += 2;
		}

		return count;
	}


	//返回购物车中显示的类型
	public int getShopCartDisplayItemType(int position) {
		// Position 0 is 100, then the products (101 or 102), then 103 at n+1; anything else is 99.
		int type = 99;

		int tempPosition = 0;
		if (products.isEmpty()) {
			type = 99;
		} else {
			if (tempPosition == position) {
				type = 100;
			} else {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						if (p.localDisplayType == 1) {
							type = 101;
						} else {
							type = 102;
						}
						break;
					}
				}

				//其他ShopInfo内部信息
				tempPosition += 1;
				if (tempPosition == position) {
					type = 103;
				}
			}
		}

		return type;
	}



	public Object getShopCartDisplayItem(int position) {
		// The header and footer return this shop, product rows return the product, and other
		// positions return null.
		Object item = this;

		int tempPosition = 0;
		if (products.isEmpty()) {
			item = null;
		} else {
			if (tempPosition != position) {
				for (ProductInfo p : products) {
					tempPosition += 1;
					if (tempPosition == position) {
						return p;
					}
				}

				//其他ShopInfo内部信息
				tempPosition += 1;
				if (tempPosition != position) {
					item = null;
				}
			}
		}

		return item;
	}
	
	public int getShopCartItemCount()
	{
		// Counts rows, not quantities; getShopCartProductCount sums quantities.
		return products.size();
	}
	
	public int getShopCartSelectedItemCount()
	{
		// Counts selected rows, so one selected product with quantity 3 counts once.
		int itemCount = 0;
		for(ProductInfo p:products)
		{
			if(p.isShopCartSelected)
			{
				itemCount += 1;
			}
		}
		return itemCount;
	}

	/**
	 * Two self shops count as the same whatever their ids are, but the argument still needs a
	 * non-null shopId. Other shops are the same only when both ids are non-null and equal.
	 */
	public boolean isSame(ShopInfo s) {
		//input check
		if (s == null || s.shopId == null) {
			return false;
		}
		if (s.isSelf && isSelf) {
			return true;
		} else if (s.shopId != null && shopId != null && s.shopId.equals(shopId)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Merges another shop's cart into this one. Matches are folded into the existing product
	 * through ProductInfo.unionShopCart. Products with no match are stored as the same objects and
	 * added after the scan, so incoming products are compared only with products that were present
	 * before the call.
	 */
	public void unionShopCart(ShopInfo shop)
	{
		//input check
		if(shop == null || shop.products == null)
			return;
		
		ArrayList<ProductInfo> productsNotInCurShop = new ArrayList<ProductInfo>();
		boolean isProductExistInCurShop = false;
		for(ProductInfo p: shop.products)
		{
			isProductExistInCurShop = false;
			for(ProductInfo tempP: products)
			{
				if(tempP.isSame(p))
				{
					tempP.unionShopCart(p);
					isProductExistInCurShop = true;
					break;
				}
			}
			
			if(isProductExistInCurShop == false)
			{
				productsNotInCurShop.add(p);
			}
		}
		
		products.addAll(productsNotInCurShop);
	}
	
	/**
	 * Copies status from each incoming product onto the first current match through
	 * ProductInfo.updateStatus. Products found only in newShop are ignored, and nothing is added
	 * or removed.
	 */
	public void updateProductStatus(ShopInfo newShop)
	{
		//接口检查		
		if(newShop == null || newShop.products == null)
			return;
		
		for(ProductInfo newProduct: newShop.products)
		{
			for(ProductInfo currentProduct: products)
			{
				if(currentProduct.isSame(newProduct))
				{
					currentProduct.updateStatus(newProduct);
					break;
				}
			}
		}
		
	}

}
