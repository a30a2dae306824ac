/*
 * Hosts a ProductDetailView as the page content and gives it the product summary passed in the
 * intent extras as a JSON string under "info". Resume, pause and destroy are forwarded to the view
 * as display2, hide2 and destroy2.
 */
package com.melrovex.lingshijia.function.shop.product;

import android.os.Bundle;

import com.melrovex.lingshijia.function.info.base.ProductInfo;
import com.melrovex.lingshijia.page.Page;
import com.melrovex.lingshijia.page.PageManager;

import java.util.HashMap;

/**
 * 详情页对应的Activity
 */
public class ProductDetailPage extends Page {
	/**
	 * 详情页主视图
	 */
	private ProductDetailView detailView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//创建视图
		detailView = new ProductDetailView(this);
		this.setContentView(detailView);
		
		//解析参数
		Bundle params = getIntent().getExtras();
		// With no extras or no "info" string, setInfo is never called and the view's productInfo
		// stays null.
		if (params != null){
			//产品概述信息（JSON字符串形式）
			String param1 = params.getString("info");
			
			//指定为参数的对象
			if(param1 != null){
				ProductInfo info = ProductInfo.createFromJsonString(param1);
				detailView.setInfo(info);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//销毁视图
		detailView.destroy2();
	}
	
	@Override
	public void onReceivePageParams(HashMap<String, Object> params) {
	}

	@Override
	public void onBackPressed() {
		// The back key closes the top page the same way the title bar's back button does.
		PageManager.getSharedInstance().finishTopAutoPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		detailView.display2();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		detailView.hide2();
	}
}
