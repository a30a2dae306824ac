/*
 * Receives WeChat SDK callbacks and runs WeChat login as a chain of network requests. The auth
 * code is exchanged for an access token, the token fetches the WeChat profile, and both feed a
 * site login whose result updates the stored login user and open pages. Every request is built
 * with this activity as its NetworkCallback, so onRequestFinished runs once per step and tells the
 * steps apart by the request's class. The accessToken and weixinUser fields carry results between
 * steps, so the token step must finish before the profile step, and both before requestLogin.
 */
package com.melrovex.lingshijia.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.melrovex.lingshijia.function.request.DeliverAddressRequest2;
import com.melrovex.lingshijia.function.request.LoginRequest;
import com.melrovex.lingshijia.function.request.OpenSiteInsertRequest2;
import com.melrovex.lingshijia.function.request.WeixinAccessTokenRequest;
import com.melrovex.lingshijia.function.request.WeixinUserInfoRequest;
import com.melrovex.lingshijia.management.ImManager;
import com.melrovex.lingshijia.page.PageManager;
import com.melrovex.lingshijia.share.ShareHelper;
import com.melrovex.support.device.AppPreferences;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;
import com.melrovex.support.network.NetworkManager;
import com.melrovex.support.user.UserInfo;
import com.melrovex.support.user.UserManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements NetworkCallback,
IWXAPIEventHandler{
	/**
	 * Set when the token reply arrives and read again by requestLogin; a null value stops the
	 * chain at the token step.
	 */
	private WeixinAccessTokenRequest.WeixinLoginInfo  accessToken = null;
	/**
	 * Profile from the user-info step; requestLogin reads its sex, nickname and headimgurl, so it
	 * must be non-null before that call.
	 */
	private WeixinUserInfoRequest.WeixinUserInfo  weixinUser = null ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK reads the launching intent and calls back into onReq or onResp on this activity.
		ShareHelper.getWxApi().handleIntent(getIntent(), this);
	}



	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null;
		// Only ERR_OK moves on to further work; every other code just picks the toast text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			int type = resp.getType();
			// A successful auth reply starts the token exchange; result stays null here, so no
			// toast is shown, but the activity still finishes below.
			if(type == ConstantsAPI.COMMAND_SENDAUTH){
			    String code = ((SendAuth.Resp)resp).code;
			    this.requestAccessToken(code);
			}
			else if(type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX ) {
			    result = "微信分享成功";
			    HashMap<String, Object> params = new HashMap<String, Object>();
			    params.put("shareSuccess", true);
			    PageManager.getSharedInstance().dispatchParams("YaojiangPage", params);
			    
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "微信分享取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "ERR_AUTH_DENIED";
			break;
		default:
			result = "errcode_unknown";
			break;
		}

		if(result != null){
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		// Runs after every response, whatever the error code.
		finish();
	}

	/**
	 * Builds the code-for-token request with grant type authorization_code; its reply comes back
	 * to onRequestFinished as a WeixinAccessTokenRequest.
	 */
	private void requestAccessToken(String code){
        WeixinAccessTokenRequest accessTokenRequest= new WeixinAccessTokenRequest(this);
        accessTokenRequest.setCode(code);
        accessTokenRequest.setAppid("YOUR_WX_APP_ID");
        accessTokenRequest.setSecret("YOUR_WX_APP_SECRET");
        accessTokenRequest.setGrant_type("authorization_code");
        NetworkManager.getInstance().addRequest(accessTokenRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestFinished(HttpRequestTask httpRequestTask) {
        // A network failure at any step shows one toast and ends the chain, leaving the fields
        // from earlier steps as they were.
        if (httpRequestTask.isNetworkException()) {
            Toast.makeText(this, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
        } else {
        	// Step one: a null login info means the token could not be read, so a toast is shown
        	// and no profile request is sent.
        	if( httpRequestTask instanceof WeixinAccessTokenRequest ) {
	        	WeixinAccessTokenRequest accessTokenRequest = (WeixinAccessTokenRequest)httpRequestTask;
	        	accessToken = accessTokenRequest.getWeixinLoginInfo();
	        	if( accessToken == null ) {
                    Toast.makeText(this, "获取微信权限失败", Toast.LENGTH_SHORT).show();  
                    return ;
	        	}
	        	  // The profile request needs both the token and the openid from step one.
	        	  WeixinUserInfoRequest weixinUserInfoRequest= new WeixinUserInfoRequest(this);
	        	  weixinUserInfoRequest.setAccess_token(accessToken.access_token);
	        	  weixinUserInfoRequest.setOpenid(accessToken.openid);
                  NetworkManager.getInstance().addRequest(weixinUserInfoRequest);
        	}
        	// Step two: once the profile is present, requestLogin sends the site login built from
        	// both stored results.
        	if( httpRequestTask instanceof WeixinUserInfoRequest ) {
        		WeixinUserInfoRequest userInfoRequest = (WeixinUserInfoRequest)httpRequestTask;
        		weixinUser = userInfoRequest.getWeixinLoginInfo();
        		if( weixinUser == null ) {
                    Toast.makeText(this, "获取微信用户信息失败", Toast.LENGTH_SHORT).show();  
                    return ;
	        	}
        		if( weixinUser != null ){
        			requestLogin();
                }
        	}
        	// Step three: status 200 means the login was accepted; any other non-null result shows
        	// its detail text, and a null result is ignored.
        	if( httpRequestTask instanceof OpenSiteInsertRequest2 ) {
        		OpenSiteInsertRequest2 request2 = (OpenSiteInsertRequest2)httpRequestTask;
        		LoginRequest.LoginResult result = request2.getmUserInfo();
        		if(result != null && result.status == 200 ){
                    Toast.makeText(this, "微信登陆成功", Toast.LENGTH_SHORT).show();
                    // The shared login user is changed in place and then saved, so other readers
                    // of it see the new identity.
                    UserInfo loginUser = UserManager.getLoginUser() ;
                    loginUser.userId = result.user.userId ;
                    loginUser.userName = result.user.nickname;
                    loginUser.userHead = result.user.avatarUrl;
                    loginUser.userToken = result.token;
                    // Gender 0 maps to the female label; any other value maps to the male label.
                    loginUser.userSex = result.user.gender == 0 ? "女" : "男";
                    UserManager.saveLoginUser() ;
                    ImManager.getInstance().syncUserInfo();
            		HashMap<String, Object> params = new HashMap<String, Object>();
            		params.put("UpdateUserLoginState", true);
            		// Only after the user is saved are pages notified: first a broadcast with code
            		// 1, then the UpdateUserLoginState flag to MyPage, then the top auto page is
            		// closed.
            		PageManager.getSharedInstance().broadcast(1);
            		PageManager.getSharedInstance().dispatchParamsById("MyPage", 0, params);
            		PageManager.getSharedInstance().finishTopAutoPage();
                    Toast.makeText(this, "欢迎" + result.user.nickname, Toast.LENGTH_SHORT).show(); 
                    
                    // 收获地址.
                    DeliverAddressRequest2 deliverAddressRequest2 = new DeliverAddressRequest2( this ) ;
                    // Fetches delivery addresses with the new token; the reply is handled by the
                    // DeliverAddressRequest2 branch below.
                    deliverAddressRequest2.setToken(result.token);
                    NetworkManager.getInstance().addRequest( deliverAddressRequest2);
                } else if( result != null ) {
                    Toast.makeText(this, result.detail, Toast.LENGTH_SHORT).show();
        		}
        	}
            
            // Only a non-200 status is reported; a successful address reply needs nothing more
            // here.
            if( httpRequestTask instanceof DeliverAddressRequest2 ) {
                DeliverAddressRequest2 result = (DeliverAddressRequest2)httpRequestTask ;
                if( 200 != result.status ){
                    Toast.makeText(this, result.detail, Toast.LENGTH_SHORT).show();
                }
            }
        }
	}

	/**
	 * Reads fields from both accessToken and weixinUser, so it may only run after both steps have
	 * succeeded.
	 */
	public void requestLogin() {
	    OpenSiteInsertRequest2 openSiteInsertRequest = new OpenSiteInsertRequest2( this );
	    openSiteInsertRequest.setOpenSiteId( "4" );  // 微信的id. 
        openSiteInsertRequest.setGuid( AppPreferences.getSharedInstance().getTempId() );
        // WeChat sex 1 is sent as gender 1; every other value is sent as 0.
        if( weixinUser.sex == 1 ){
        	openSiteInsertRequest.setGender("1");
        } else {
        	openSiteInsertRequest.setGender("0");
        }
        // A temp user id of -1 means there is no temp user, so the field is left unset.
        if(!"-1".equals(UserManager.getTempUser().userId)){
            openSiteInsertRequest.setTempUserId( UserManager.getTempUser().userId);
        }
        openSiteInsertRequest.setOpenUserId( accessToken.unionid);
        openSiteInsertRequest.setAccessToken(accessToken.access_token);
        openSiteInsertRequest.setNickname( weixinUser.nickname );
        openSiteInsertRequest.setExpireTime(accessToken.expires_in + "");
        openSiteInsertRequest.setAvatarUrl( weixinUser.headimgurl);
        NetworkManager.getInstance().addRequest(openSiteInsertRequest);
	}
}
