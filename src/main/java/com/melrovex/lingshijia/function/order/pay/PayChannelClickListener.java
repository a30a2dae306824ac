/*
 * Records a tapped payment-channel row. Its position becomes the view's selectedIndex, which the
 * pay button checks, and the adapter moves the check mark to that row.
 */
package com.melrovex.lingshijia.function.order.pay;

import android.view.View;
import android.widget.AdapterView;

class PayChannelClickListener implements AdapterView.OnItemClickListener
{
	final PayOrderView orderView;
	
	PayChannelClickListener(PayOrderView thisView)
	{
		orderView = thisView;
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(orderView.channelAdapter != null)
		{
			orderView.selectedIndex = position;
			orderView.channelAdapter.selectChannel(position);
		}
	}
}
