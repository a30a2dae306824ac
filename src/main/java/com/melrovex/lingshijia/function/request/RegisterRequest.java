/*
 * Registers a user: setters record username, password, nickname, the entered code and the other
 * fields as request parameters, with the first three URL-encoded through DeviceInfo.urlEncode, and
 * parseResponse maps the whole reply body onto FinishRegisterRequest.RegisterResultInfo.
 */
package com.melrovex.lingshijia.function.request;

import com.google.gson.Gson;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.network.HttpRequestTask;
import com.melrovex.support.network.NetworkCallback;

//用户注册信息服务器请求Request
/*
 * 	参数：
 * 	username：注册的用户名（URLencoder转码）
 * 	password：输入密码（URLencoder转码）
 * 	nickname: 用户昵称（URLencoder转码） 	
 */
public class RegisterRequest extends HttpRequestTask
{	
	private String username = null;//注册账号
	private String password = null;//注册密码
	private String nickname = null;//注册昵称
	private String identifyingCode = null;//用户输入验证码
	private String guid = null;//唯一标识符
	private String callback = null;
	private int resCode = 1;
	private String tempUserId = null;// 临时用户id
	/**
	 * code is a request parameter sent by setCode, separate from anything in the reply.
	 */
	private String code = null;
	
	/**
	 * parseResponse is the only place in this class that assigns it, so it stays null until a
	 * non-empty body parses.
	 */
	public FinishRegisterRequest.RegisterResultInfo mFinshRegisterInfo = null;//返回注册结果
	
	public RegisterRequest(NetworkCallback callback) {
		setUrl("http://seller.shop.example/register.do");
		setRequestType(1);
		setListener(callback);
		// resCode is sent once here as "1", and no method in this class changes it later.
		updateParams("resCode",""+resCode);
	}

	@Override
	public void parseResponse(String response) {
		if (response == null || response.equals(""))
			return;
		
		try {
			Gson gson = new Gson();
			// The body is the result object itself rather than a code/msg/data envelope; on a
			// parse failure mFinshRegisterInfo keeps its earlier value.
			mFinshRegisterInfo = (FinishRegisterRequest.RegisterResultInfo)gson.fromJson(response, FinishRegisterRequest.RegisterResultInfo.class);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getUsername() {return username;}
	public void setUsername(String username){
		this.username = username;
		// A null username is stored but not sent, while password and nickname are passed to
		// urlEncode without that check.
		if (username != null) {
			updateParams("username", DeviceInfo.urlEncode(username));
		}
	}
	
	public void setPassword(String password){
		this.password = password;
		updateParams("password", DeviceInfo.urlEncode(password));
	}
	public String getPassword() {return password;}

	public void setNickname(String nickname){
		this.nickname = nickname;
		updateParams("nickname", DeviceInfo.urlEncode(nickname));
	}
	public String getNickname() {return nickname;}
	
	public void setIdentifyingCode(String identifyingCode){
		this.identifyingCode = identifyingCode;
		// identifyingCode, guid, callback, tempUserId and code go out without URL encoding.
		updateParams("identifyingCode", identifyingCode);
	}
	public String getIdentifyiingCode() {return identifyingCode;}
	
	public void setGuid(String guid){
		this.guid = guid;
		updateParams("guid", guid);
	}
	public String getGuid() {return guid;}
	
	public void setCallback(String callback){
		this.callback = callback;
		updateParams("callback", callback);
	}
	public String getCallback() {return callback;}
	
	public void setTempUserId(String tempUserId){
		this.tempUserId = tempUserId;
		updateParams("tempUserId", tempUserId);
	}
	public String getTempUserId() {return tempUserId;}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
		updateParams("code", code);
	}
}
