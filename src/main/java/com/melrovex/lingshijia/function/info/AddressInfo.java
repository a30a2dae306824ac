/*
 * Abstract read-only address record: user and address ids, recipient name and phone, province,
 * address text, post code and a default flag.
 */
package com.melrovex.lingshijia.function.info;

public abstract class AddressInfo
{
	public abstract String getUserId();
	public abstract long getAddressId();
	public abstract String getName();
	public abstract String getPhone();
	public abstract String getProvince();
	public abstract String getAddress();
	public abstract String getPostCode();
	public abstract boolean isDefault();
}
