/*
 * Abstract product record with display strings, counts, a like status and a jump to its detail
 * page. Its static updateInfoList merges a batch into a running list, using a map keyed by getId
 * to refresh repeats instead of adding them twice.
 */
package com.melrovex.lingshijia.function.widget.info;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class ProductInfo
{
	public abstract String getId();
	public abstract String getTitle();
	public abstract String getTopicTitle();
	public abstract String getInspectReportUrl();
	public abstract String getTryReportUrl();
	public abstract String getPicUrl();
	public abstract String getUrl();
	public abstract String getPrice();
	public abstract String getProPrice();
	public abstract int getOrderCount();
	public abstract String getSellCount();
	public abstract String getCategory();
	public abstract String getCategoryName();
	public abstract boolean isSameProduct( ProductInfo info );
	public abstract void copy( ProductInfo info );
	/**
	 * Does nothing unless a subclass overrides it, unlike the abstract setLikeStatus and
	 * getLikeStatus.
	 */
	public void changeLikeStatus() {}
	public abstract void setLikeStatus( int status );
	public abstract int getLikeStatus();
	
	public abstract void setOrderCount(int orderCount);
	public abstract int getFromType();
	public abstract String getSource();
	
	public abstract void jumpToProductDetailPage();
	
	/**
	 * The map and the list must hold the same entries for this to skip repeats. A null or empty
	 * batch returns false and touches neither collection. Example: the map holds id 1 and the
	 * batch has ids 1 and 2; id 1 is copied into the existing entry, id 2 is appended, and the
	 * result is true.
	 */
	public static boolean updateInfoList( LinkedList<ProductInfo> newInfoList, LinkedList<ProductInfo> allInfoList, HashMap<String, ProductInfo> repeatCheckInfoMap )
	{
		boolean updated = false;
		if ( (newInfoList != null) && (!newInfoList.isEmpty()) )
		{
			for ( ProductInfo info : newInfoList )
			{
				ProductInfo existInfo = repeatCheckInfoMap.get( info.getId() );
				if ( existInfo != null )
				{
					// The existing entry is updated in place, so its list position stays the same.
					// A second occurrence of an id within one batch also lands here.
					repeatCheckInfoMap.get( info.getId() ).copy( info );
				}
				else
				{
					repeatCheckInfoMap.put( info.getId(), info );
					allInfoList.add( info );
					// Set only on appends, so a batch made up entirely of refreshes returns false.
					updated = true;
				}
			}
		}
		return updated;
	}

}
