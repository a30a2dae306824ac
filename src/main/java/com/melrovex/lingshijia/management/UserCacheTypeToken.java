/*
 * Gson type token that lets getRongUserInfo read the cache JSON back as a map of CachedUserInfo
 * keyed by user id.
 */
package com.melrovex.lingshijia.management;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class UserCacheTypeToken extends TypeToken<HashMap<String, ImManager.CachedUserInfo>>
{

	final ImManager owner;


	UserCacheTypeToken( ImManager owner )
	{
		this.owner = owner;
	}
}
