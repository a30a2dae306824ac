/*
 * Gson TypeToken subclass whose getType() yields ArrayList<AddressInfoImpl>, the parameterized
 * type DeliverAddressRequest2 needs to deserialize its address list.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.reflect.TypeToken;
import com.melrovex.lingshijia.function.info.AddressInfoImpl;

import java.util.ArrayList;

class AddressInfoListTypeToken extends TypeToken<ArrayList<AddressInfoImpl>> {
	private final DeliverAddressRequest2 request;

	AddressInfoListTypeToken(final DeliverAddressRequest2 request) {
		this.request = request;
	}
}
