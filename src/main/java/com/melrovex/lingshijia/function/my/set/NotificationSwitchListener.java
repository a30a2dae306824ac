/*
 * Connects the settings switch to push registration. Each user tap that turns the switch on starts
 * push, and each tap that turns it off stops it.
 */
package com.melrovex.lingshijia.function.my.set;

import com.melrovex.lingshijia.function.my.set.item.SwitchItemView;
import com.melrovex.lingshijia.notification.PushRegistrar;

class NotificationSwitchListener
	implements SwitchItemView.OpenStateListener
{
	final SettingsView settingsView;

	NotificationSwitchListener(SettingsView settingsView)
	{
		this.settingsView = settingsView;
	}

	@Override
	public void onOpen()
	{
		PushRegistrar.initPush();
	}

	@Override
	public void onClose()
	{
		PushRegistrar.stopPush();
	}
}
