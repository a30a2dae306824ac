package com.melrovex.lingshijia.function.request;

import com.melrovex.support.network.NetworkCallback;

// 保存地址后重新取地址列表 (同 DeliverAddressRequest2: 存进 AddressManager 并广播 8)
public class AddressListRequest extends DeliverAddressRequest2 {

	public AddressListRequest(NetworkCallback callback) {
		super(callback);
	}
}
