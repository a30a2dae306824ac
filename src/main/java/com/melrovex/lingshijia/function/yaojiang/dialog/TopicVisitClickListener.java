/*
 * Click handler for the topic popup's visit button. It always hides the popup first. When a url is
 * set, it packs the url as name and the shown title text as value into a ProductPayload,
 * serializes it to JSON under the key info, and opens the page named MPage with those arguments.
 */
package com.melrovex.lingshijia.function.yaojiang.dialog;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.function.product.ProductPayload;
import com.melrovex.lingshijia.page.PageManager;

class TopicVisitClickListener implements View.OnClickListener
{

	final TopicShakeView owner;


	TopicVisitClickListener( TopicShakeView owner )
	{
		this.owner = owner;
	}


	@Override
	public void onClick( View v )
	{
		this.owner.hide2();
		if (this.owner.url == null)
		{
			return;
		}

		ProductPayload payload = new ProductPayload();
		payload.name = this.owner.url;
		payload.value = this.owner.titleView.getText().toString();
		Bundle args = new Bundle();
		args.putString("info", payload.toJsonString());
		PageManager.getSharedInstance().openPage("MPage", true, args);
	}
}
