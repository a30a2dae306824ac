/*
 * Abstract product record holding seller and shop, title, picture, category, prices as text and
 * int, stock, report URLs, type codes, limit and order counts, and like state. It also has a
 * static helper that merges freshly loaded products into a shown list without duplicating ids.
 */
package com.melrovex.lingshijia.function.info;

import java.util.List;
import java.util.Map;

public abstract class ProductInfo
{
	/**
	 * Merges srcList into dstList and returns true only if dstList gained items. An id already in
	 * infoMap has its existing ProductInfo updated in place through copy, so references held
	 * elsewhere see the new values. An unseen id is added to both the map and the list.
	 */
	public static boolean updateInfoList(List<ProductInfo> srcList, List<ProductInfo> dstList, Map<String, ProductInfo> infoMap)
	{
		boolean hasModify = false;
		// A null or empty srcList returns false and leaves dstList and infoMap unchanged.
		if(null != srcList && !srcList.isEmpty())
		{
			// With no map the whole source is appended as is, repeated ids included, and a change
			// is always reported.
			if(null == infoMap)
			{
				dstList.addAll(srcList);
				hasModify = true;
			}
			else
			{
				for(ProductInfo info : srcList)
				{
					if(infoMap.get(info.getId()) != null)
					{
						infoMap.get(info.getId()).copy(info);
					}
					else
					{
						// The id is mapped as soon as it is first seen. If the same id appears
						// twice in one srcList, the second copy updates the first instead of
						// adding a duplicate row.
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
	public abstract String getShopId();
	public abstract String getTitle();
	public abstract String getPicUrl();
	public abstract String getCategory();
	public abstract String getCategoryName();
	public abstract String getPrice();
	public abstract int getPriceInt();
	public abstract String getProPrice();
	public abstract int getProPriceInt();
	public abstract String getSellCount();
	public abstract String getShopName();
	public abstract String getFreight();
	public abstract int getStock();
	public abstract void copy(ProductInfo info);
	public abstract boolean isSameProduct(ProductInfo info);
	public abstract int getIsSelf();
	public abstract int getStatus();
	public abstract void jumpToProductDetailPage();
	public abstract String getInspectReportUrl();
	public abstract String getTryReportUrl();
	public abstract String getTopicTitle();
	public abstract int getTradeType();
	public abstract int getFromType();
	public abstract int getSeckillType();
	public abstract int getIsRecommend();
	public abstract String getUrl();
	public abstract int getLimitNum();
	public abstract int getLikeStatus();
	/**
	 * The like and order-count setters are the only mutators besides copy, so implementations must
	 * keep them consistent with the getters.
	 */
	public abstract void setLikeStatus(int likeStatus);
	public abstract int getOrderCount();
	public abstract void setOrderCount(int orderCount);
	public abstract String getSource();
	/**
	 * Does nothing here; only subclasses that override it change the like state.
	 */
	public void changeLikeStatus(){}
	public abstract long getMiaoShaStartTime();
}
