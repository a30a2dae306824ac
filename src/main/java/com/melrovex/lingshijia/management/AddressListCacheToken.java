/*
 * Gson type token for an ArrayList of AddressInfo. Subclassing keeps the generic type available to
 * getType at runtime.
 */
package com.melrovex.lingshijia.management;

import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.base.AddressInfo;

import java.util.ArrayList;

class AddressListCacheToken extends TypeToken<ArrayList<AddressInfo>>
{

	final AddressManager owner;


	AddressListCacheToken( AddressManager owner )
	{
		this.owner = owner;
	}
}
