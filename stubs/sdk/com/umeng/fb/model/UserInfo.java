// Stand-in for the feedback SDK's com.umeng.fb.model.UserInfo: the contact details sent with feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	private Map<String, String> contact = null;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
