package com.melrovex.lingshijia.function.request;

import com.melrovex.lingshijia.function.info.impl.TTSUserInfo;

//注册完成的返回结果(RegisterRequest 解析 register.do 的返回)
/*
 * 	status：200 成功，400 失败（detail 为原因）
 * 	token、user：注册成功后登录用户的信息
 */
public class FinishRegisterRequest
{
	public static class RegisterResultInfo {
		public int status = 0;
		public String message = null;
		public String detail = null;
		public String token = null;
		public TTSUserInfo user = null;
	}
}
