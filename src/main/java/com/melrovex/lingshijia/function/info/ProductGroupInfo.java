/*
 * Abstract product group with prices as text and int, stock, limit and order counts, a
 * combined-product name and a list of members. A static helper merges freshly loaded groups into
 * an existing list, keyed by getId.
 */
package com.melrovex.lingshijia.function.info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ProductGroupInfo
{
	/**
	 * Returns true only when dstList grew. Items whose id is already in infoMap are copied into
	 * the mapped instance, which reports no change; new ids are mapped and appended. Example: with
	 * src [a, b] and a already mapped, a is copied, b is appended, and the result is true.
	 */
	public static boolean updateInfoList(List<ProductGroupInfo> srcList, List<ProductGroupInfo> dstList, Map<String, ProductGroupInfo> infoMap)
	{
		boolean hasModify = false;
		// A null or empty srcList leaves dstList and infoMap untouched and returns false.
		if(null != srcList && !srcList.isEmpty())
		{
			if(null == infoMap)
			{
				// Without a map there is no id check, so repeated ids are appended again.
				dstList.addAll(srcList);
				hasModify = true;
			}
			else
			{
				for(ProductGroupInfo info : srcList)
				{
					if(infoMap.get(info.getId()) != null)
					{
						infoMap.get(info.getId()).copy(info);
					}
					else
					{
						// Mapping the id before moving on means a second item with the same id
						// later in srcList is copied into the first, not appended.
						infoMap.put(info.getId(), info);
						dstList.add(info);
						hasModify = true;
					}
				}
			}
		}
		
		return hasModify;
	}
	
	public abstract String getId();
	public abstract String getSellerId();
	public abstract int getTradeType();
	public abstract String getTitle(int max);
	public abstract String getPicUrl(int max);
	public abstract String getCategory();
	public abstract String getPrice();
	public abstract int getPriceInt();
	public abstract String getProPrice();
	public abstract int getProPriceInt();
	public abstract String getSellCount();
	public abstract int getStock();
	public abstract String getCombineProductsName();
	public abstract void copy(ProductGroupInfo info);
	public abstract boolean isSame(ProductGroupInfo info);
	public abstract ArrayList<?> getProducts();
	public abstract int getLimitNum();
	public abstract int getOrderCount();
}
