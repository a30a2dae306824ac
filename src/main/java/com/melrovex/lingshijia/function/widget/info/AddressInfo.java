/*
 * Abstract accessor contract for an address record: owner and address ids, a default flag,
 * recipient contact details and location fields.
 */
package com.melrovex.lingshijia.function.widget.info;

public abstract class AddressInfo
{
	public abstract String getUserId();
	public abstract boolean isDefault();
	public abstract String getAddressId();
	public abstract String getName();
	public abstract String getPhone();
	public abstract String getProvince();
	public abstract String getAddress();
	public abstract String getPostCode();
}
