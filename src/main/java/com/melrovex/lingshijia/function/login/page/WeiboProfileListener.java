/*
 * Fills the login page's third-party user from a Weibo profile response, then starts the
 * third-party login. onComplete parses the JSON, copies the nickname and avatar URL, maps the
 * gender and calls sendThirdPartyLogin on the shared page.
 */
package com.melrovex.lingshijia.function.login.page;

import android.text.TextUtils;

import com.melrovex.lingshijia.model.WeiboUser;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboProfileListener implements RequestListener
{
    final AccountLoginView page;

    WeiboProfileListener(AccountLoginView page)
    {
        this.page = page;
    }

    @Override
    public void onComplete(String response)
    {
        // An empty response or a null parse result ends here with no login request, and
        // onWeiboException ignores errors.
        if (!TextUtils.isEmpty(response))
        {
            WeiboUser profile = WeiboUser.parse(response);
            if (profile != null)
            {
                this.page.thirdPartyUser.nickname = profile.screenName;
                // "m" maps to 1 and "f" to 0; any other value leaves the earlier gender in place.
                if ("m".equals(profile.gender)) {
                    this.page.thirdPartyUser.gender = 1;
                }
                if ("f".equals(profile.gender)) {
                    this.page.thirdPartyUser.gender = 0;
                }
                this.page.thirdPartyUser.headImageUrl = profile.profileImageUrl;

                this.page.sendThirdPartyLogin();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {}
}
