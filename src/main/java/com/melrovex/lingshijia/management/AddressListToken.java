/*
 * Gson type token for an ArrayList of AddressInfo. Subclassing captures the full generic type so
 * Gson can build the list elements.
 */
package com.melrovex.lingshijia.management;

import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.base.AddressInfo;

import java.util.ArrayList;

class AddressListToken extends TypeToken<ArrayList<AddressInfo>>
{

	final AddressManager owner;


	AddressListToken( AddressManager owner )
	{
		this.owner = owner;
	}
}
