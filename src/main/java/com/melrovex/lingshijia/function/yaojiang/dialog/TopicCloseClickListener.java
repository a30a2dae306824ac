package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.view.View;

class TopicCloseClickListener implements View.OnClickListener
{

	final TopicShakeView owner;


	TopicCloseClickListener( TopicShakeView owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick( View v )
	{
		// Closing only hides the popup, which resumes shaking. Nothing else is notified.
		this.owner.hide2();
	}
}
