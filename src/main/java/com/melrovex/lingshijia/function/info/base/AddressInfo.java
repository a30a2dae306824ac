/*
 * A plain public-field record for one consignee address of a user, with a default flag and create
 * and modify times, and no behaviour of its own.
 */
package com.melrovex.lingshijia.function.info.base;

public class AddressInfo 
{
	public long id = 0;
	public String userId = null;
	public String consigneeName = null;
	public String consigneeAddress = null;
	public String consigneePostcode = null;
	public String consigneeTel = null;
	public boolean defaultFlag = false;
	public String createTime = null;
	public String modifyTime = null;
	public String consigneeProvince = null;
}
