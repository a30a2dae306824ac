/*
 * Opens the shop detail page for the seller of a tapped search result row, passing the row's
 * current seller id as the "shopId" string.
 */
package com.melrovex.lingshijia.function.school.search;

import android.os.Bundle;
import android.view.View;

import com.melrovex.lingshijia.page.PageManager;

class ProductItemClickListener implements View.OnClickListener{

	final ProxyProductItemView itemView;
	
	ProductItemClickListener(ProxyProductItemView itemView){
		this.itemView=itemView;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		bundle.putString("shopId", "" + itemView.productInfo.getSellerId());
		PageManager.getSharedInstance().openPage("ShopDetailPage", true, bundle);
	}

}
