/*
 * User info source that ImManager.init installs into the Rong SDK. For the logged-in user's own
 * id, it builds the record from the current login name and avatar. Any other id, or any id while
 * logged out, is looked up in ImManager's cache and can come back null.
 */
package com.melrovex.lingshijia.management;

import android.net.Uri;

import com.melrovex.support.user.UserManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoProviderImpl implements RongIM.UserInfoProvider
{

	final ImManager owner;


	UserInfoProviderImpl( ImManager owner )
	{
		this.owner = owner;
	}


	@Override
	public UserInfo getUserInfo( String userId )
	{
		if (UserManager.isLoggedIn() && (userId != null) &&
			userId.equals(UserManager.getCurrentUserId()))
		{
			return new UserInfo(userId, UserManager.getLoginUser().userName,
				Uri.parse(UserManager.getLoginUser().userHead));
		} else
		{
			return this.owner.getRongUserInfo(userId);
		}
	}
}
