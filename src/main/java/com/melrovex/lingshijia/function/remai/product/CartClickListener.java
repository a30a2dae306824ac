/*
 * Cart-icon handler for a product cell. It logs a statistic with the product's first title, then
 * either warns that stock has run out or adds one unit to the shopping cart.
 */
package com.melrovex.lingshijia.function.remai.product;

import android.view.View;
import android.widget.Toast;

import com.melrovex.lingshijia.management.ShoppingCartManager;
import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.statistics.StatisticsReporter;

import java.util.HashMap;

class CartClickListener implements View.OnClickListener
{
	
	final ProductItemView itemView;
	
	CartClickListener(ProductItemView itemView)
	{
		this.itemView=itemView;
	}
	
	@Override
	public void onClick(View v)
	{
		// Does nothing when no product is bound or when isLSJProduct is false.
		if(itemView.product!=null&&itemView.product.isLSJProduct())
		{
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("item_name", itemView.product.title[0]);
			// The statistic is recorded before the stock check, so taps on sold-out items are
			// counted too.
			StatisticsReporter.getSharedInstance().addStatistics("v20_sy_danpin_cart", params, false);
			
			// Any stock below 1, zero or negative, counts as sold out.
			if(itemView.product.stock<1)
				Toast.makeText(DeviceInfo.peekInstance().getContext(), "抱歉亲，库存不足了，请稍后再买～", Toast.LENGTH_SHORT).show();
			else
			{
				ShoppingCartManager.getInstance().addProduct(itemView.product, 1);
				Toast.makeText(DeviceInfo.peekInstance().getContext(), "成功放入购物车!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
