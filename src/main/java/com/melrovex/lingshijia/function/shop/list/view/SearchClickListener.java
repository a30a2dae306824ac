/*
 * Lets a search tap through only after a school has been selected. With no school stored in
 * AppPreferences it shows a short toast; otherwise it calls the owner's listener's onSearch, if
 * one is set.
 */
package com.melrovex.lingshijia.function.shop.list.view;

import android.view.View;
import android.widget.Toast;

import com.melrovex.support.device.AppPreferences;

class SearchClickListener implements View.OnClickListener{
	
	final SchoolSelectView owner;
	
	SearchClickListener(SchoolSelectView v){
		
		owner = v;
		
	}
	
	@Override
	public void onClick(View v) {		
		
		if(AppPreferences.getSharedInstance().getSelectedSchool() == null){
			
			Toast t = Toast.makeText(v.getContext(), "请先选择学校～", Toast.LENGTH_SHORT);			
			t.show();
			
		}else{
		
			if(owner.listener != null){
				
				owner.listener.onSearch();
				
			}
		
		}
		
	}

}
